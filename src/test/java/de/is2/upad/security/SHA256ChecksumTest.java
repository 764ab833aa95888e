/*
 * Compares SHA256Checksum with fixed lowercase hex digests of "abc": 64 hex characters for the
 * 32-byte SHA-256 and 32 for the 16-byte MD5. It also checks that hashing a stream with 5 as the
 * last argument matches hashing the whole string.
 */
package de.is2.upad.security;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class SHA256ChecksumTest {

    @Test
    void digestsOfStringsAndStreamsReadInWindows() throws Exception {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", SHA256Checksum.createChecksum("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SHA256Checksum.createMD5("abc"));

        // The text has 54 characters, far more than 5, so a match shows the windowed stream read
        // covers every byte.
        final String text = "a signature block longer than one window of the stream";
        final ByteArrayInputStream stream = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
        assertEquals(SHA256Checksum.createChecksum(text), SHA256Checksum.getChecksum(stream, "SHA-256", 5));
    }
}
