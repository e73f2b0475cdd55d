/*
 * Serves as a TerminalView with no screen: appendText prints each piece to standard output and
 * also adds it to a stored string that getText returns. Every colour, cursor, input, printing and
 * refresh call does nothing, and getCanvas and getPanel return null, so callers get no AWT
 * component to lay out. The two static blocks must run in order, because the second sizes and
 * indexes its string table with the constants the first sets; table entry 0 seeds the stored text.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.PrintJob;
import java.io.BufferedReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * A terminal view that prints its text to java.lang.System.out
 * and keeps a copy of everything appended.
 */
public final class StdoutTerminal implements TerminalView {

    @Override
    public final String getText() {
        return text;
    }

    @Override
    public final void setForeground(Color colour) {}

    @Override
    public final void setBackground(Color colour) {}

    @Override
    public final void setIndent(int size) {}

    @Override
    public final void setFontSize(int size) {}

    @Override
    public final void beep() {}

    @Override
    public final void flushOutput() {}

    @Override
    public final void showCursor() {}

    @Override
    public final void hideCursor() {}

    @Override
    public final void clearScreen() {}

    @Override
    public final void setListener(BaseComponent c) {}

    @Override
    public final void refresh() {}

    /**
     * The attribute code is ignored. The stored copy grows without limit, and each call builds a
     * new string as long as everything appended so far.
     */
    @Override
    public final void appendText(String text, int attribute) {
        System.out.print(text);
        this.text += text;
    }

    @Override
    public final void setSettings(ConsoleSettings args) {}

    @Override
    public final void attachInput(BufferedReader input) {}

    @Override
    public final void print(PrintJob job) {}

    /**
     * Callers that add the view's component to a layout must handle this null.
     */
    @Override
    public final Component getCanvas() {
        return null;
    }

    @Override
    public final Component getPanel() {
        return null;
    }

    /**
     * Read when each instance is created, so both static blocks have already filled the table.
     */
    private String text = strings[constants[0]];

    private static String[] strings;
    private static int[] constants;

    // Class initializer
    static {
        // Initialize constants
        constants = new int[3];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
    }

    // Class initializer
    static {
        // Build string table
        strings = new String[constants[2]];
        // Decode with a repeating XOR key
        String keyString = "";
        String decoded = new String(Base64.getDecoder().decode("".getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] key = keyString.toCharArray();
        int keyIdx = constants[0];
        // The key index wraps modulo the key length, so with a three-character key the fourth
        // input character is XORed with key[0] again.
        for(char c : decoded.toCharArray()) {
            output.append((char) (c ^ key[keyIdx % key.length]));
            keyIdx++;
        }
        strings[constants[0]] = String.valueOf(output);
        strings[constants[1]] = decryptBlowfish("", "");
    }

    /**
     * Hashes the key string with MessageDigest and uses the digest as the Blowfish key. Mode 2 is
     * Cipher.DECRYPT_MODE. The input is Base64-decoded, decrypted and read as UTF-8. Any exception
     * is printed and null is returned.
     */
    private static String decryptBlowfish(String encryptedText, String keyString) {
        try {
            SecretKey secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)),"Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2],secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
