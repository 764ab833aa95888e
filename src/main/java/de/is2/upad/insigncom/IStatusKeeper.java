/*
 * Exposes the state of the current signature request that EncryptionUtil reads while packing a
 * signature. This covers the target box position, page aspect ratio, server keys for data and
 * checksum, the checksum flag, one-time password and batch id, plus a setter for the pad code.
 */
package de.is2.upad.insigncom;

import de.is2.sign.service.rest.json.JSONPagePosition;
import de.is2.sign.service.rest.json.JSONUpadCode;

/**
 * This interface to the protocol implementation covers the signature phase.
 *
 */
public interface IStatusKeeper {

    JSONPagePosition getPositionobj();

    String getPublicKey();

    String getPublicKeyCheck();

    String getDocchecksum();

    String getDocname();

    String getSignatureID();

    String getTan();

    String getInfostring();

    String getOneTimePassword();

    boolean isHasChecksum();

    void setUpadCode(JSONUpadCode upadCode);

    double getPageAspectRatio();

    /**
     * Returns either the real batchSignatureid or, if not intended to be used, the empty-String signalling not to do a batchsignature
     * @return batchsignatureid
     */
    String getBatchSignatureid();
}
