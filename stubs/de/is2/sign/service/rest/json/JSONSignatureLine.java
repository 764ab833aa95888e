/*
 * Stand-in for the sign service's JSON type of the same name, which is not
 * available here: a plain bean with what this project calls.
 */
package de.is2.sign.service.rest.json;

import java.util.List;

/**
 * A line of a signature, drawn through its points.
 */
public class JSONSignatureLine {

    private List<JSONSignaturePoint> points;

    public List<JSONSignaturePoint> getPoints() {
        return points;
    }

    public void setPoints(List<JSONSignaturePoint> points) {
        this.points = points;
    }
}
