/*
 * Stand-in for the sign service's JSON type of the same name, which is not
 * available here: a plain bean with what this project calls.
 */
package de.is2.sign.service.rest.json;

/**
 * The signature data that goes into the encrypted block.
 */
public class JSONEncryptedSignatureData {

    private String clientid;

    private String clientplatform;

    private String location;

    private JSONSignatureLine[] lines;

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

    public JSONSignatureLine[] getLines() {
        return lines;
    }

    public void setLines(JSONSignatureLine[] lines) {
        this.lines = lines;
    }
}
