/*
 * A KarelRobot subclass that adds right and about turns and a pause that repaints the world and
 * sleeps between steps. Its messages are decrypted once in the static initializer by three
 * helpers: two Base64-decode then decrypt with a digest-derived key, and one Base64-decodes then
 * XORs with a repeating key. Each turn prints a message, calls failWithoutWorld, computes the new
 * direction with GridPanel, stores it, lets the world finish editing and prints the direction
 * name. run is overridden with an empty body.
 */
package unnamed;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.ImageIcon;

public final class ProgramRunner extends KarelRobot {
    /**
     * Slot 0 names the resource the constructor looks up; slots 1 to 4 are the messages the turns
     * print or pass to failWithoutWorld.
     */
    private final static String[] strings;
    private final static int[] ints;

    static {
        ints = new int[15];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 3;
        ints[4] = 4;
        ints[5] = 5;
        ints[6] = 6;
        ints[7] = 7;
        ints[8] = 8;
        ints[9] = 9;
        ints[10] = 10;
        ints[11] = 11;
        ints[12] = 12;
        ints[13] = 13;
        ints[14] = 14;
        strings = new String[ints[14]];
        strings[ints[0]] = decryptDigestKey("", "");
        strings[ints[1]] = decodeXor("", "");
        strings[ints[2]] = decryptDes("", "");
        strings[ints[3]] = decryptDes("", "");
        strings[ints[4]] = decryptDigestKey("", "");
        strings[ints[5]] = decodeXor("", "");
        strings[ints[6]] = decryptDes("", "");
        strings[ints[7]] = decryptDigestKey("", "");
        strings[ints[8]] = decryptDigestKey("", "");
        strings[ints[9]] = decryptDigestKey("", "");
        strings[ints[10]] = decodeXor("", "");
        strings[ints[11]] = decodeXor("", "");
        strings[ints[12]] = decodeXor("", "");
        strings[ints[13]] = decryptDigestKey("", "");
        Color black = Color.BLACK;
        Color blue = Color.BLUE;
        Color cyan = Color.CYAN;
        Color darkGray = Color.DARK_GRAY;
        Color gray = Color.GRAY;
        Color green = Color.GREEN;
        Color lightGray = Color.LIGHT_GRAY;
        Color magenta = Color.MAGENTA;
        Color orange = Color.ORANGE;
        Color pink = Color.PINK;
        Color red = Color.RED;
        Color white = Color.WHITE;
        Color yellow = Color.YELLOW;
    }

    public ProgramRunner() {
        new ImageIcon(ResourceLocator.findResource(
                strings[ints[0]]));
    }

    @Override
    public final void pause(double milliseconds) {
        // ready starts true and becomes false only when a zoom listener is attached and its scale
        // is above 0.98.
        boolean ready = ints[1] != 0;

        final Zoomable listener = world.listener;

        if (listener != null && listener.getScale() > 0.98) {
            ready = ints[0] != 0;
        }

        // The world is marked ready while the repaint is requested, then left holding the computed
        // value.
        world.ready = ints[1] != 0;
        world.repaint();

        world.ready = ready;

        // An interrupt ends the pause early; the exception is swallowed and the interrupt status,
        // which sleep clears, is not restored.
        try {
            // Whole milliseconds go to the first argument and the fraction to nanoseconds: 12.5
            // gives sleep(12, 500000).
            final int millis = (int) milliseconds;
            Thread.sleep(
                    millis, // millisecond part
                    (int) Math.round((milliseconds - millis) * 1000000));
        } catch (InterruptedException ignored) {
        }
    }

    public final void turnRight() {
        print(strings[ints[3]]);
        // failWithoutWorld runs before world is used by finishEditing below.
        failWithoutWorld(strings[ints[4]]);

        // GridPanel.nextDirection maps the value read by getY() to the next direction, which setX
        // stores before the world is told to finish editing.
        final int newDirection = GridPanel.nextDirection(getY());
        setX(newDirection);

        world.finishEditing();
        print(GridPanel.directionName(newDirection).toLowerCase() + "");
    }

    public final void turnAround() {
        print(strings[ints[1]]);
        failWithoutWorld(strings[ints[2]]);

        // Same steps as turnRight, except that GridPanel.oppositeDirection supplies the direction
        // and the messages come from slots 1 and 2.
        final int newDirection = GridPanel.oppositeDirection(getY());
        setX(newDirection);

        world.finishEditing();
        print(GridPanel.directionName(newDirection).toLowerCase() + "");
    }

    @Override
    public final void run() {
    }

    /**
     * Hashes the secret as UTF-8 and uses the full digest as the key, then Base64-decodes the
     * data, decrypts it and reads the result as UTF-8; any failure prints the stack trace and
     * yields null.
     */
    private static String decryptDigestKey(String encryptedData, String secretKey) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] key = md.digest(secretKey.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(decodedData);

            return new String(decryptedData,StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes to a UTF-8 string, then XORs each char with the key char at the same position
     * modulo the key length; with a 3-char key, char 4 uses key char 1.
     */
    private static String decodeXor(String encryptedInput, String key) {
        String decryptedString = new String(Base64.getDecoder().decode(encryptedInput.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
        StringBuilder decryptedXor = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int x = ints[0];
        char[] array;
        int length = (array = decryptedString.toCharArray()).length;
        for (int i = ints[0]; i < length; ++i) {
            // x advances in step with i, so it always equals i.
            decryptedXor.append((char)(array[i] ^ keyArray[x % keyArray.length]));
            ++x;
        }
        return String.valueOf(decryptedXor);
    }

    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] originalKey = md.digest(secretKey.getBytes(StandardCharsets.UTF_8));

            // Keeps the first ints[8] (8) digest bytes, the key size DES takes.
            byte[] desKey = Arrays.copyOf(originalKey, ints[8]);

            SecretKeySpec secretKeySpec = new SecretKeySpec(desKey, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(decodedData);

            return new String(decryptedData,StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
