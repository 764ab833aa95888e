/*
 * Packs a captured signature for storage: it renders or serializes the lines, takes the pad
 * bridge's raw signature data, deflates it as JSON and encrypts it for the server. It uses EC when
 * the server key from IStatusKeeper is EC, and otherwise a random AES key wrapped by RSA. When the
 * status asks for checksums, it appends encrypted SHA-256 checksums separated by ':::'. The RSA
 * checksum keys, a certificate and a private key, are loaded once in init after Spring injects
 * KeystoreUtils. IStatusKeeper must already hold the current request's keys and box when
 * encryptSignature runs.
 */
package de.is2.upad.security;

import de.getinsign.helper.MobileEncryptionUtil;
import de.is2.sign.service.rest.json.JSONEncryptedSignatureData;
import de.is2.sign.service.rest.json.JSONImageCheck;
import de.is2.sign.service.rest.json.JSONSignatureCheck;
import de.is2.sign.service.rest.json.JSONSignatureData;
import de.is2.sign.service.rest.json.JSONSignatureLine;
import de.is2.sign.service.rest.json.JSONStoreSignature;
import de.is2.upad.bitmaptransform.ISignature2Image;
import de.is2.upad.comhelper.JsonHelper;
import de.is2.upad.encryption.IEncryptionUtil;
import de.is2.upad.iface.UPadBridge;
import de.is2.upad.insigncom.IStatusKeeper;
import de.is2.upad.insigncom.JSONEncData;
import de.is2.upad.logging.Log;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.Deflater;

import javax.annotation.PostConstruct;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 *
 * Util class for encrypting the signature data.
 *
 */
@Component
@Scope("singleton")
public class EncryptionUtil implements IEncryptionUtil {

