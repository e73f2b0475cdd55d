package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class BaseApplet extends StylableComponent {
    private static int[] constants3;
    private StringBuilder buffer;
    private boolean echoEnabled;

    private static String[] strings2;

    static {
        BaseApplet.constants3 = new int[15];
        BaseApplet.constants3[0] = 0;
        BaseApplet.constants3[1] = 1;
        BaseApplet.constants3[2] = 2;
        BaseApplet.constants3[3] = 10;
        BaseApplet.constants3[4] = 3;
        BaseApplet.constants3[5] = 4;
        BaseApplet.constants3[6] = 5;
        BaseApplet.constants3[7] = 6;
        BaseApplet.constants3[8] = 7;
        BaseApplet.constants3[9] = 8;
        BaseApplet.constants3[10] = 9;
        BaseApplet.constants3[11] = 11;
        BaseApplet.constants3[12] = 12;
        BaseApplet.constants3[13] = 13;
        BaseApplet.constants3[14] = 14;
        BaseApplet.strings2 = new String[BaseApplet.constants3[14]];
        BaseApplet.strings2[BaseApplet.constants3[0]] = decryptDes("", "");
        BaseApplet.strings2[BaseApplet.constants3[1]] = decryptWithKey("", "");
        BaseApplet.strings2[BaseApplet.constants3[2]] = decryptWithKey("", "");
        BaseApplet.strings2[BaseApplet.constants3[4]] = decryptDes("", "");
        BaseApplet.strings2[BaseApplet.constants3[5]] = decodeXor("", "");
        BaseApplet.strings2[BaseApplet.constants3[6]] = decryptDes("", "");
        BaseApplet.strings2[BaseApplet.constants3[7]] = decodeXor("", "");
        BaseApplet.strings2[BaseApplet.constants3[8]] = decodeXor("", "");
        BaseApplet.strings2[BaseApplet.constants3[9]] = decryptDes("", "");
        BaseApplet.strings2[BaseApplet.constants3[10]] = decryptDes("", "");
        BaseApplet.strings2[BaseApplet.constants3[3]] = decryptDes("", "");
        BaseApplet.strings2[BaseApplet.constants3[11]] = decryptDes("", "");
        BaseApplet.strings2[BaseApplet.constants3[12]] = decryptDes("", "");
        BaseApplet.strings2[BaseApplet.constants3[13]] = decryptDes("", "");
    }

    private static String decryptDes(String encodedString, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyHash = md.digest(key.getBytes(StandardCharsets.UTF_8));

            byte[] truncatedKey = Arrays.copyOf(keyHash, BaseApplet.constants3[9]);
            SecretKeySpec desKey = new SecretKeySpec(truncatedKey, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(BaseApplet.constants3[2], desKey);

            byte[] encryptedData = Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedData);

            return new String(decryptedBytes, StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String decodeXor(String s, String t) {
        String decoded = new String(Base64.getDecoder()
                .decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder b = new StringBuilder();
        char[] keyChars = t.toCharArray();
        char[] bChars = decoded.toCharArray();

        int index = BaseApplet.constants3[0];
        for (char c : bChars) {
            b.append((char) (c ^ keyChars[index % keyChars.length]));
            index++;
        }

        return String.valueOf(b);
    }

    private static String decryptWithKey(String encryptedText, String key) {
        try {
            MessageDigest hasher = MessageDigest.getInstance("");

            byte[] keyHash = hasher.digest(key.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec keySpec = new SecretKeySpec(keyHash, "");

            Cipher cipher = Cipher.getInstance("");

            cipher.init(BaseApplet.constants3[2], keySpec);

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
        echoEnabled = BaseApplet.constants3[0] != 0;
        buffer = new StringBuilder();

        add(layoutConstraint, BaseApplet.strings2[BaseApplet.constants3[0]]);
        validate();
    }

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
            buffer.append((char) BaseApplet.constants3[3]);
        }

        super.receiveText(text);
    }

    @Override
    protected final BaseComponent createComponent() {
        return new BaseComponent();
    }
}
