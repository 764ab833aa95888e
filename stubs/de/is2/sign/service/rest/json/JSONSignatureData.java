/*
 * Stand-in for the sign service's JSON type of the same name, which is not
 * available here: a plain bean with what this project calls.
 */
package de.is2.sign.service.rest.json;

import java.util.List;

/**
 * The signature data stored beside the encrypted block.
 */
public class JSONSignatureData {

    private String clientid;

    private String clientplatform;

    private String location;

    private List<JSONSignatureLine> lines;

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getClientplatform() {
        return clientplatform;
    }

    public void setClientplatform(String clientplatform) {
        this.clientplatform = clientplatform;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<JSONSignatureLine> getLines() {
        return lines;
    }

    public void setLines(List<JSONSignatureLine> lines) {
        this.lines = lines;
    }
}
