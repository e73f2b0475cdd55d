/*
 * Adapts java.io.Writer to a TerminalView. write turns the given characters into a string, cuts it
 * at each occurrence of BaseComponent.separator, and appends the pieces with attribute 0, putting
 * table entry 0 in place of each separator. flush and close do nothing, and write keeps no buffer,
 * so text reaches the view as soon as it is written. The constants block must run before the
 * string block, which sizes its table and picks DES parameters with those constants.
 */
package unnamed;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Writer that forwards console output to a TerminalView, emitting a
 * replacement string for each occurrence of the separator.
 */
final class TerminalWriter extends Writer {

    @Override
    public final void flush() {}

    @Override
    public final void close() {}

    @Override
    public final void write(char[] data, int off, int len) {
        String text = new String(data, off, len);
        int pos = constants[0];
        int ch;

        // The loop stops when indexOf returns -1 (constants[1]). For example, with a one-character
        // separator and text "ab"+sep+"c": ch is 2, "ab" and the replacement are appended, pos
        // becomes 3, the search fails, and "c" is appended after the loop.
        while((ch = text.indexOf(BaseComponent.separator, pos)) != constants[1]) {
            view.appendText(text.substring(pos, ch), constants[0]);
            // Emit the replacement in place of the separator
            view.appendText(strings[constants[0]], constants[0]);
            // Moving by the whole separator length keeps a separator of several characters from
            // being partly re-emitted.
            pos = ch + BaseComponent.separator.length();
        }

        // Outputs the remaining text
        view.appendText(text.substring(pos), constants[0]);
    }

    public TerminalWriter(TerminalView view) {
        this.view = view;
    }

    private TerminalView view;

    // String table
    private static String[] strings;
    // Constants
    private static int[] constants;

    // Class initializer
    static {
        // Initialize the constants
        constants = new int[5];
        constants[0] = 0;
        // This -1 matches the not-found result of String.indexOf that the write loop tests for.
        constants[1] = -1;
        constants[2] = 1;
        constants[3] = 8;
        constants[4] = 2;
    }

    // Class initializer
    static {
        // Build string table
        strings = new String[constants[2]];
        strings[constants[0]] = decryptDes("", "");
    }

    /**
     * Arrays.copyOf cuts the digest to 8 bytes (constants[3]), the key length DES takes. Mode 2
     * (constants[4]) is Cipher.DECRYPT_MODE. The input is Base64-decoded, and any failure is
     * printed and returns null.
     */
    private static String decryptDes(String encryptedText, String keyString) {
        try {
            SecretKey secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4],secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
