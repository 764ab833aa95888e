/*
 * Drives IEncryptionUtil.encryptSignature end to end in a fresh Spring context per test, sets up
 * StatusKeeper as a server would, and then takes the result apart by hand. It covers three server
 * setups: an RSA key with checksum, where the image, the key-wrapped deflated JSON and the
 * checksum check are verified; EC keys with a one-time password in batch mode; and no key at all.
 * Every case encrypts the same single stroke from (10,20) to (70,20) for client-1 in Berlin.
 */
package de.is2.upad.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.is2.sign.service.rest.json.JSONPagePosition;
import de.is2.sign.service.rest.json.JSONSignatureLine;
import de.is2.sign.service.rest.json.JSONSignaturePoint;
import de.is2.sign.service.rest.json.JSONStoreSignature;
import de.is2.upad.encryption.IEncryptionUtil;
import de.is2.upad.iface.StandInUPadBridge;
import de.is2.upad.insigncom.StatusKeeper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class EncryptionUtilTest {

    private AnnotationConfigApplicationContext context;
    private StatusKeeper status;
    private IEncryptionUtil encryption;

    /**
     * A new context per test gives a fresh singleton StatusKeeper, so no key or flag leaks between
     * cases. The 120x40 box also fixes the expected image size.
     */
    @BeforeEach
    void start() {
        context = new AnnotationConfigApplicationContext("de.is2.upad");
        status = context.getBean(StatusKeeper.class);
        encryption = context.getBean(IEncryptionUtil.class);
        final JSONPagePosition box = new JSONPagePosition();
        box.setW(120);
        box.setH(40);
        status.setPositionobj(box);
    }

    @AfterEach
    void stop() {
        context.close();
    }

    @Test
    void rsaImageModeWithChecksum() throws Exception {
        final KeyPair server = keyPair("RSA", 2048);
        status.setPublicKey(pem(server));
        status.setHasChecksum(true);

        final JSONStoreSignature store = encrypt();

        // The bitmap is Base64 of an image format that ImageIO can read; the RSA case expects the
        // alpha channel to survive decoding.
        final BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(store.getSignatureBitmap())));
        assertEquals(120, image.getWidth());
        assertEquals(40, image.getHeight());
        // Shifting right by 24 isolates alpha. Scaled by 2 with offset -20, the stroke runs across
        // row 20 from x 0 to 120, so the centre (60,20) is inked. The corner (2,2) is never drawn,
        // so its alpha stays 0.
        assertTrue((image.getRGB(60, 20) >>> 24) > 0, "stroke through the centre");
        assertEquals(0, image.getRGB(2, 2) >>> 24, "transparent background");

        final String[] blocks = store.getSignatureDataEncrypted().split(":::");
        assertEquals(2, blocks.length);
        // The data block, as read back here, is a 4-byte big-endian length, the RSA-wrapped AES
        // key of that length, then the AES ciphertext of the deflated JSON.
        final DataInputStream in = new DataInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(blocks[0])));
        final byte[] wrappedKey = new byte[in.readInt()];
        in.readFully(wrappedKey);
        // The AES key is unwrapped with RSA/ECB/PKCS1Padding and the remaining bytes are decrypted
        // with AES/ECB/PKCS5Padding. Any other padding on the encrypting side would make doFinal
        // throw.
        final Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, server.getPrivate());
        final Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rsa.doFinal(wrappedKey), "AES"));
        final String json = inflate(aes.doFinal(in.readAllBytes()));
        // The empty batch id comes from the StatusKeeper default, because this case never sets
        // one.
        assertTrue(json.contains("\"clientid\":\"client-1\"") && json.contains("\"batchSignatureid\":\"\""), json);
        // Jackson writes the double 10 as 10.0, so the point appears as {"x":10.0,"y":20.0}.
        assertTrue(json.contains("{\"x\":10.0,\"y\":20.0}"), json);

        // The untouched pair passes. Appending a character to the block, or passing an empty
        // block, must fail against the same checksum.
        assertTrue(encryption.checkBlockWithEncryptedChecksum(blocks[0], blocks[1]));
        assertFalse(encryption.checkBlockWithEncryptedChecksum(blocks[0] + "A", blocks[1]));
        assertFalse(encryption.checkBlockWithEncryptedChecksum("", blocks[1]));
    }

    @Test
    void ecBatchModeWithOneTimePassword() throws Exception {
        status.setPublicKey(pem(keyPair("EC", 256)));
        status.setPublicKeyCheck(pem(keyPair("EC", 256)));
        status.setHasChecksum(true);
        status.setOneTimePassword("otp");
        status.setBatchSignatureid("batch-7");

        final JSONStoreSignature store = encrypt();

        // In this EC batch setup no bitmap is returned, the client's public key comes as an EC
        // JWK, and the chain has four blocks instead of two.
        assertNull(store.getSignatureBitmap());
        assertTrue(store.getPublicKeyBio().contains("\"kty\":\"EC\""));
        assertNotNull(store.getPublicKeyCheck());
        assertEquals(4, store.getSignatureDataEncrypted().split(":::").length);
        // The plain signature data beside the blocks still carries the client id.
        assertEquals("client-1", store.getSignaturedata().getClientid());
    }

    @Test
    void withoutServerKeyDataStaysUnencrypted() throws Exception {
        // With no server key the data is still deflated and Base64-encoded, so it decodes straight
        // to JSON.
        final JSONStoreSignature store = encrypt();

        final String json = inflate(Base64.getDecoder().decode(store.getSignatureDataEncrypted()));
        assertTrue(json.contains("\"location\":\"Berlin\""), json);
    }

    private JSONStoreSignature encrypt() throws Exception {
        final JSONSignaturePoint from = new JSONSignaturePoint();
        from.setX(10);
        from.setY(20);
        final JSONSignaturePoint to = new JSONSignaturePoint();
        to.setX(70);
        to.setY(20);
        final JSONSignatureLine line = new JSONSignatureLine();
        line.setPoints(List.of(from, to));
        return encryption.encryptSignature(new StandInUPadBridge("client-1", "Berlin"), new JSONSignatureLine[] {line});
    }

    private static KeyPair keyPair(String algorithm, int size) throws Exception {
        final KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
        generator.initialize(size);
        return generator.generateKeyPair();
    }

    /**
     * Same PEM layout as the example's, plus a trailing newline.
     */
    private static String pem(KeyPair keys) {
        return "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder().encodeToString(keys.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----\n";
    }

    /**
     * Inflater with its default settings expects the zlib header that Deflater writes by default,
     * so the data must be zlib-wrapped deflate.
     */
    private static String inflate(byte[] data) throws Exception {
        final Inflater inflater = new Inflater();
        inflater.setInput(data);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        while (!inflater.finished()) {
            out.write(buffer, 0, inflater.inflate(buffer));
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
