/*
 * Holds a growing string under this object's monitor. append adds one character, and clear sets
 * the contents to table entry 1. Both then call notifyAll, so any thread blocked in wait() on this
 * instance wakes up and can see the change. The constructor starts the buffer at table entry 0.
 * The static blocks must run in order, because the string table is sized, and its DES parameters
 * chosen, with the constants set first.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

final class TextBuffer {

    /**
     * Adds a character to the end of the buffer
     */
    public synchronized final void append(char ch) {
        // String concatenation copies the whole buffer, so each appended character costs time
        // proportional to the current length.
        buffer += ch;
        // It runs while the monitor is held, so woken waiters resume only after this method
        // returns.
        notifyAll();
    }

    /**
     * Resets the buffer
     */
    public synchronized final void clear() {
        // Sets the buffer to table entry 1, not to the constructor's entry 0.
        buffer = strings[constants[1]];
        notifyAll();
    }

    public TextBuffer() {
        buffer = strings[constants[0]];
    }

    private String buffer;

    private static String[] strings;
    private static int[] constants;

    // Class initializer
    static {
        // Initialize constants
        constants = new int[4];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        // 8 is the DES key length in bytes. constants[2] is both the table size and
        // Cipher.DECRYPT_MODE.
        constants[3] = 8;
    }

    // Class initializer
    static {
        // Build string table
        strings = new String[constants[2]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[1]] = decryptDefault("", "");
    }

    private static String decryptDes(String encryptedText, String keyString) {
        try {
            SecretKey secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2],secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike decryptDes, it uses the whole digest as the key without cutting it to 8 bytes, and
     * the algorithm names come from the string arguments.
     */
    private static String decryptDefault(String encryptedText, String keyString) {
        try {
            SecretKey secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)),"");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2],secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
