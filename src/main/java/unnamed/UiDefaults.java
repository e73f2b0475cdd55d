/*
 * Sets two boolean UI defaults to false under key names that the static initializer recovers from
 * encoded text, one by repeating-key XOR and one by digest-keyed decryption. applyDefaults writes
 * the first into the current look-and-feel table and the second into UIManager's developer
 * defaults. The initializer runs before the method can execute, so both slots are set, though the
 * decrypted one holds null if decryption failed.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.UIManager;

public final class UiDefaults extends AbstractRenderer {

    /**
     * constants[2] is 2, which serves both as the keys length and, in decryptCipher, as
     * Cipher.DECRYPT_MODE.
     */
    private static final int[] constants = {0, 1, 2};
    private final static String[] keys = new String[constants[2]];

    static {
        keys[constants[0]] = decryptXor("", "");
        keys[constants[1]] = decryptCipher("", "");
    }

    // Decodes the Base64 text and XORs it with the repeating key.
    private static String decryptXor(String encryptedString, String originalString) {
        // Invalid Base64 throws here and aborts class initialization, since this decoder has no
        // catch.
        byte[] decodedBytes = Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8));

        String decoded = new String(decodedBytes, StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyCharArray = originalString.toCharArray();
        // Key chars repeat by position modulo the key length: with a 2-char key, positions 0, 1
        // and 2 use key chars 0, 1 and 0.
        int keyChar = constants[0];
        for (char cipherChar : decoded.toCharArray()) {
            result.append((char) (cipherChar ^ keyCharArray[keyChar % keyCharArray.length]));

            keyChar++;
        }
        return String.valueOf(result);
    }

    // Decrypts the Base64 text with a key made from the digest of the given key.
    private static String decryptCipher(String encryptedString, String originalString) {
        String result;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] keyBytes = messageDigest.digest(originalString.getBytes(StandardCharsets.UTF_8));

            // The full digest is the key, so its length must suit the cipher or init throws.
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], secretKey);

            byte[] encryptedBytes = encryptedString.getBytes(StandardCharsets.UTF_8);
            encryptedBytes = Base64.getDecoder().decode(encryptedBytes);

            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            String decryptedString = new String(decryptedBytes, StandardCharsets.UTF_8);
            result = decryptedString;
        } catch (Exception e) {
            // Any failure is printed and leaves this slot null.
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static void applyDefaults() {
        // A new look-and-feel table is installed whenever the look and feel changes, so this false
        // value lasts only until then.
        UIManager.getLookAndFeelDefaults().put(
                keys[constants[0]],
                constants[0] != 0);
        // The developer defaults outlast look-and-feel changes and take precedence; this value is
        // also false.
        UIManager.put(
                keys[constants[1]],
                constants[0] != 0);
    }
}