    static {
        // Registers BouncyCastle once per class load; getRSAPublicKeyFromString asks for the
        // provider by the name 'BC', which throws NoSuchProviderException unless it is registered.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Classpath location read by loadKeyForBiometricDataDecryption; the private key there decrypts
     * checksums in checkBlockWithEncryptedChecksum.
     */
    private final String keystorePathPrivateKey = "classpath:certs/communication_publickey_checksum_private.pem";
    /**
     * Classpath location of the certificate whose public key encrypts checksums in
     * createEncryptedChecksum when the status gives no checksum key.
     */
    private final String keystorePathBiometricData = "classpath:certs/communication_biometricdata_checksum_public.pem";

    /**
     * Used for wrapping the AES key and IV in encrypt, and for the single-block checksum
     * encryption and decryption.
     */
    private final String keyEncryptionAlgorithm = "RSA/ECB/PKCS1Padding";

    /**
     * The part before the first '/' selects the key generator algorithm in generateSecretKey.
     */
    private final String dataEncryptionAlgorithm = "AES/ECB/PKCS7Padding";

    @Autowired
    @Qualifier(value = "keystoreUtils")
    private KeystoreUtils keyutils;

    /**
     * Runs after injection, so keyutils is set. Any exception is only logged, so the bean still
     * starts and a field whose load failed stays null. If the certificate load throws, the private
     * key is never attempted.
     */
    @PostConstruct
    public void init() throws IOException {
        Log.jlog.info("init biometric metadata encryption...");
        try {
            encryptionCertificatePublicKey = loadCertficateForPublicKeyEnc();
            if (encryptionCertificatePublicKey != null) {
                final PublicKey publicKey = encryptionCertificatePublicKey.getPublicKey();
                Log.jlog.info("public key used for public key signing: " + publicKey.getFormat() + " " + publicKey.getAlgorithm());
            } else {
                Log.jlog.error("no certificate loaded! Path to file: " + keystorePathBiometricData);
            }
            encryptionKeyBiometricData = loadKeyForBiometricDataDecryption();
            if (encryptionKeyBiometricData != null) {
                Log.jlog.info("private key used for biometric data decryption signing: " + encryptionKeyBiometricData.getFormat() + " " + encryptionKeyBiometricData.getAlgorithm());
            } else {
                Log.jlog.error("no certificate loaded! Path to file: " + keystorePathPrivateKey);
            }

        } catch (Exception ex) {
            Log.jlog.error("Error loading Keystore from '" + keystorePathPrivateKey + "': " + ex.getLocalizedMessage());
        }
    }

    @Autowired
    private IStatusKeeper status;

    @Autowired
    private ISignature2Image signature2Image;

    /**
     * Passed to KeyGenerator.init, which throws for a length the AES generator rejects; with 256
     * the raw key is 32 bytes before RSA wrapping.
     */
    private int dataKeyLengthInBits = 256; //can be 128, 192 or 256

    public EncryptionUtil() {


    }

    /**
     * Builds the store in a fixed order: visible image, encrypted payload, optional checksum
     * suffix, then a plain copy of client id, platform, lines and location taken from the bridge
     * data.
     */
    @Override
    public JSONStoreSignature encryptSignature(UPadBridge bridge, JSONSignatureLine[] lines) throws Exception {
        //start with not encrypted data
        JSONStoreSignature store = new JSONStoreSignature();
        
        // Only one of these two gets filled: the image in single mode, or the JSON text of the
        // lines in batch mode. The checksum block below hashes both.
        String base64image = "";
        String base64Lines = "";
        //if not in batchmodus render the signature image in the position box dimension,
        //in batchmodus only serialize the lines
        if (StringUtils.isBlank(this.status.getBatchSignatureid())) {
            // The width and height of the status position box size the rendered image, which the
            // page aspect ratio then scales.
            final BufferedImage bitMap = generateBitmap(this.status.getPositionobj().getW(), this.status.getPositionobj().getH(), lines, this.status.getPageAspectRatio());
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Encoded as PNG and then as base64 text, which is both stored on the result and
            // hashed for the image checksum.
            ImageIO.write(bitMap, "PNG", output);
            base64image = new String(base64encode(output.toByteArray()), StandardCharsets.UTF_8);
            store.setSignatureBitmap(base64image);
        } else {
            base64Lines = JsonHelper.toString(lines);
        }
        //set also the encrypted data form the implementation
        JSONEncryptedSignatureData signatureData = bridge.getSignatureDataForEnc();
        // The lines passed in replace whatever lines the bridge data carried, so the encrypted
        // payload and the plain copy below hold the same lines.
        signatureData.setLines(lines);
        JSONEncData signatureDataForEnc = new JSONEncData();
        signatureDataForEnc.setData(signatureData);
        // The batch id is placed inside the payload before serialization, so the encryption and
        // the data checksum both cover it.
        signatureDataForEnc.setBatchSignatureid(this.status.getBatchSignatureid());
        //compress signature data to save space in the pdf
        byte[] zippedDataForEnc = compress(JsonHelper.toString(signatureDataForEnc).getBytes(StandardCharsets.UTF_8));

        //Decide whether key type is EC or RSA depending on the type of the key used.         
        PublicKey publicKeyServerBio = MobileEncryptionUtil.convertPemStringToPublicKey(this.status.getPublicKey());
        // On the RSA path this holds the base64 of the byte stream from encrypt; on the EC path it
        // holds the string that MobileEncryptionUtil.encryptEC returns.
        String signatureDataEncrypted;
        if (publicKeyServerBio instanceof ECPublicKey) {
            // A fresh client key pair is made per call; its public half goes into the store as
            // publicKeyBio and its private half feeds the EC encryption.
            ECPrivateKey clientKeyPrivBio = generateKeyAndSetPublicKeyToBuilder(store, false);
            // do EC ECIES
            signatureDataEncrypted = MobileEncryptionUtil.encryptEC(zippedDataForEnc, (ECPublicKey) publicKeyServerBio, clientKeyPrivBio);
        } else {
            // do legacy RSA
            signatureDataEncrypted = encryptData(zippedDataForEnc, this.status.getPublicKey());
        }

        // The checksum covers the encrypted string, not the plain data, so it can only be computed
        // after the branch above.
        if (this.status.isHasChecksum()) {
            final String publicKeyServerCheck = this.status.getPublicKeyCheck();
            final String checksum = SHA256Checksum.createChecksum(signatureDataEncrypted);

            // With a one-time password, three JSON checks are encrypted, each pairing a hash with
            // the password: one of the encrypted payload, one of the base64 image and one of the
            // lines JSON.
            if (this.status.getOneTimePassword() != null) {
                final JSONSignatureCheck signatureCheck = new JSONSignatureCheck();
                signatureCheck.setChecksum(checksum);
                signatureCheck.setOneTimePassword(this.status.getOneTimePassword());

                final JSONImageCheck imageCheck = new JSONImageCheck();
                imageCheck.setChecksumImage(SHA256Checksum.createChecksum(base64image));
                imageCheck.setOneTimePassword(this.status.getOneTimePassword());

                final JSONSignatureCheck linesCheck = new JSONSignatureCheck();
                linesCheck.setChecksum(SHA256Checksum.createChecksum(base64Lines));
                linesCheck.setOneTimePassword(this.status.getOneTimePassword());

                final String checksumEnc;
                final String imageChecksumEnc;
                final String linesChecksumEnc;
                // A non-blank checksum key from the status selects EC, with one new client key
                // shared by all three checks and stored as publicKeyCheck. Otherwise RSA with the
                // loaded certificate yields hex strings.
                if (StringUtils.isNotBlank(publicKeyServerCheck)) {
                    ECPrivateKey clientKeyPrivCheck = generateKeyAndSetPublicKeyToBuilder(store, true);
                    checksumEnc = MobileEncryptionUtil.encryptECBase64(JsonHelper.toString(signatureCheck), publicKeyServerCheck, clientKeyPrivCheck);
                    imageChecksumEnc = MobileEncryptionUtil.encryptECBase64(JsonHelper.toString(imageCheck), publicKeyServerCheck, clientKeyPrivCheck);
                    linesChecksumEnc = MobileEncryptionUtil.encryptECBase64(JsonHelper.toString(linesCheck), publicKeyServerCheck, clientKeyPrivCheck);
                } else {
                    // Each JSON check must fit one RSA block with PKCS1 padding, that is the key
                    // size in bytes minus 11 (245 bytes for a 2048-bit key), or doFinal throws.
                    checksumEnc = createEncryptedChecksum(JsonHelper.toString(signatureCheck));
                    imageChecksumEnc = createEncryptedChecksum(JsonHelper.toString(imageCheck));
                    linesChecksumEnc = createEncryptedChecksum(JsonHelper.toString(linesCheck));
                }
                // Final layout is payload:::data check:::image check:::lines check, four parts
                // split on ':::'.
                signatureDataEncrypted = signatureDataEncrypted + ":::" + checksumEnc + ":::" + imageChecksumEnc + ":::" + linesChecksumEnc;
            } else {
                // Without a password only the bare hex checksum is encrypted, giving
                // payload:::check with two parts. The RSA variant has the form that
                // checkBlockWithEncryptedChecksum decrypts and compares.
                final String checksumEnc;
                if (StringUtils.isNotBlank(publicKeyServerCheck)) {
                    ECPrivateKey clientKeyPrivCheck = generateKeyAndSetPublicKeyToBuilder(store, true);
                    checksumEnc = MobileEncryptionUtil.encryptECBase64(checksum, publicKeyServerCheck, clientKeyPrivCheck);
                } else {
                    checksumEnc = createEncryptedChecksum(checksum);
                }
                signatureDataEncrypted = signatureDataEncrypted + ":::" + checksumEnc;
            }
        }

        store.setSignatureDataEncrypted(signatureDataEncrypted);
        final JSONSignatureData data = new JSONSignatureData();
        data.setClientid(signatureData.getClientid());
        data.setClientplatform(signatureData.getClientplatform());
        // Copies the array into a new ArrayList, so changes to the list do not write through to
        // the bridge data's array.
        data.setLines(new ArrayList<>(Arrays.asList(signatureData.getLines())));
        data.setLocation(signatureData.getLocation());
        store.setSignaturedata(data);

        //done 
        return store;
    }

    /**
     * Removes the PEM header and footer lines from a public key string.
     *
     * @param publicKey PEM encoded public key
     * @return the key without PEM headers
     */
    private String stripHeaders(String publicKey) {
        publicKey = publicKey.replace("-----BEGIN PUBLIC KEY-----", "");
        publicKey = publicKey.replace("-----END PUBLIC KEY-----", "");
        return publicKey;
    }

    /**
     * Expects base64 of an X.509 SubjectPublicKeyInfo structure, which is the body of a PEM public
     * key once stripHeaders has removed the markers.
     */
    private PublicKey getRSAPublicKeyFromString(final String publicKey) throws NoSuchAlgorithmException, NoSuchProviderException, UnsupportedEncodingException, InvalidKeySpecException {
        final KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
        final byte[] publicKeyBytes = Base64.decode(publicKey.getBytes(StandardCharsets.UTF_8));
        final X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
        PublicKey apiPublicKey = keyFactory.generatePublic(x509KeySpec);
        return apiPublicKey;
    }

    /**
     * Deflates the payload at the default level; a Deflater built this way emits zlib-wrapped
     * output, header and Adler-32 trailer included.
     */
    private byte[] compress(byte[] data) {

        final Deflater compressor = new Deflater();
        compressor.setLevel(Deflater.DEFAULT_COMPRESSION);
        compressor.setInput(data);
        compressor.finish();
        // Presized to the input length; the stream still grows if the output turns out larger.
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);

        byte[] buf = new byte[1024];
        // finish() was already called, so deflate drains all output in 1024-byte pieces until
        // finished() turns true, and end() then frees the native zlib state.
        while (!compressor.finished()) {
            int count = compressor.deflate(buf);
            bos.write(buf, 0, count);
        }
        compressor.end();
        try {
            bos.close();
        } catch (IOException e) {
        }

        byte[] compressedData = bos.toByteArray();
        // A float avoids integer division: 1000 bytes compressed to 400 give savedbytes 600 and a
        // logged 60.0% rather than 0.
        float savedbytes = data.length - compressedData.length;
        Log.jlog.info("Compression of signature metadata saved " + ((savedbytes / data.length) * 100) + "% (=" + savedbytes + " bytes) of space in the pdf.");
        return compressedData;
    }

