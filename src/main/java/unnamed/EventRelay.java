/*
 * Receives window, component, key, mouse, wheel, change and Observer callbacks through one shared
 * object. When the class loads, a static block fills an integer table and then a label table. Each
 * label comes from one of three decoders: XOR over Base64, DES with a truncated digest key, or a
 * cipher keyed with the full digest. The decoders read the integer table, so the static block
 * fills it before any label is decoded. Several callbacks have empty bodies. Among those with
 * bodies, windowOpened wakes threads waiting on the frame, mouseClicked moves focus to the clicked
 * component, and update turns an Observer message into a line reader.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Single listener for window, component, input, change and observer events.
 */
public final class EventRelay
implements ActionListener, ComponentListener, KeyListener
, MouseListener, MouseMotionListener, MouseWheelListener, WindowListener
, Observer, ChangeListener
{
    /**
     * Decoded strings, with slots addressed through entries of constants rather than literal
     * indices, so changing a constants value moves which slot a label lands in. A slot holds null
     * when its DES decode failed.
     */
    private static String[] labels;

    /**
     * Lookup table of plain integers, filled at the top of the static block. The decoders read it
     * for their loop start, key length and cipher mode, and the handlers use it for array sizes
     * and positions.
     */
    private static int[] constants;

    // Base64 decode, then XOR with the repeating key.
    private static String xorDecode(String obfuscated, String key) {
        // The Base64 bytes are read back as UTF-8 text, so the XOR below works on chars, not on
        // raw bytes.
        String decoded = new String(Base64.getDecoder().decode(obfuscated.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] charArray;
        int length = (charArray = decoded.toCharArray()).length;
        // Starts at constants[0], which is 0; lessThan is a plain less-than test, so every char is
        // visited once.
        for (int i = constants[0]; lessThan(i, length); i++) {
            char c = charArray[i];
            // The key repeats. With a 3-char key, the fourth char (keyIndex 3) is XORed with key
            // char 0 again.
            int decryptedChar = c ^ keyChars[keyIndex % keyChars.length];
            decrypted.append((char)decryptedChar);
            keyIndex++;
        }
        return String.valueOf(decrypted);
    }

    // DES with the first 8 bytes of the key's digest.
    private static String desDecrypt(String obfuscated, String key) {
        try {
            // The digest is cut to constants[12], which is 8 bytes, the key size that DES accepts.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
            Cipher decoder;
            (decoder = Cipher.getInstance("DES")).init(constants[6], keySpec);
            // The ciphertext arrives as Base64 text, and the plaintext bytes are read as UTF-8.
            return new String(decoder.doFinal(Base64.getDecoder().decode(obfuscated.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as an unknown algorithm, a bad key or bad padding, prints the
            // trace and yields null, so the label slot is null and class loading carries on.
            e.printStackTrace();
            return null;
        }
    }

    // Cipher keyed with the whole digest of the key.
    private static String desDecryptDefault(String obfuscated, String key) {
        try {
            // Unlike desDecrypt, the whole digest is used as key material, with no truncation.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher decoder;
            (decoder = Cipher.getInstance("")).init(constants[6], keySpec);
            return new String(decoder.doFinal(Base64.getDecoder().decode(obfuscated.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // As in desDecrypt, a failure leaves a null result rather than stopping class loading.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null, so any caller must cope with having no font.
     */
    public static Font defaultFont() {
        return null;
    }

    static {
        // Filled first because every decoder call below reads constants[0], constants[6] or
        // constants[12] while it runs.
        constants = new int[93];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 10;
        constants[3] = 40;
        constants[4] = 500;
        constants[5] = 250;
        constants[6] = 2;
        constants[7] = 3;
        constants[8] = 4;
        constants[9] = 5;
        constants[10] = 6;
        constants[11] = 7;
        constants[12] = 8;
        constants[13] = 64;
        constants[14] = 128;
        constants[15] = 256;
        constants[16] = 512;
        constants[17] = 8192;
        constants[18] = 16;
        constants[19] = 1024;
        constants[20] = 32;
        constants[21] = 2048;
        constants[22] = 4096;
        constants[23] = 9;
        constants[24] = 11;
        constants[25] = 12;
        constants[26] = 13;
        constants[27] = 14;
        constants[28] = 15;
        constants[29] = 17;
        constants[30] = 18;
        constants[31] = 19;
        constants[32] = 20;
        constants[33] = 21;
        constants[34] = 22;
        constants[35] = 23;
        constants[36] = 768;
        constants[37] = 24;
        constants[38] = 25;
        constants[39] = 26;
        constants[40] = 27;
        constants[41] = 28;
        constants[42] = 29;
        constants[43] = 30;
        constants[44] = 31;
        constants[45] = 33;
        constants[46] = 34;
        constants[47] = 35;
        constants[48] = 36;
        constants[49] = 37;
        constants[50] = 38;
        constants[51] = 39;
        constants[52] = 41;
        constants[53] = 42;
        constants[54] = 43;
        constants[55] = 44;
        constants[56] = 45;
        constants[57] = 46;
        constants[58] = 47;
        constants[59] = 256000;
        constants[60] = 48;
        constants[61] = 49;
        constants[62] = 50;
        constants[63] = 51;
        constants[64] = 52;
        constants[65] = 53;
        constants[66] = 54;
        constants[67] = 55;
        constants[68] = 56;
        constants[69] = 57;
        constants[70] = 58;
        constants[71] = 59;
        constants[72] = 60;
        constants[73] = 61;
        constants[74] = 62;
        constants[75] = 63;
        constants[76] = 1008;
        constants[77] = 261;
        constants[78] = 65;
        constants[79] = 4097;
        constants[80] = 263;
        constants[81] = 265;
        constants[82] = 258;
        constants[83] = 130;
        constants[84] = 262;
        constants[85] = 129;
        constants[86] = 264;
        constants[87] = 260;
        constants[88] = 259;
        constants[89] = 257;
        constants[90] = 132;
        constants[91] = 192;
        constants[92] = 66;
        // The table is sized by constants[92], which is 66 slots.
        labels = new String[constants[92]];
        labels[constants[0]] = desDecrypt("", "");
        labels[constants[1]] = desDecryptDefault("", "");
        labels[constants[6]] = desDecrypt("", "");
        labels[constants[7]] = desDecryptDefault("", "");
        labels[constants[8]] = xorDecode("", "");
        labels[constants[9]] = xorDecode("", "");
        labels[constants[10]] = desDecrypt("", "");
        labels[constants[11]] = xorDecode("", "");
        labels[constants[12]] = xorDecode("", "");
        // The slot index is looked up through constants, not written in order. Here constants[23]
        // is 9, so this line fills labels[9] between slots 8 and 10.
        labels[constants[23]] = desDecrypt("", "");
        labels[constants[2]] = xorDecode("", "");
        labels[constants[24]] = xorDecode("", "");
        labels[constants[25]] = xorDecode("", "");
        labels[constants[26]] = xorDecode("", "");
        labels[constants[27]] = desDecryptDefault("", "");
        labels[constants[28]] = xorDecode("", "");
        labels[constants[18]] = xorDecode("", "");
        labels[constants[29]] = desDecrypt("", "");
        labels[constants[30]] = desDecrypt("", "");
        labels[constants[31]] = xorDecode("", "");
        labels[constants[32]] = desDecryptDefault("", "");
        labels[constants[33]] = xorDecode("", "");
        labels[constants[34]] = xorDecode("", "");
        labels[constants[35]] = desDecrypt("", "");
        labels[constants[37]] = desDecrypt("", "");
        labels[constants[38]] = xorDecode("", "");
        labels[constants[39]] = desDecryptDefault("", "");
        labels[constants[40]] = desDecryptDefault("", "");
        labels[constants[41]] = xorDecode("", "");
        labels[constants[42]] = xorDecode("", "");
        labels[constants[43]] = desDecrypt("", "");
        labels[constants[44]] = desDecryptDefault("", "");
        labels[constants[20]] = desDecrypt("", "");
        labels[constants[45]] = xorDecode("", "");
        labels[constants[46]] = desDecryptDefault("", "");
        labels[constants[47]] = xorDecode("", "");
        labels[constants[48]] = desDecryptDefault("", "");
        labels[constants[49]] = desDecrypt("", "");
        labels[constants[50]] = desDecrypt("", "");
        labels[constants[51]] = desDecryptDefault("", "");
        labels[constants[3]] = desDecryptDefault("", "");
        labels[constants[52]] = desDecryptDefault("", "");
        labels[constants[53]] = xorDecode("", "");
        labels[constants[54]] = xorDecode("", "");
        labels[constants[55]] = xorDecode("", "");
        labels[constants[56]] = desDecryptDefault("", "");
        labels[constants[57]] = xorDecode("", "");
        labels[constants[58]] = desDecrypt("", "");
        labels[constants[60]] = desDecryptDefault("", "");
        labels[constants[61]] = desDecryptDefault("", "");
        labels[constants[62]] = desDecrypt("", "");
        labels[constants[63]] = desDecrypt("", "");
        labels[constants[64]] = xorDecode("", "");
        labels[constants[65]] = xorDecode("", "");
        labels[constants[66]] = desDecryptDefault("", "");
        labels[constants[67]] = xorDecode("", "");
        labels[constants[68]] = desDecrypt("", "");
        labels[constants[69]] = desDecryptDefault("", "");
        labels[constants[70]] = xorDecode("", "");
        labels[constants[71]] = desDecrypt("", "");
        labels[constants[72]] = desDecryptDefault("", "");
        labels[constants[73]] = desDecrypt("", "");
        labels[constants[74]] = desDecrypt("", "");
        labels[constants[75]] = desDecrypt("", "");
        labels[constants[13]] = desDecryptDefault("", "");
        labels[constants[78]] = xorDecode("", "");
        new Color(constants[91], constants[0], constants[0]);
    }

    /**
     * Returns value < ceil, and xorDecode uses it as its loop bound.
     */
    private static boolean lessThan(final int value, final int ceil) {
        if ((value < ceil)) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        if ((event.getSource() instanceof TickTimer)) {
            throw null;
        }
        throw null;
    }

    /**
     * Wall-clock time in epoch milliseconds, returned as a double; callers cast it back to long.
     */
    private static double now() {
        return new Date().getTime();
    }

    @Override
    public final void componentHidden(final ComponentEvent e) {
    }

    @Override
    public final void componentMoved(final ComponentEvent e) {
    }

    @Override
    public final void componentResized(final ComponentEvent e) {
        throw null;
    }

    @Override
    public final void componentShown(final ComponentEvent e) {
    }

    @Override
    public final void keyPressed(final KeyEvent e) {
        ((KeyAdapter)(null)).keyPressed(e);
    }

    @Override
    public final void keyReleased(final KeyEvent e) {
        ((KeyAdapter)(null)).keyReleased(e);
    }

    @Override
    public final void keyTyped(final KeyEvent e) {
        ((KeyAdapter)(null)).keyTyped(e);
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        // The event source must be a Component, or the cast throws ClassCastException. Focus is
        // requested before the click is passed on.
        final Component source = (Component) e.getSource();
        source.requestFocus();
        ((MouseAdapter)(null)).mouseClicked(e);
    }

    @Override
    public final void mouseEntered(final MouseEvent e) {
        ((MouseAdapter)(null)).mouseEntered(e);
    }

    @Override
    public final void mouseExited(final MouseEvent e) {
        ((MouseAdapter)(null)).mouseExited(e);
    }

    @Override
    public final void mousePressed(final MouseEvent e) {
        ((MouseAdapter)(null)).mousePressed(e);
    }

    @Override
    public final void mouseReleased(final MouseEvent e) {
        ((MouseAdapter)(null)).mouseReleased(e);
    }

    @Override
    public final void mouseDragged(final MouseEvent e) {
        ((MouseAdapter)(null)).mouseDragged(e);
    }

    @Override
    public final void mouseMoved(final MouseEvent e) {
        ((MouseAdapter)(null)).mouseMoved(e);
    }

    @Override
    public final void mouseWheelMoved(final MouseWheelEvent e) {
        ((MouseWheelListener)(null)).mouseWheelMoved(e);
    }

    @Override
    public final void windowActivated(final WindowEvent event) {
    }

    @Override
    public final void windowClosed(final WindowEvent event) {
        final Object source;
        // Returns at once when the event carries no source.
        if (((source = event.getSource()) == null)) {
            return;
        }
        event.getSource();
        if (((HashMap)null).containsKey(null)) {
            // Two-slot record: slot 0 is null and slot 1 holds the close time in epoch
            // milliseconds taken from now().
            final Object[] value = new Object[constants[6]];
            value[constants[0]] = null;
            value[constants[1]] = (long)now();
            throw null;
        }
        throw null;
    }

    @Override
    public final void windowClosing(final WindowEvent event) {
        final Object source;
        // Same early return as windowClosed when the event has no source.
        if (((source = event.getSource()) == null)) {
            return;
        }
        event.getSource();
        if (((HashMap)null).containsKey(null)) {
            // Same two-slot layout as in windowClosed: a null, then the time as epoch
            // milliseconds.
            final Object[] value = new Object[constants[6]];
            value[constants[0]] = null;
            value[constants[1]] = (long)now();
            throw null;
        }
    }

    @Override
    public final void windowDeactivated(final WindowEvent event) {
    }

    @Override
    public final void windowDeiconified(final WindowEvent event) {
    }

    @Override
    public final void windowIconified(final WindowEvent event) {
    }

    @Override
    public final void windowOpened(final WindowEvent event) {
        // The source must be a JFrame, or the cast throws ClassCastException.
        final JFrame frame = (JFrame)(event.getSource());
        // notifyAll needs the frame's monitor, since it would throw IllegalMonitorStateException
        // without it. This wakes every thread waiting on the frame for it to open.
        synchronized (frame) {
            frame.notifyAll();
        }
    }

    @Override
    public final void update(final Observable observable, final Object object) {
        // The Observer payload must be a String. It is wrapped in a reader so it can be consumed
        // line by line.
        final String message = (String) object;
        final BufferedReader reader = new BufferedReader(new StringReader(message));
        ((ZeroSizeComponent)null).process(reader);
    }

    @Override
    public final void stateChanged(final ChangeEvent event) {
        event.getSource();
        throw null;
    }

}
