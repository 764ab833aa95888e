/*
 * Stand-in for the mobile encryption helper of the sign service's client
 * library, which is not available here. It does the real work on the JCE and
 * BouncyCastle: PEM public keys, EC P-256 key pairs as JWK, and ECIES
 * (ECDH, SHA-256 of the shared secret as AES-256 key, AES/GCM).
 */
package de.getinsign.helper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.util.BigIntegers;

/**
 * Encryption helpers for the exchange with the sign service.
 */
public final class MobileEncryptionUtil {

    private static final int IV_LENGTH = 12;

    private static final SecureRandom RANDOM = new SecureRandom();

    private MobileEncryptionUtil() {
    }

    /**
     * Reads a PEM public key, with or without its armour lines.
     *
     * @param pem the key
     * @return the RSA or EC public key, null if no key is given
     * @throws IOException if the text holds no public key
     */
    public static PublicKey convertPemStringToPublicKey(String pem) throws IOException {
        if (StringUtils.isBlank(pem)) {
            return null;
        }
        final String base64 = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return new JcaPEMKeyConverter().getPublicKey(SubjectPublicKeyInfo.getInstance(Base64.getDecoder().decode(base64)));
    }

    /**
     * @return a new EC key pair on the curve P-256
     * @throws GeneralSecurityException if EC is not available
     */
    public static KeyPair createKeyPair() throws GeneralSecurityException {
        final KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        return generator.generateKeyPair();
    }

    /**
     * @param keyPair an EC P-256 key pair
     * @return its public key as a JWK JSON object
     */
    public static String convertPublicKeyToJsonString(KeyPair keyPair) {
        final ECPublicKey key = (ECPublicKey) keyPair.getPublic();
        final Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        final String x = encoder.encodeToString(BigIntegers.asUnsignedByteArray(32, key.getW().getAffineX()));
        final String y = encoder.encodeToString(BigIntegers.asUnsignedByteArray(32, key.getW().getAffineY()));
        return "{\"kty\":\"EC\",\"crv\":\"P-256\",\"x\":\"" + x + "\",\"y\":\"" + y + "\"}";
    }

    /**
     * Encrypts data for the server: ECDH of the client's private and the
     * server's public key, SHA-256 of the shared secret as AES-256 key,
     * AES/GCM with a random IV.
     *
     * @param data the data
     * @param server public key of the server
     * @param client private key of the client
     * @return Base64 of the IV followed by the ciphertext
     * @throws GeneralSecurityException if the encryption fails
     */
    public static String encryptEC(byte[] data, ECPublicKey server, ECPrivateKey client) throws GeneralSecurityException {
        final KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(client);
        agreement.doPhase(server, true);
        final byte[] key = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
        final byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        final byte[] encrypted = cipher.doFinal(data);
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
    }

    /**
     * Encrypts a UTF-8 string for the server, see
     * {@link #encryptEC(byte[], ECPublicKey, ECPrivateKey)}.
     *
     * @param data the text
     * @param serverPem PEM public key of the server
     * @param client private key of the client
     * @return Base64 of the IV followed by the ciphertext
     * @throws GeneralSecurityException if the encryption fails
     * @throws IOException if the server key can't be read
     */
    public static String encryptECBase64(String data, String serverPem, ECPrivateKey client) throws GeneralSecurityException, IOException {
        return encryptEC(data.getBytes(StandardCharsets.UTF_8), (ECPublicKey) convertPemStringToPublicKey(serverPem), client);
    }
}