    /**
     * Encrypts the data with a generated AES key and encrypts that key with the
     * given RSA public key.
     *
     * The resulting byte stream contains
     * 1.) the version marker "v2", only if the data cipher has an IV
     * 2.) the length of the encrypted aes key
     * 3.) the encrypted aes key
     * 4.) the length and the encrypted IV, only if the data cipher has an IV
     * 5.) the encrypted signature data
     *      
     * @param data
     * @param publicKey
     * @return the encrypted byte stream, the unchanged data if no key is given, or null if there is no data
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws InvalidKeySpecException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws IOException
     */
    private byte[] encrypt(byte[] data, String publicKey) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, IOException {
        // A null key means the data passes through unencrypted. The key is parsed before the empty
        // check, so a malformed key throws even for empty data.
        if (publicKey == null) {
            return data; //ohne Schlüssel unverschlüsselt zurückgeben
        }
        PublicKey apiPublicKey = getRSAPublicKeyFromString(stripHeaders(publicKey));

        if (data == null || data.length == 0) {
            return null;
        }

        // A new AES key is generated for every call and appears in the output only in RSA-wrapped
        // form.
        SecretKey skey = generateSecretKey();
        final byte[] rawaeskey = skey.getEncoded();

        Cipher datacipher = Cipher.getInstance(this.dataEncryptionAlgorithm);

        //Check key size of aes with current jvm
        int maxKeyLen = Cipher.getMaxAllowedKeyLength("AES");
        // This check only logs; a policy that forbids the configured key length makes
        // datacipher.init below throw InvalidKeyException.
        if (maxKeyLen <= 128) {
            Log.jlog.fatal("maximum allowed key size by vm security is " + maxKeyLen + "(bits) and should be more than 128!\n"
                    + "See http://www.oracle.com/technetwork/java/javase/downloads/jce-6-download-429243.html for Info on enabling unlimited cryptographic strength.");
        }
        
        datacipher.init(Cipher.ENCRYPT_MODE, skey);

        // PKCS7 padding rounds the output up to whole 16-byte blocks: 100 bytes become 112, and 96
        // bytes also become 112 because a full padding block is added.
        byte[] encrypteddata = datacipher.doFinal(data); //verschlüssele den Inhalt
        /* RSA */
        Cipher keycipher = Cipher.getInstance(this.keyEncryptionAlgorithm);
        keycipher.init(Cipher.ENCRYPT_MODE, apiPublicKey);

        // The RSA output length equals the modulus size, for example 256 bytes with a 2048-bit
        // key, and that is the value written as the length prefix.
        byte[] encryptedkey = keycipher.doFinal(rawaeskey);//verschlüssele den Seckey mit dem Key

        /* Bytearray zusammenfassen */
        final ByteArrayOutputStream bb = new ByteArrayOutputStream();
        // DataOutputStream writes ints as 4 big-endian bytes, so a reader takes a 4-byte length,
        // that many key bytes, and the rest as data.
        final DataOutputStream bs = new DataOutputStream(bb);

        // if we have an IV, this is version 2:
        if (datacipher.getIV() != null) {
            // writeChars emits UTF-16 big-endian, so the marker takes 4 bytes; whether it appears
            // depends on the data cipher mode having an IV.
            bs.writeChars("v2"); // version marker;
        }

        // lengtch of secretkey
        bs.writeInt(encryptedkey.length);

        // secretkey in file
        bs.write(encryptedkey);

        if (datacipher.getIV() != null) {
            // doFinal has reset keycipher to its encrypt state, so the same RSA key can wrap the
            // IV right after the AES key.
            byte[] encryptedIV = keycipher.doFinal(datacipher.getIV());
            bs.writeInt(encryptedIV.length);
            bs.write(encryptedIV);
        }

        // encrypted data
        bs.write(encrypteddata);
        bs.flush();
        return bb.toByteArray();
    }

