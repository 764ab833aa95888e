/*
 * Reads PEM material through Spring's ResourceLoader, so paths take classpath:, file: or URL
 * forms. Certificates go straight to the JDK X.509 factory. Private keys pass through
 * BouncyCastle's PEMParser: they are decrypted with the password if the PEM is an encrypted legacy
 * key pair or an encrypted PKCS#8 block, reduced to PrivateKeyInfo and converted to a JCA key.
 * Parse and decrypt failures all surface as IOException.
 */
package de.is2.upad.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.openssl.PEMEncryptedKeyPair;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.PKCSException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ResourceLoader;
import org.springframework.stereotype.Component;

/**
 * Loads certificates and keys from PEM files. Paths are Spring resource
 * locations, e.g. classpath:certs/file.pem.
 */
@Component("keystoreUtils")
public class KeystoreUtils {

    /**
     * Field injection means the class only works as a Spring bean; an instance made with new has a
     * null loader, and both methods then throw NullPointerException.
     */
    @Autowired
    private ResourceLoader resourceLoader;

    /**
     * Loads an X.509 certificate from a PEM file.
     *
     * @param path resource location of the file
     * @param password not needed for a PEM certificate
     * @return the certificate
     * @throws IOException if the file can't be read or holds no certificate
     */
    public Certificate loadCertificate(String path, String password) throws IOException {
        // The password is never read; the stream is closed whether or not parsing succeeds.
        try (InputStream in = resourceLoader.getResource(path).getInputStream()) {
            // The X.509 factory accepts DER or Base64 between BEGIN and END lines and returns only
            // the first certificate in the stream.
            return CertificateFactory.getInstance("X.509").generateCertificate(in);
        } catch (CertificateException ex) {
            throw new IOException("no certificate in " + path, ex);
        }
    }

    /**
     * Loads a private key from a PEM file; the password opens it only where
     * the PEM is encrypted.
     *
     * @param path resource location of the file
     * @param password password of an encrypted key
     * @return the private key
     * @throws IOException if the file can't be read or holds no private key
     */
    public Object loadKeyFromPEM(String path, String password) throws IOException {
        // US-ASCII is enough because PEM text is ASCII.
        try (Reader reader = new InputStreamReader(resourceLoader.getResource(path).getInputStream(), StandardCharsets.US_ASCII);
                PEMParser parser = new PEMParser(reader)) {
            // Only the first PEM object is read. A file that starts with a certificate, or an
            // empty file that gives null, fails the PrivateKeyInfo test below with IOException.
            Object pem = parser.readObject();
            if (pem instanceof PEMEncryptedKeyPair) {
                // The password is only dereferenced for encrypted PEMs, so a null password works
                // for plain keys but throws NullPointerException here.
                pem = ((PEMEncryptedKeyPair) pem).decryptKeyPair(new JcePEMDecryptorProviderBuilder().build(password.toCharArray()));
            } else if (pem instanceof PKCS8EncryptedPrivateKeyInfo) {
                pem = ((PKCS8EncryptedPrivateKeyInfo) pem).decryptPrivateKeyInfo(new JceOpenSSLPKCS8DecryptorProviderBuilder().build(password.toCharArray()));
            }
            // A traditional unencrypted key, or a decrypted legacy pair, arrives as PEMKeyPair and
            // is reduced to its private half. An unencrypted PKCS#8 key already comes as
            // PrivateKeyInfo.
            if (pem instanceof PEMKeyPair) {
                pem = ((PEMKeyPair) pem).getPrivateKeyInfo();
            }
            if (!(pem instanceof PrivateKeyInfo)) {
                throw new IOException("no private key in " + path);
            }
            // The converter picks the key type from the algorithm in the key info, so RSA and EC
            // keys both work. The declared return type is Object.
            return new JcaPEMKeyConverter().getPrivateKey((PrivateKeyInfo) pem);
        } catch (OperatorCreationException | PKCSException ex) {
            // Wraps failures to build the decryptor and PKCS#8 decryption failures, such as a
            // wrong password, so callers handle a single IOException type.
            throw new IOException("private key in " + path + " can't be opened", ex);
        }
    }
}
