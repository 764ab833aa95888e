/*
 * Stand-in for the sign service's JSON type of the same name, which is not
 * available here: a plain bean with what this project calls.
 */
package de.is2.sign.service.rest.json;

/**
 * The signature as it is sent to the sign service.
 */
public class JSONStoreSignature {

    private String signatureBitmap;

    private String signatureDataEncrypted;

    private JSONSignatureData signaturedata;

    private String publicKeyBio;

    private String publicKeyCheck;

    public String getSignatureBitmap() {
        return signatureBitmap;
    }

    public void setSignatureBitmap(String signatureBitmap) {
        this.signatureBitmap = signatureBitmap;
    }

    public String getSignatureDataEncrypted() {
        return signatureDataEncrypted;
    }

    public void setSignatureDataEncrypted(String signatureDataEncrypted) {
        this.signatureDataEncrypted = signatureDataEncrypted;
    }

    public JSONSignatureData getSignaturedata() {
        return signaturedata;
    }

    public void setSignaturedata(JSONSignatureData signaturedata) {
        this.signaturedata = signaturedata;
    }

    public String getPublicKeyBio() {
        return publicKeyBio;
    }

    public void setPublicKeyBio(String publicKeyBio) {
        this.publicKeyBio = publicKeyBio;
    }

    public String getPublicKeyCheck() {
        return publicKeyCheck;
    }

    public void setPublicKeyCheck(String publicKeyCheck) {
        this.publicKeyCheck = publicKeyCheck;
    }
}