    //base64-encode            
    private byte[] base64encode(byte[] data) {
        return Base64.encode(data);
    }

    private SecretKey generateSecretKey() throws NoSuchAlgorithmException {
        // For 'AES/ECB/PKCS7Padding' this yields 'AES'. The string must contain a '/', or indexOf
        // returns -1 and substring throws.
        final String alg = dataEncryptionAlgorithm.substring(0, dataEncryptionAlgorithm.indexOf('/'));  //extract the algorithm name, e.g. aes from aes/ecb/padding
        KeyGenerator kgen = KeyGenerator.getInstance(alg);
        kgen.init(dataKeyLengthInBits);
        SecretKey skey = kgen.generateKey();
        return skey;
    }

    /**
     * Reads the certificate through KeystoreUtils; within this class it is called only from init.
     */
    private Certificate loadCertficateForPublicKeyEnc() throws IOException {
        String keystorePasswordPublicKey = "<KEYSTORE_PASSWORD>";    //pass protection
        return keyutils.loadCertificate(keystorePathBiometricData, keystorePasswordPublicKey);
    }
    /**
     * Set by init or setEncryptionKeyBiometricData, and read in this class by
     * checkBlockWithEncryptedChecksum through its getter.
     */
    private PrivateKey encryptionKeyBiometricData;

