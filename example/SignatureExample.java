/*
 * Runs the whole encryption path once in a Spring context scanned from de.is2.upad. First it plays
 * the server: it makes an RSA key and fills the StatusKeeper bean with a 300 by 100 box, the PEM
 * public key and the checksum flag. Then it has the IEncryptionUtil bean encrypt two drawn lines,
 * prints the result as JSON and checks its first block against the second. The StatusKeeper values
 * are all set before encryptSignature is called.
 */
import de.is2.sign.service.rest.json.JSONPagePosition;
import de.is2.sign.service.rest.json.JSONSignatureLine;
import de.is2.sign.service.rest.json.JSONSignaturePoint;
import de.is2.sign.service.rest.json.JSONStoreSignature;
import de.is2.upad.comhelper.JsonHelper;
import de.is2.upad.encryption.IEncryptionUtil;
import de.is2.upad.iface.StandInUPadBridge;
import de.is2.upad.insigncom.StatusKeeper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Encrypts a signature of two lines for a server RSA key and checks its
 * checksum block. Run after the build with
 * java -cp "target/classes:target/lib/*" example/SignatureExample.java
 */
public class SignatureExample {

    public static void main(String[] args) throws Exception {
        // Try-with-resources closes the context and its beans both when main returns and when it
        // throws.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("de.is2.upad")) {
            // the server's part: its key, the position box, checksum on
            final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // A 2048-bit RSA key, the same size the test uses for its RSA case.
            generator.initialize(2048);
            final KeyPair serverKeys = generator.generateKeyPair();
            final StatusKeeper status = context.getBean(StatusKeeper.class);
            final JSONPagePosition box = new JSONPagePosition();
            box.setW(300);
            box.setH(100);
            status.setPositionobj(box);
            // The MIME encoder breaks the Base64 of the X.509-encoded key into lines of 76
            // characters, which fits the PEM armour around it.
            status.setPublicKey("-----BEGIN PUBLIC KEY-----\n"
                    + Base64.getMimeEncoder().encodeToString(serverKeys.getPublic().getEncoded())
                    + "\n-----END PUBLIC KEY-----");
            status.setHasChecksum(true);

            // The pairs give a three-point zigzag (0,0), (40,30), (80,0) and a flat stroke (0,40)
            // to (80,40).
            final JSONSignatureLine[] lines = {line(0, 0, 40, 30, 80, 0), line(0, 40, 80, 40)};
            final IEncryptionUtil encryption = context.getBean(IEncryptionUtil.class);
            final JSONStoreSignature store = encryption.encryptSignature(new StandInUPadBridge("example-client", "Berlin"), lines);
            System.out.println(JsonHelper.toString(store));

            // The encrypted data is a chain of blocks joined by ":::", with the data block first
            // and its checksum second. The check takes them in that order. In the test's RSA case
            // without a one-time password there are exactly two blocks.
            final String[] blocks = store.getSignatureDataEncrypted().split(":::");
            System.out.println("checksum check: " + encryption.checkBlockWithEncryptedChecksum(blocks[0], blocks[1]));
        }
    }

    /**
     * Reads the values as x,y pairs. Because length / 2 rounds down, an odd count drops the last
     * value: 5 values give 2 points. List.of gives an unmodifiable list.
     */
    private static JSONSignatureLine line(double... xy) {
        final JSONSignaturePoint[] points = new JSONSignaturePoint[xy.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new JSONSignaturePoint();
            points[i].setX(xy[2 * i]);
            points[i].setY(xy[2 * i + 1]);
        }
        final JSONSignatureLine line = new JSONSignatureLine();
        line.setPoints(List.of(points));
        return line;
    }
}
