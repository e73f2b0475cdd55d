/*
 * Provides an abstract component base that fills a string table once at class load, places the
 * inherited console using the first of those strings, and can keep a running copy of text it
 * receives before passing it on. Three private helpers turn Base64 input into text: one decrypts
 * with DES under the first eight bytes of a key digest, one uses the whole digest as the key, and
 * one XORs against a repeating key. The two cipher helpers print and swallow their exceptions and
 * return null, so a failed entry leaves a null in the table. Subclasses supply behaviour through
 * init and run, while receiveText and createComponent are fixed.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class BaseApplet extends StylableComponent {
    /**
     * Index table read by the whole class; entry i is i, except that slot 3 holds 10 and slots 4
     * to 10 hold 3 to 9, so every lookup goes through this array rather than a literal.
     */
    private static int[] constants;
    private StringBuilder buffer;
    private boolean echoEnabled;

    /**
     * Filled once in the static block; slots 0 to 13 each get exactly one helper result, which may
     * be null if a cipher helper failed.
     */
    private static String[] strings;

    static {
        // The constants must be assigned before any helper runs, because the helpers read them for
        // key length, cipher mode and the XOR start index; reordering would throw
        // NullPointerException during class initialisation.
        BaseApplet.constants = new int[15];
        BaseApplet.constants[0] = 0;
        BaseApplet.constants[1] = 1;
        BaseApplet.constants[2] = 2;
        BaseApplet.constants[3] = 10;
        BaseApplet.constants[4] = 3;
        BaseApplet.constants[5] = 4;
        BaseApplet.constants[6] = 5;
        BaseApplet.constants[7] = 6;
        BaseApplet.constants[8] = 7;
        BaseApplet.constants[9] = 8;
        BaseApplet.constants[10] = 9;
        BaseApplet.constants[11] = 11;
        BaseApplet.constants[12] = 12;
        BaseApplet.constants[13] = 13;
        BaseApplet.constants[14] = 14;
        // The length is constants[14], which is 14, matching the fourteen assignments below.
        BaseApplet.strings = new String[BaseApplet.constants[14]];
        BaseApplet.strings[BaseApplet.constants[0]] = decryptDes("", "");
        BaseApplet.strings[BaseApplet.constants[1]] = decryptWithKey("", "");
        BaseApplet.strings[BaseApplet.constants[2]] = decryptWithKey("", "");
        BaseApplet.strings[BaseApplet.constants[4]] = decryptDes("", "");
        BaseApplet.strings[BaseApplet.constants[5]] = decodeXor("", "");
        BaseApplet.strings[BaseApplet.constants[6]] = decryptDes("", "");
        BaseApplet.strings[BaseApplet.constants[7]] = decodeXor("", "");
        BaseApplet.strings[BaseApplet.constants[8]] = decodeXor("", "");
        BaseApplet.strings[BaseApplet.constants[9]] = decryptDes("", "");
        BaseApplet.strings[BaseApplet.constants[10]] = decryptDes("", "");
        // Slot 10 is filled here, out of sequence, because constants[3] holds 10.
        BaseApplet.strings[BaseApplet.constants[3]] = decryptDes("", "");
        BaseApplet.strings[BaseApplet.constants[11]] = decryptDes("", "");
        BaseApplet.strings[BaseApplet.constants[12]] = decryptDes("", "");
        BaseApplet.strings[BaseApplet.constants[13]] = decryptDes("", "");
    }

    /**
     * Hashes the key's UTF-8 bytes, keeps the first constants[9] bytes (8) of the digest as a DES
     * key, Base64-decodes the input and runs it through the cipher in the mode held in
     * constants[2], returning the result as UTF-8 text. Any failure, such as bad Base64 or bad
     * padding, is printed and yields null.
     */
    private static String decryptDes(String encodedString, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyHash = md.digest(key.getBytes(StandardCharsets.UTF_8));

            byte[] truncatedKey = Arrays.copyOf(keyHash, BaseApplet.constants[9]);
            SecretKeySpec desKey = new SecretKeySpec(truncatedKey, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(BaseApplet.constants[2], desKey);

            byte[] encryptedData = Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedData);

            return new String(decryptedBytes, StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Base64-decodes s to a UTF-8 string and XORs each char with the key char at index modulo key
     * length; with a three-char key, chars 0 to 4 use key chars 0, 1, 2, 0, 1. Unlike the cipher
     * helpers it catches nothing, so bad Base64 throws, and non-empty input with an empty key
     * throws ArithmeticException from the modulo.
     */
    private static String decodeXor(String s, String t) {
        String decoded = new String(Base64.getDecoder()
                .decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder b = new StringBuilder();
        char[] keyChars = t.toCharArray();
        char[] bChars = decoded.toCharArray();

        int index = BaseApplet.constants[0];
        for (char c : bChars) {
            b.append((char) (c ^ keyChars[index % keyChars.length]));
            index++;
        }

        return String.valueOf(b);
    }

    /**
     * Same flow as decryptDes, but the whole digest becomes the key instead of its first eight
     * bytes, so the key length is whatever the digest produces.
     */
    private static String decryptWithKey(String encryptedText, String key) {
        try {
            MessageDigest hasher = MessageDigest.getInstance("");

            byte[] keyHash = hasher.digest(key.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec keySpec = new SecretKeySpec(keyHash, "");

            Cipher cipher = Cipher.getInstance("");

            cipher.init(BaseApplet.constants[2], keySpec);

            byte[] encryptedBytes = Base64.getDecoder()
                    .decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public BaseApplet() {
        // constants[0] is 0, so echoing starts off and receiveText keeps no copy unless the flag
        // is later set.
        echoEnabled = BaseApplet.constants[0] != 0;
        buffer = new StringBuilder();

        // Passes the inherited console to add with the slot-0 string as the second argument, then
        // validate() lays the container out again so the new child is sized.
        add(console, BaseApplet.strings[BaseApplet.constants[0]]);
        validate();
    }

    /**
     * Left empty here; subclasses override init and run for their own start-up and work.
     */
    @Override
    public void init() {
    }

    @Override
    public void run() {
    }

    @Override
    public final void receiveText(String text) {
        // Keeps a newline-separated copy of the text when echoing is on
        if (echoEnabled) {
            buffer.append(text);
            // The separator char comes from constants[3], which is 10.
            buffer.append((char) BaseApplet.constants[3]);
        }

        // Delegation happens after the copy is taken, so the buffered text is kept even if the
        // superclass call throws.
        super.receiveText(text);
    }

    @Override
    protected final BaseComponent createComponent() {
        // Returns a fresh BaseComponent on every call; being final, subclasses cannot swap the
        // component type.
        return new BaseComponent();
    }
}
