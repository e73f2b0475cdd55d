/*
 * An AWT Canvas that paints its text word-wrapped to the canvas width. paint splits text into
 * tokens, keeping the delimiters as tokens, and draws them left to right. It starts a new line
 * when the next token would pass the right margin, and it drops a token equal to table entry 1 if
 * that token caused the wrap. The static block builds the string table and a plain 12-point font
 * before any instance exists, and the constructor applies that font.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * This is a kind of canvas which not only paints the text on
 * a line but even automatically wraps the text to the next line.
 */
final class WrappedTextCanvas extends Canvas {

    /**
     * The text to draw on this canvas
     */
    String text;

    @Override
    public final void paint(Graphics graphics) {
        FontMetrics fontMetrics = graphics.getFontMetrics();

        // constants[0] is 8, so there is an 8-pixel left margin. Adding the ascent puts the first
        // baseline so that the glyph tops start 8 pixels down.
        int x = constants[0];
        int y = constants[0] + fontMetrics.getAscent();

        int width = this.getSize().width;
        // This leaves an 8-pixel right margin: on a canvas 200 wide, tokens must end by x = 192.
        int limit = width - constants[0];

        // Table entry 0 holds the delimiter characters. The third argument is true (1 != 0), so
        // the delimiters come back as tokens and their widths count toward the line.
        StringTokenizer tokens = new StringTokenizer(text, strings[constants[1]], constants[2] != 0);

        while(tokens.hasMoreTokens()) {
            String str = tokens.nextToken();
            int strWidth = fontMetrics.stringWidth(str);

            // For example, with limit 192, x 150 and a 50-pixel token, 200 > 192 moves to x 8 on
            // the next line. A token wider than the limit on its own is still drawn there and runs
            // past the edge.
            if(x + strWidth > limit) {
                x = constants[0];
                y += fontMetrics.getHeight();

                // A token equal to table entry 1 that caused a wrap is dropped, so the new line
                // does not begin with it, and x stays at 8.
                if(str.equals(strings[constants[2]])) {
                    continue;
                }
            }

            graphics.drawString(str, x, y);
            // x advances by the measured width, so the next token starts where this one ended.
            x += strWidth;
        }
    }

    /**
     * Creates a new WrappedTextCanvas object
     */
    public WrappedTextCanvas() {
        setFont(font);
    }

    // String table
    private static String[] strings;
    // Initial font
    private static Font font;
    // Constants
    private static int[] constants;

    // Class initializer
    static {
        // Initialize constants
        constants = new int[6];
        // 8 serves both as the margin and as the DES key length in decryptDes.
        constants[0] = 8;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 12;
        constants[5] = 3;

        // Build string table
        strings = new String[constants[5]];
        strings[constants[1]] = decryptDes("", "");
        strings[constants[2]] = decryptBlowfish("", "Oowey");
        strings[constants[3]] = decryptDes("", "");

        // Set the initial font
        font = new Font(strings[constants[3]], constants[1], constants[4]);
    }

    /**
     * Cuts the digest to 8 bytes for DES, and uses constants[3] = 2, which is Cipher.DECRYPT_MODE.
     * Any exception is printed and null is returned.
     */
    private static String decryptDes(String encryptedText, String keyString) {
        try {
            SecretKey secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), constants[0]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3],secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the full digest as the Blowfish key in decrypt mode. The input is Base64-decoded, and
     * failures print a stack trace and yield null.
     */
    private static String decryptBlowfish(String encryptedText, String keyString) {
        try {
            SecretKey secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)),"Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3],secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
