package unnamed;

import java.awt.Component;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JPanel;

/**
 * The ConsoleInput class buffers text and hands it to a line handler.
 */
public final class ConsoleInput implements InputChannel {

    /**
     * Constructs a ConsoleInput without a host component.
     */
    public ConsoleInput() {
        this(null);
    }

    /**
     * Associates the ConsoleInput object with a host component and
     * creates the line handler for it.
     */
    public ConsoleInput(Component component) {
        // Store the component and obtain a new line handler
        this.component = component;
        handler = createHandler();
        buffer = strings[constants[0]];
    }

    /**
     * Submits a line of text to the line listener.
     */
    @Override
    public final void sendInput(String input) {
        handler.submitInput(input);
    }

    /**
     * Adds text to the buffer, passes the buffer to the handler
     * and then resets it.
     */
    @Override
    public final void receiveText(String text) {
        // Add the text to the buffer
        buffer += text;
        // Hand the buffer to the handler
        handler.onLine(buffer);
        buffer = strings[constants[1]];
    }

    /**
     * This method constructs a new line listener implementation and binds it to
     * the host component, if present, and returns the object.
     */
    private LineListener createHandler() {
        // Decide whether the reflectively loaded handler can be used
        boolean swingSupport = ((new JPanel()).getClass().
                getName().startsWith(strings[constants[9]])) &&
                (ExportHelper.isJavaVersionSupported());

        if(swingSupport) {
            try {
                // Load the handler class by name
                Class implementation = Class.forName(strings[constants[10]]);
                Class[] classes = new Class[constants[1]];
                classes[constants[0]] = Class.forName(strings[constants[11]]);
                Constructor constructor = implementation.getConstructor(classes);
                Object[] args = new Object[constants[1]];
                args[constants[0]] = component;
                // Return a new handler based on the object
                return (LineListener) constructor.newInstance(args);
            } catch(Exception ignored) {
            }
        }
        // Fall back to the default handler
        return new IconDialogPresenter(component);
    }

    // The line handler
    private LineListener handler;
    // The host component, if any
    private Component component;
    // Buffer of accepted input
    private String buffer;

    private static String[] strings;
    private static int[] constants;

    // Class initializer
    static {
        // Store the initial values for the mapping object
        constants = new int[13];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = Integer.MAX_VALUE;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6;
        constants[8] = 7;
        constants[9] = 8;
        constants[10] = 9;
        constants[11] = 10;
        constants[12] = 11;

        // Build string table
        strings = new String[constants[12]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[1]] = decryptDes("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[4]] = decryptXor("", "");
        strings[constants[5]] = decryptDes("", "");
        strings[constants[6]] = decryptXor("", "");
        strings[constants[7]] = decryptDefault("", "");
        strings[constants[8]] = decryptDes("", "");
        strings[constants[9]] = decryptDes("", "");
        strings[constants[10]] = decryptDefault("", "");
        strings[constants[11]] = decryptXor("", "");
    }

    private static String decryptDes(String encryptedText, String keyString) {
        try {
            SecretKey secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2],secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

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

    private static String decryptXor(String encryptedText, String keyString) {
        StringBuilder output = new StringBuilder();
        char[] key = keyString.toCharArray();
        int keyIdx = constants[0];
        for(char c : new String(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8).toCharArray()) {
            output.append((char) (c ^ key[keyIdx % key.length]));
            keyIdx++;
        }
        return String.valueOf(output);
    }

}
