/*
 * Stand-in for the sign service's JSON type of the same name, which is not
 * available here: a plain bean with what this project calls.
 */
package de.is2.sign.service.rest.json;

/**
 * The box on the page the signature goes into.
 */
public class JSONPagePosition {

    private double w;

    private double h;

    public double getW() {
        return w;
    }

    public void setW(double w) {
        this.w = w;
    }

    public double getH() {
        return h;
    }

    public void setH(double h) {
        this.h = h;
    }
}
