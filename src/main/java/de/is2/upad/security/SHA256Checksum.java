/*
 * Hashes data by reading a stream in fixed-size windows into a MessageDigest and renders the
 * digest as lowercase hex. The string shortcuts wrap their input as UTF-8 bytes in a memory stream
 * and call getChecksum, which calls createChecksum. EncryptionUtil uses the SHA-256 shortcut for
 * all its checksums.
 */
package de.is2.upad.security;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *
 * Sequential read and create SHA256 checksum in order to consume less memory
 */
public class SHA256Checksum {

    /**
     * Create a checksum for given inputstream in order to minimize footprint
     * with large amount of data.
     *
     * @param fis stream to create checksum for
     * @param hashalgorithm algorithm for the hash e.g. sha1 or sha 256
     * @param bufferlenght size of window to read
     * @return checksum created
     * @throws NoSuchAlgorithmException
     */
    public static byte[] createChecksum(InputStream fis, String hashalgorithm, int bufferlenght) throws NoSuchAlgorithmException, IOException {

        // Reads at most bufferlenght bytes per call, and only the bytes actually read reach the
        // digest, so a short last read never hashes stale buffer content.
        byte[] buffer = new byte[bufferlenght];
        MessageDigest complete = MessageDigest.getInstance(hashalgorithm);
        int numRead;
        do {
            numRead = fis.read(buffer);
            if (numRead > 0) {
                complete.update(buffer, 0, numRead);
            }
        } while (numRead != -1);

        // The stream is closed here, so callers cannot reuse it after hashing.
        fis.close();
        return complete.digest();
    }

    /**
     * Create a checksum in byte format and convert it into human readable
     * format (hex)
     *
     * @param instream
     * @param algorithm
     * @param bufferlenght
     * @return
     * @throws NoSuchAlgorithmException
     */
    public static String getChecksum(InputStream instream, String algorithm, int bufferlenght) throws NoSuchAlgorithmException, IOException {

        byte[] b = createChecksum(instream, algorithm, bufferlenght);
        String result = "";

        // Each byte becomes exactly two hex digits: 0x0A gives 'a', padded to '0a', and -1 is
        // masked to 255, giving 'ff'. A 32-byte SHA-256 digest therefore yields 64 characters.
        for (int i = 0; i < b.length; i++) {
            String hexString = Integer.toHexString(0xFF & b[i]);
            if (hexString.length() == 1) {
                hexString = '0' + hexString;
            }
            result += hexString;
        }
        return result;
    }

    /**
     * Shortcut for creating a checksum with SHA256 hash algorithm with buffer
     * lenght 1024
     *
     * @param input data to create checksum from
     * @return checksum
     * @throws NoSuchAlgorithmException if error happens
     */
    public static String createChecksum(String input) throws NoSuchAlgorithmException, IOException {
        return SHA256Checksum.getChecksum(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)), "SHA256", 1024);
    }

    /**
     * Shortcut for creating a checksum with MD5 hash algorithm with buffer
     * lenght 32
     *
     * @param input data to create checksum from
     * @return checksum
     * @throws NoSuchAlgorithmException if error happens
     */
    public static String createMD5(String input) throws NoSuchAlgorithmException, IOException {
        // An MD5 digest is 16 bytes, so the result is 32 hex characters; the 32-byte buffer only
        // sets the read window.
        return SHA256Checksum.getChecksum(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)), "MD5", 32);
    }
}
