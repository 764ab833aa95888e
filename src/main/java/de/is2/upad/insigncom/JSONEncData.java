/*
 * Plain bean pairing the data that is compressed and encrypted with the batch signature id.
 * Nothing is defaulted and the setters only assign, so whatever is unset stays null.
 */
package de.is2.upad.insigncom;

import de.is2.sign.service.rest.json.JSONEncryptedSignatureData;

/**
 * The signature data that is compressed and encrypted, with the batch
 * signature id it belongs to.
 */
public class JSONEncData {

    private JSONEncryptedSignatureData data;

    /**
     * Starts as null here, whereas StatusKeeper starts its own batch id at the empty string.
     */
    private String batchSignatureid;

    /**
     * @return the signature data
     */
    public JSONEncryptedSignatureData getData() {
        return data;
    }

    /**
     * @param data the signature data to set
     */
    public void setData(JSONEncryptedSignatureData data) {
        this.data = data;
    }

    /**
     * @return the batch signature id, empty if not in batch mode
     */
    public String getBatchSignatureid() {
        return batchSignatureid;
    }

    /**
     * @param batchSignatureid the batch signature id to set
     */
    public void setBatchSignatureid(String batchSignatureid) {
        this.batchSignatureid = batchSignatureid;
    }
}
