/*
 * A Swing panel that lays out its children with an AxisLayout and is not opaque. Every add call
 * goes through the overload that takes a constraint, which puts a spacer in place of a null child.
 * The one constraint string is decoded once, in the static initializer, by a DES routine keyed
 * from a digest of a passphrase.
 */
package unnamed;

import java.awt.Component;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JPanel;

final class LayoutPanel extends JPanel {
    /**
     * Lookup tables for the rest of the class. For example, ints[2] = 1 gives strings one slot,
     * and that slot is filled at index ints[1] = 0.
     */
    private static String[] strings;
    private static int[] ints;

    static {
        ints = new int[5];
        ints[0] = 3;
        ints[1] = 0;
        ints[2] = 1;
        ints[3] = 8;
        ints[4] = 2;

        strings = new String[ints[2]];
        strings[ints[1]] = decrypt("", "LhieD");
    }

    public LayoutPanel() {
        this.setLayout(new AxisLayout(ints[0]));
        // ints[1] is 0, so this passes false.
        this.setOpaque(ints[1] != 0);
    }

    @Override
    public final Component add(Component component) {
        // Sends every plain add through the constraint overload with the one decoded string, so
        // the null handling below applies here too.
        return this.add(strings[ints[1]], component);
    }

    @Override
    public final Component add(String constraint, Component component) {
        if (component == null) {
            // A null child becomes a new SpacerComponent, so the layout still gets a component in
            // that position.
            component = new SpacerComponent();
        }

        return super.add(constraint, component);
    }

    private static String decrypt(String string, String key) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            
            byte[] digestOfPassword = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));

            // Keeps the first ints[3] = 8 bytes of the digest, the DES key length. Init mode
            // ints[4] = 2 is Cipher.DECRYPT_MODE. Any exception is printed and the method returns
            // null.
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, ints[3]);
            final SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");

            final Cipher cipher = Cipher.getInstance("DES");
            
            cipher.init(ints[4], secretKey);

            byte[] encryptedBytes = string.getBytes(StandardCharsets.UTF_8);
            byte[] cipherText = cipher.doFinal(Base64.getDecoder().decode(encryptedBytes));

            String result = new String(cipherText, StandardCharsets.UTF_8);

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