    private PrivateKey loadKeyForBiometricDataDecryption() throws Exception {
        String privatekeyPasswordPublicKey = "<PRIVATE_KEY_PASSWORD>";    //pass protection
        // The loaded object is cast, so a PEM holding something other than a private key raises
        // ClassCastException here, which init catches and logs.
        Object keyobj = keyutils.loadKeyFromPEM(keystorePathPrivateKey, privatekeyPasswordPublicKey);
        return (PrivateKey) keyobj;
    }
    /**
     * Set by init or its setter; its public key encrypts checksums in createEncryptedChecksum.
     */
    private Certificate encryptionCertificatePublicKey;

    /**
     * Encrypts the UTF-8 text as one RSA block and returns lowercase hex at two characters per
     * byte, so 512 characters for a 2048-bit key.
     */
    private String createEncryptedChecksum(String datastr) throws Exception {
        byte[] data = datastr.getBytes(StandardCharsets.UTF_8);
        /* RSA */
        Cipher keycipher = Cipher.getInstance(this.keyEncryptionAlgorithm);
        keycipher.init(Cipher.ENCRYPT_MODE, getEncryptionCertificatePublicKey().getPublicKey());
        byte[] encrypteddata = keycipher.doFinal(data);
        return getHexString(encrypteddata);
    }

