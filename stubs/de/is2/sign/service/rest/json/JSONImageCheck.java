/*
 * Stand-in for the sign service's JSON type of the same name, which is not
 * available here: a plain bean with what this project calls.
 */
package de.is2.sign.service.rest.json;

/**
 * Checksum of the signature image with the one-time password.
 */
public class JSONImageCheck {

    private String checksumImage;

    private String oneTimePassword;

    public String getChecksumImage() {
        return checksumImage;
    }

    public void setChecksumImage(String checksumImage) {
        this.checksumImage = checksumImage;
    }

    public String getOneTimePassword() {
        return oneTimePassword;
    }

    public void setOneTimePassword(String oneTimePassword) {
        this.oneTimePassword = oneTimePassword;
    }
}
