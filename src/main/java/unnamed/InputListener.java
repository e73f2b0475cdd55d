/*
 * Acts as an input channel and as an AWT action, key and mouse listener whose event callbacks all
 * do nothing, while text in either direction is forwarded to the shared
 * BaseComponent.defaultChannel. At class load it fills a string table through three decoding
 * helpers, the same scheme the other classes here use. isHeadless reads two of those strings: one
 * names a flag checked through AppletUtils.isDisabled, the other names a GraphicsEnvironment
 * method looked up and called by reflection. The channel methods hold no state of their own, so
 * every instance behaves the same and relies on defaultChannel as it stands at call time.
 */
package unnamed;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class InputListener implements InputChannel, ActionListener,
        KeyListener, MouseListener, MouseMotionListener {
    /**
     * Index table; entry i is i for most slots, but slot 3 holds Integer.MAX_VALUE, slots 29 and
     * 30 hold 47 and 46, slot 41 holds 61, and slots 31 to 40 and 42 to 43 are shifted down to 28
     * to 37 and 38 to 39.
     */
    private static int[] constants;
    /**
     * Slots 0 to 38 are each filled once by the static block; a failed cipher helper leaves null
     * in its slot.
     */
    private static String[] strings;

    static {
        InputListener.constants = new int[44];
        InputListener.constants[0] = 0;
        InputListener.constants[1] = 1;
        InputListener.constants[2] = 2;
        InputListener.constants[3] = Integer.MAX_VALUE;
        InputListener.constants[4] = 3;
        InputListener.constants[5] = 4;
        InputListener.constants[6] = 5;
        InputListener.constants[7] = 6;
        InputListener.constants[8] = 7;
        InputListener.constants[9] = 8;
        InputListener.constants[10] = 9;
        InputListener.constants[11] = 10;
        InputListener.constants[12] = 11;
        InputListener.constants[13] = 12;
        InputListener.constants[14] = 13;
        InputListener.constants[15] = 14;
        InputListener.constants[16] = 15;
        InputListener.constants[17] = 16;
        InputListener.constants[18] = 17;
        InputListener.constants[19] = 18;
        InputListener.constants[20] = 19;
        InputListener.constants[21] = 20;
        InputListener.constants[22] = 21;
        InputListener.constants[23] = 22;
        InputListener.constants[24] = 23;
        InputListener.constants[25] = 24;
        InputListener.constants[26] = 25;
        InputListener.constants[27] = 26;
        InputListener.constants[28] = 27;
        InputListener.constants[29] = 47;
        InputListener.constants[30] = 46;
        InputListener.constants[31] = 28;
        InputListener.constants[32] = 29;
        InputListener.constants[33] = 30;
        InputListener.constants[34] = 31;
        InputListener.constants[35] = 32;
        InputListener.constants[36] = 33;
        InputListener.constants[37] = 34;
        InputListener.constants[38] = 35;
        InputListener.constants[39] = 36;
        InputListener.constants[40] = 37;
        InputListener.constants[41] = 61;
        InputListener.constants[42] = 38;
        InputListener.constants[43] = 39;
        // The length of 39 comes from constants[43]; the constants above must already be set
        // because every helper reads them.
        InputListener.strings = new String[InputListener.constants[43]];
        InputListener.strings[InputListener.constants[0]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[1]] = decryptDes("", "");
        InputListener.strings[InputListener.constants[2]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[4]] = decryptDes("", "");
        InputListener.strings[InputListener.constants[5]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[6]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[7]] = decryptWithKey("", "");
        InputListener.strings[InputListener.constants[8]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[9]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[10]] = decryptDes("", "");
        InputListener.strings[InputListener.constants[11]] = decryptDes("", "");
        InputListener.strings[InputListener.constants[12]] = decryptDes("", "");
        InputListener.strings[InputListener.constants[13]] = decryptDes("", "");
        InputListener.strings[InputListener.constants[14]] = decryptWithKey("", "");
        InputListener.strings[InputListener.constants[15]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[16]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[17]] = decryptWithKey("", "");
        InputListener.strings[InputListener.constants[18]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[19]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[20]] = decryptWithKey("", "");
        InputListener.strings[InputListener.constants[21]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[22]] = decryptWithKey("", "");
        InputListener.strings[InputListener.constants[23]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[24]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[25]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[26]] = decryptWithKey("", "");
        InputListener.strings[InputListener.constants[27]] = decodeXor("", "");
        // constants[28] is 27, the end of the straight run; the next assignment jumps to
        // constants[31], which is 28, because slots 29 and 30 of the index table hold 47 and 46.
        InputListener.strings[InputListener.constants[28]] = decryptDes("", "");
        InputListener.strings[InputListener.constants[31]] = decryptWithKey("", "");
        InputListener.strings[InputListener.constants[32]] = decryptDes("", "");
        InputListener.strings[InputListener.constants[33]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[34]] = decryptDes("", "");
        InputListener.strings[InputListener.constants[35]] = decryptDes("", "");
        InputListener.strings[InputListener.constants[36]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[37]] = decryptWithKey("", "");
        InputListener.strings[InputListener.constants[38]] = decryptDes("", "");
        InputListener.strings[InputListener.constants[39]] = decodeXor("", "");
        InputListener.strings[InputListener.constants[40]] = decryptDes("", "");
        // constants[42] is 38, the last slot of the 39-entry table.
        InputListener.strings[InputListener.constants[42]] = decryptDes("", "");
    }

    /**
     * Like every listener callback in this class, this returns without reading its event, so
     * registering the instance as a listener has no visible effect.
     */
    @Override
    public final void keyTyped(KeyEvent keyEvent) {
    }

    @Override
    public final void keyReleased(KeyEvent keyEvent) {
    }

    @Override
    public final void mouseReleased(MouseEvent mouseEvent) {
    }

    @Override
    public final void keyPressed(KeyEvent keyEvent) {
    }

    @Override
    public final void mouseMoved(MouseEvent mouseEvent) {
    }

    @Override
    public final void mouseClicked(MouseEvent mouseEvent) {
    }

    /**
     * Digests the key's UTF-8 bytes and uses the full digest as the cipher key, Base64-decodes the
     * input and processes it in the mode held in constants[2]; any exception is printed and null
     * returned, so callers must tolerate a null entry.
     */
    private static String decryptWithKey(String encryptedText, String key) {
        try {
            MessageDigest hasher = MessageDigest.getInstance("");

            byte[] keyHash = hasher.digest(key.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec keySpec = new SecretKeySpec(keyHash, "");

            Cipher cipher = Cipher.getInstance("");

            cipher.init(InputListener.constants[2], keySpec);

            byte[] encryptedBytes = Base64.getDecoder()
                    .decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void mouseExited(MouseEvent mouseEvent) {
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
    }

    /**
     * Forwards unchanged to the static default channel read at call time, so whichever channel is
     * installed there receives the input; if none is set, the call fails with
     * NullPointerException.
     */
    @Override
    public final void sendInput(String text) {
        BaseComponent.defaultChannel.sendInput(text);
    }

    @Override
    public final void mousePressed(MouseEvent mouseEvent) {
    }

    @Override
    public final void mouseDragged(MouseEvent mouseEvent) {
    }

    /**
     * Base64-decodes s into a UTF-8 string, then XORs char k with key char k modulo key length;
     * for a two-char key, chars 0 to 3 use key chars 0, 1, 0, 1. No exception is caught here, so
     * malformed Base64 throws, and an empty key with non-empty input throws ArithmeticException.
     */
    private static String decodeXor(String s, String t) {
        String decoded = new String(Base64.getDecoder()
                .decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder b = new StringBuilder();
        char[] keyChars = t.toCharArray();
        char[] bChars = decoded.toCharArray();

        int index = InputListener.constants[0];
        for (char c : bChars) {
            b.append((char) (c ^ keyChars[index % keyChars.length]));
            index++;
        }

        return String.valueOf(b);
    }

    /**
     * Mirrors sendInput in the other direction, handing the value to the same default channel.
     */
    @Override
    public final void receiveText(String value) {
        BaseComponent.defaultChannel.receiveText(value);
    }

    @Override
    public final void mouseEntered(MouseEvent mouseEvent) {
    }

    /**
     * Returns true when the flag named in slot 1 is reported disabled, or when the slot-2
     * GraphicsEnvironment method returns Boolean.TRUE; otherwise, including when lookup or
     * invocation throws, it returns false.
     */
    public static boolean isHeadless() {
        if (AppletUtils.isDisabled(InputListener.strings[InputListener.constants[1]])) {
            // constants[1] is 1, so this returns true, and the flag check short-circuits before
            // any reflection.
            return InputListener.constants[1] != 0;
        }

        try {
            // Looked up reflectively so a missing method does not fail class loading
            Method method = GraphicsEnvironment.class.getMethod(InputListener.strings[InputListener.constants[2]],
                    new Class[InputListener.constants[0]]);
            // A null receiver is passed, which works only for a static method, and the zero-length
            // argument array matches the empty parameter list of the lookup; Boolean.TRUE.equals
            // treats a null or non-Boolean result as false.
            if (Boolean.TRUE.equals(method.invoke(null, new Object[InputListener.constants[0]]))) {
                return InputListener.constants[1] != 0;
            }

        } catch (Exception e) {
        }
        // constants[0] is 0, so this is false; exceptions from the reflective path are swallowed
        // and land here too.
        return InputListener.constants[0] != 0;
    }

    /**
     * Takes the first constants[9] bytes (8) of the key digest as a DES key, Base64-decodes the
     * input and runs it through DES in the mode held in constants[2], returning UTF-8 text, or
     * null after printing any exception.
     */
    private static String decryptDes(String encodedString, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyHash = md.digest(key.getBytes(StandardCharsets.UTF_8));

            byte[] truncatedKey = Arrays.copyOf(keyHash, InputListener.constants[9]);
            SecretKeySpec desKey = new SecretKeySpec(truncatedKey, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(InputListener.constants[2], desKey);

            byte[] encryptedData = Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedData);

            return new String(decryptedBytes, StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
