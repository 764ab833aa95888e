/*
 * Defines the encryption service that the communication and protocol layers call. One method packs
 * and encrypts captured signature lines for storage, and the other checks a data block against an
 * encrypted checksum.
 */
package de.is2.upad.encryption;

import de.is2.sign.service.rest.json.JSONSignatureLine;
import de.is2.sign.service.rest.json.JSONStoreSignature;
import de.is2.upad.iface.UPadBridge;

/**
 * Encryption util intended to give a general api to the communication layer and
 * protocol layer to use an encryption service.
 *
 */
public interface IEncryptionUtil {
    /**
     * encrypted a signature according the specific need of
     * the communication library
     * the encrypted signature and the document checksum should be encrypted using a
     * message signing key.
     *
     * This method reuses the delivered signature data and does not construct new signatures.
     *
     * @param upadBridge the bridge to the UPAD device needed access the data to create the signature
     * @param lines lines captured for the signature
     * @return all relevant signature data according to {@link JSONStoreSignature}
     * @throws Exception if an error occurs generating the signature
     */
    public JSONStoreSignature encryptSignature(UPadBridge upadBridge, JSONSignatureLine[] lines) throws Exception;

    /**
     * Returns whether the data matches the encrypted checksum; EncryptionUtil decrypts the
     * checksum and compares it with a fresh SHA-256 hex hash of the data.
     */
    public boolean checkBlockWithEncryptedChecksum(String data, String encryptedChecksum) throws Exception;
}