    @Override
    public boolean checkBlockWithEncryptedChecksum(String data, String encryptedChecksum) throws Exception {
        if (data == null || data.length() == 0) {
            return false;
        }

        // The private key must pair with the public key that made the checksum; otherwise doFinal
        // throws BadPaddingException.
        Cipher keyCipher = Cipher.getInstance(this.keyEncryptionAlgorithm);
        keyCipher.init(Cipher.DECRYPT_MODE, getEncryptionKeyBiometricData());

        // Expects hex as produced by createEncryptedChecksum. The decrypted bytes are read with
        // the platform charset, which is enough for an ASCII hex checksum.
        String decryptechecksum = new String(keyCipher.doFinal(Hex.decode(encryptedChecksum)));
        // Equality holds only if the encrypted value was the bare hex SHA-256 of this same string,
        // as in the no-password branch of encryptSignature.
        String dataChecksum = SHA256Checksum.createChecksum(data);

        return dataChecksum.equals(decryptechecksum);
    }

    /**
     * Bouncy Castle's Hex encoder gives two lowercase digits per byte.
     */
    private static String getHexString(byte[] b) throws Exception {
        return new String(Hex.encode(b));
    }

    public Certificate getEncryptionCertificatePublicKey() {
        return encryptionCertificatePublicKey;
    }

    /**
     * Creates the client key pair through MobileEncryptionUtil and stores its public key on the
     * result, as publicKeyCheck when isCheckKey is true and as publicKeyBio otherwise. The private
     * key is returned for the EC call that follows.
     */
    private ECPrivateKey generateKeyAndSetPublicKeyToBuilder(final JSONStoreSignature data, final boolean isCheckKey) throws Exception {
        KeyPair clientKeyPair = MobileEncryptionUtil.createKeyPair();
        final String publicKey = MobileEncryptionUtil.convertPublicKeyToJsonString(clientKeyPair);
        if (isCheckKey) {
            data.setPublicKeyCheck(publicKey);
        } else {
            data.setPublicKeyBio(publicKey);
        }
        if (clientKeyPair.getPrivate() instanceof ECPrivateKey) {
            return (ECPrivateKey) clientKeyPair.getPrivate();
        } else {
            throw new IllegalStateException("Generated EC keypair does not have an ECPrivateKey");
        }
    }

    /**
     * Turns the byte stream built by encrypt into base64, the form kept as the payload string.
     */
    private String encryptData(byte[] data, String publickey) throws Exception {
        final byte[] encData = encrypt(data, publickey);
        return Base64.toBase64String(encData);
    }

    /**
     * Delegates to the injected renderer; encryptSignature passes the status position box as width
     * and height.
     */
    private BufferedImage generateBitmap(double width, double height, JSONSignatureLine[] lines, double ratio) {
        return signature2Image.createSignatureImageAWT(lines, width, height, ratio);
    }

    /**
     * @return the encryptionKeyBiometricData
     */
    public PrivateKey getEncryptionKeyBiometricData() {
        return encryptionKeyBiometricData;
    }

    /**
     * @param encryptionKeyBiometricData the encryptionKeyBiometricData to set
     */
    public void setEncryptionKeyBiometricData(PrivateKey encryptionKeyBiometricData) {
        this.encryptionKeyBiometricData = encryptionKeyBiometricData;
    }

    /**
     * @param encryptionCertificatePublicKey the encryptionCertificatePublicKey
     * to set
     */
    public void setEncryptionCertificatePublicKey(Certificate encryptionCertificatePublicKey) {
        this.encryptionCertificatePublicKey = encryptionCertificatePublicKey;
    }

    /**
     * @return the dataKeyLengthInBits
     */
    public int getDataKeyLengthInBits() {
        return dataKeyLengthInBits;
    }

    /**
     * @param dataKeyLengthInBits the dataKeyLengthInBits to set
     */
    public void setDataKeyLengthInBits(int dataKeyLengthInBits) {
        // Takes effect on the next generateSecretKey call, where the AES key generator must accept
        // the value.
        this.dataKeyLengthInBits = dataKeyLengthInBits;
    }

}
