/*
 * Installs a few Swing UI defaults under key names that the static initializer recovers from
 * encoded text when the class loads. Each keys slot is filled by one of three decoders: Base64
 * plus repeating-key XOR, DES keyed by a truncated digest, or a cipher keyed by the full digest.
 * Indexes and sizes come from the constants table rather than literals, so every keys index is
 * written as constants[i]. applyDefaults reads the first four keys and stores a boolean, a Color,
 * a Dimension and another boolean in UIManager. The JVM runs the initializer before that method
 * can execute.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JTable;
import javax.swing.UIManager;

public final class TableUiDefaults extends AbstractRenderer {

    /**
     * Lookup table for the integers the class uses: constants[61] is 41, the keys length;
     * constants[21] is 8, the DES key size in bytes; constants[5] is 2, which equals
     * Cipher.DECRYPT_MODE.
     */
    private static final int[] constants = {0, 1, 204, 207, 213, 2, 3, 7, 1030, 1029, 1027, 1031, 4, 1028, 5, 1026, 6, 1025, -1, 67, 155, 8, 88, 9, 10, 127, 11, 86, 12, 13, 90, 30, 500, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28,
            29, 31, 32, 33, 34, 35, 36, 37, 38, 39, 65, 40, 1024, 41};

    /**
     * Holds 41 decoded key names at indexes 0 to 40, each written once by the static initializer.
     */
    private final static String[] keys = new String[constants[61]];

    static {
        // Each constants index maps to one keys slot, for example constants[12] is 4 and
        // constants[59] is 40, and together these lines cover slots 0 to 40 exactly once. A
        // decryptDes or decryptCipher failure leaves null in its slot, while a decryptXor failure
        // throws and stops class initialization.
        keys[constants[0]] = decryptCipher("", "");
        keys[constants[1]] = decryptCipher("", "");
        keys[constants[5]] = decryptXor("", "");
        keys[constants[6]] = decryptCipher("", "");
        keys[constants[12]] = decryptDes("", "");
        keys[constants[14]] = decryptDes("", "");
        keys[constants[16]] = decryptDes("", "");
        keys[constants[7]] = decryptXor("", "");
        keys[constants[21]] = decryptDes("", "");
        keys[constants[23]] = decryptXor("", "");
        keys[constants[24]] = decryptXor("", "");
        keys[constants[26]] = decryptCipher("", "");
        keys[constants[28]] = decryptXor("", "");
        keys[constants[29]] = decryptCipher("", "");
        keys[constants[33]] = decryptCipher("", "");
        keys[constants[34]] = decryptDes("", "");
        keys[constants[35]] = decryptCipher("", "");
        keys[constants[36]] = decryptCipher("", "");
        keys[constants[37]] = decryptDes("", "");
        keys[constants[38]] = decryptDes("", "");
        keys[constants[39]] = decryptCipher("", "");
        keys[constants[40]] = decryptDes("", "");
        keys[constants[41]] = decryptDes("", "");
        keys[constants[42]] = decryptDes("", "");
        keys[constants[43]] = decryptCipher("", "");
        keys[constants[44]] = decryptXor("", "");
        keys[constants[45]] = decryptCipher("", "");
        keys[constants[46]] = decryptXor("", "");
        keys[constants[47]] = decryptXor("", "");
        keys[constants[48]] = decryptDes("", "");
        keys[constants[31]] = decryptXor("", "");
        keys[constants[49]] = decryptCipher("", "");
        keys[constants[50]] = decryptXor("", "");
        keys[constants[51]] = decryptXor("", "");
        keys[constants[52]] = decryptDes("", "");
        keys[constants[53]] = decryptCipher("", "");
        keys[constants[54]] = decryptXor("", "");
        keys[constants[55]] = decryptCipher("", "");
        keys[constants[56]] = decryptCipher("", "");
        keys[constants[57]] = decryptXor("", "");
        keys[constants[59]] = decryptCipher("", "");
    }

    // Decodes the Base64 text and XORs it with the repeating key.
    private static String decryptXor(String encryptedString, String originalString) {
        // Invalid Base64 throws IllegalArgumentException here, because this decoder has no catch,
        // unlike the other two.
        byte[] decodedBytes = Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8));

        String decoded = new String(decodedBytes, StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyCharArray = originalString.toCharArray();
        // Text position, taken modulo the key length so the key repeats: with a 3-char key,
        // positions 0, 1, 2 and 3 use key chars 0, 1, 2 and 0. The key must be non-empty whenever
        // the decoded text is non-empty.
        int keyChar = constants[0];
        for (char cipherChar : decoded.toCharArray()) {
            // The XOR is applied to UTF-16 chars after UTF-8 decoding, not to the raw bytes.
            result.append((char) (cipherChar ^ keyCharArray[keyChar % keyCharArray.length]));

            keyChar++;
        }
        return String.valueOf(result);
    }

    /**
     * Writes to UIManager's developer defaults, which take precedence over the look-and-feel table
     * and survive look-and-feel changes.
     */
    public static void applyDefaults() {
        UIManager.put(
                keys[constants[0]],
                constants[0] != 0);
        UIManager.put(
                keys[constants[1]],
                new Color(204, 207, 213));
        // constants[1] is 1, giving a 1 by 1 size.
        UIManager.put(
                keys[constants[5]],
                new Dimension(constants[1], constants[1]));
        // constants[1] is 1, so this stores true.
        UIManager.put(keys[constants[6]],
                constants[1] != 0);
    }

    // Decrypts the Base64 text with DES, keyed by the first bytes of the key's digest.
    private static String decryptDes(String encryptedString, String originalString) {
        String result;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            // The digest of the key text's UTF-8 bytes becomes the DES key material.
            byte[] keyBytes = messageDigest.digest(originalString.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key, so only the first 8 digest bytes are kept, and copyOf would
            // pad a shorter digest with zeros.
            keyBytes = Arrays.copyOf(keyBytes, constants[21]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[5], secretKey);

            byte[] encryptedBytes = encryptedString.getBytes(StandardCharsets.UTF_8);
            encryptedBytes = Base64.getDecoder().decode(encryptedBytes);

            // doFinal throws on input of the wrong block length or with bad padding, and that
            // exception ends in the catch.
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            String decryptedString = new String(decryptedBytes, StandardCharsets.UTF_8);
            result = decryptedString;

        } catch (Exception e) {
            // Any failure, from algorithm lookup through padding, is printed and returned as null,
            // so callers must accept null.
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    // Decrypts the Base64 text with a key made from the digest of the given key.
    private static String decryptCipher(String encryptedString, String originalString) {
        String result;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            // Unlike decryptDes, the whole digest serves as the key, so its length must be one the
            // cipher accepts, or init throws.
            byte[] keyBytes = messageDigest.digest(originalString.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2, Cipher.DECRYPT_MODE, as in decryptDes.
            cipher.init(constants[5], secretKey);

            byte[] encryptedBytes = encryptedString.getBytes(StandardCharsets.UTF_8);
            encryptedBytes = Base64.getDecoder().decode(encryptedBytes);

            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            String decryptedString = new String(decryptedBytes, StandardCharsets.UTF_8);
            result = decryptedString;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public final void setColor(Color color) {
        ((JTable) null).setForeground(color);
        ((JTable) null).repaint();
    }
}
