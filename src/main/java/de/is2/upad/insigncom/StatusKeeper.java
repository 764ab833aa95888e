/*
 * Singleton Spring bean that holds the values for the next signature: the server's PEM keys, the
 * box on the page, the checksum flag, the one-time password and the batch id. Setters only assign
 * and nothing is checked or copied, so the JSONPagePosition passed in is the very object later
 * handed out. Values persist until overwritten, so one signature's settings carry into the next
 * unless they are reset. The tests avoid this by building a fresh context per case.
 */
package de.is2.upad.insigncom;

import de.is2.sign.service.rest.json.JSONPagePosition;
import de.is2.sign.service.rest.json.JSONUpadCode;

import org.springframework.stereotype.Component;

/**
 * Holds the values of the current signature that the protocol layer sets.
 */
@Component
public class StatusKeeper implements IStatusKeeper {

    /**
     * Its width and height become the pixel size of the signature image; the test sets 120x40 and
     * reads back a 120x40 bitmap.
     */
    private JSONPagePosition positionobj;

    /**
     * The shown cases use RSA and EC keys. When none is set, the test finds the data block is only
     * deflated and Base64-encoded, not encrypted.
     */
    private String publicKey;

    /**
     * Set together with an EC key and a one-time password, this makes the stored signature carry a
     * publicKeyCheck, as the EC test asserts.
     */
    private String publicKeyCheck;

    private String docchecksum;

    private String docname;

    private String signatureID;

    private String tan;

    private String infostring;

    private String oneTimePassword;

    /**
     * With an RSA key and this flag on, the data chain has two blocks: the data and its checksum.
     */
    private boolean hasChecksum;

    /**
     * Stays 0.0 until set.
     */
    private double pageAspectRatio;

    /**
     * Starts as the empty string rather than null, so unbatched data carries "batchSignatureid":""
     * in its JSON, as the RSA test checks.
     */
    private String batchSignatureid = "";

    private JSONUpadCode upadCode;

    /**
     * Only the getters and setUpadCode come from IStatusKeeper. The other setters exist only on
     * this class, which is why the example and tests fetch the bean as StatusKeeper.class.
     */
    @Override
    public JSONPagePosition getPositionobj() {
        return positionobj;
    }

    /**
     * @param positionobj the position box of the signature on the page
     */
    public void setPositionobj(JSONPagePosition positionobj) {
        this.positionobj = positionobj;
    }

    @Override
    public String getPublicKey() {
        return publicKey;
    }

    /**
     * @param publicKey the PEM public key of the server for the signature data
     */
    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    @Override
    public String getPublicKeyCheck() {
        return publicKeyCheck;
    }

    /**
     * @param publicKeyCheck the PEM EC public key of the server for the checksums
     */
    public void setPublicKeyCheck(String publicKeyCheck) {
        this.publicKeyCheck = publicKeyCheck;
    }

    @Override
    public String getDocchecksum() {
        return docchecksum;
    }

    /**
     * @param docchecksum the checksum of the document
     */
    public void setDocchecksum(String docchecksum) {
        this.docchecksum = docchecksum;
    }

    @Override
    public String getDocname() {
        return docname;
    }

    /**
     * @param docname the name of the document
     */
    public void setDocname(String docname) {
        this.docname = docname;
    }

    @Override
    public String getSignatureID() {
        return signatureID;
    }

    /**
     * @param signatureID the id of the signature field
     */
    public void setSignatureID(String signatureID) {
        this.signatureID = signatureID;
    }

    @Override
    public String getTan() {
        return tan;
    }

    /**
     * @param tan the TAN of the signature
     */
    public void setTan(String tan) {
        this.tan = tan;
    }

    @Override
    public String getInfostring() {
        return infostring;
    }

    /**
     * @param infostring the info text of the signature
     */
    public void setInfostring(String infostring) {
        this.infostring = infostring;
    }

    @Override
    public String getOneTimePassword() {
        return oneTimePassword;
    }

    /**
     * @param oneTimePassword the one-time password of the signature
     */
    public void setOneTimePassword(String oneTimePassword) {
        this.oneTimePassword = oneTimePassword;
    }

    @Override
    public boolean isHasChecksum() {
        return hasChecksum;
    }

    /**
     * @param hasChecksum whether the signature data get a checksum
     */
    public void setHasChecksum(boolean hasChecksum) {
        this.hasChecksum = hasChecksum;
    }

    @Override
    public double getPageAspectRatio() {
        return pageAspectRatio;
    }

    /**
     * @param pageAspectRatio the aspect ratio of the page
     */
    public void setPageAspectRatio(double pageAspectRatio) {
        this.pageAspectRatio = pageAspectRatio;
    }

    @Override
    public String getBatchSignatureid() {
        return batchSignatureid;
    }

    /**
     * @param batchSignatureid the batch signature id, empty for no batch signature
     */
    public void setBatchSignatureid(String batchSignatureid) {
        this.batchSignatureid = batchSignatureid;
    }

    @Override
    public void setUpadCode(JSONUpadCode upadCode) {
        this.upadCode = upadCode;
    }
}
