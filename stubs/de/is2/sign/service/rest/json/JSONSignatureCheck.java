/*
 * Stand-in for the sign service's JSON type of the same name, which is not
 * available here: a plain bean with what this project calls.
 */
package de.is2.sign.service.rest.json;

/**
 * Checksum of the encrypted signature data with the one-time password.
 */
public class JSONSignatureCheck {

    private String checksum;

    private String oneTimePassword;

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getOneTimePassword() {
        return oneTimePassword;
    }

    public void setOneTimePassword(String oneTimePassword) {
        this.oneTimePassword = oneTimePassword;
    }
}
