/*
 * Holds string settings under lower-cased keys and offers lookups by string or by integer, with
 * fallbacks. The string constructor fills the map by tokenising its input, keeping delimiters as
 * tokens, and running a four-state parser over them. The delimiter set, every token the parser
 * compares against and its error message come from the strings table, decrypted once in the static
 * initializer by three helpers. get treats a stored value equal to strings[0] as absent, and
 * getInt builds on get, also treating strings[1] as absent.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class SettingsMap {
    private final static String[] strings;
    private final static int[] ints;

    static {
        ints = new int[19];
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
        ints[15] = 15;
        ints[16] = 16;
        ints[17] = 17;
        ints[18] = 18;
        strings = new String[ints[18]];
        strings[ints[0]] = decryptXor("", "");
        strings[ints[1]] = decryptDigestKey("", "");
        strings[ints[2]] = decryptDigestKey("", "");
        strings[ints[3]] = decryptDes("", "");
        strings[ints[4]] = decryptDes("", "");
        strings[ints[5]] = decryptXor("", "");
        strings[ints[6]] = decryptDigestKey("", "");
        strings[ints[7]] = decryptXor("", "");
        strings[ints[8]] = decryptXor("", "");
        strings[ints[9]] = decryptXor("", "");
        strings[ints[10]] = decryptDes("", "");
        strings[ints[11]] = decryptXor("", "");
        strings[ints[12]] = decryptDes("", "");
        strings[ints[13]] = decryptXor("", "");
        strings[ints[14]] = decryptXor("", "");
        strings[ints[15]] = decryptDigestKey("", "");
        strings[ints[16]] = decryptDes("", "");
        strings[ints[17]] = decryptDigestKey("", "");
    }

    /**
     * The parser stores keys lower-cased and every lookup lower-cases its key, so lookups ignore
     * case; a later entry for the same key replaces the earlier one.
     */
    private HashMap<String, String> values = new HashMap<>();

    public final int getInt(String key, int defaultVal) {
        String s = get(key, null);

        // Integer.decode accepts decimal, 0x or # hex and leading-zero octal, so "0x1F" gives 31;
        // a value that is not a number throws NumberFormatException instead of falling back to
        // defaultVal.
        return s != null && ! s.equals(strings[ints[1]]) ? Integer.decode(s) : defaultVal;
    }

    public final boolean contains(String key) {
        // Tests the raw map, so it is true even for a key whose value get would treat as absent.
        return values.containsKey(key.toLowerCase());
    }

    public final int getIntOrZero(String key) {
        return getInt(key, ints[0]);
    }

    private static boolean isLess(int i, int bound) {
        return i < bound;
    }

    public final String get(String key, String defaultVal) {
        String s = values.get(key.toLowerCase());

        // A missing key and a value equal to strings[0] both return defaultVal.
        return s != null && ! s.equals(strings[ints[0]]) ? s : defaultVal;
    }

    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] originalKey = md.digest(secretKey.getBytes(StandardCharsets.UTF_8));

            // DES takes an 8-byte key, so only the first ints[8] digest bytes are kept.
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

    private static String decryptXor(String encryptedInput, String key) {
        String decryptedString = new String(Base64.getDecoder().decode(encryptedInput.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
        StringBuilder decryptedXor = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int x = ints[0];
        char[] array;
        int length = (array = decryptedString.toCharArray()).length;
        for (int i = ints[0]; isLess(i, length); ++i) {
            // Each char is XORed with the key char at the same index modulo the key length, so the
            // key repeats; with a 2-char key, chars 0, 2 and 4 all use key char 0.
            decryptedXor.append((char)(array[i] ^ keyArray[x % keyArray.length]));
            ++x;
        }
        return String.valueOf(decryptedXor);
    }

    public SettingsMap() {
    }

    public SettingsMap(String s) {
        this();

        // The third argument is true, so delimiter characters come back as tokens of their own,
        // which the states below compare against.
        StringTokenizer stringTokenizer = new StringTokenizer(s + "", strings[ints[11]], ints[1] != 0);

        String key = null;
        String value = null;

        // State 0 waits for a key, 1 follows a key, 2 expects a value and 3 expects the closing
        // token.
        int state = ints[0];

        // A key still pending when the tokens run out, in state 1, 2 or 3, is dropped without
        // error.
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();

            switch (state) {
                case 0:
                    // Tokens equal to strings[12] are skipped between entries; any other token
                    // starts a key, with strings[13] as its value until one is given.
                    if (!token.equals(strings[ints[12]])) {
                        key = token.toLowerCase();
                        value = strings[ints[13]];
                        state = ints[1];
                    }

                    break;

                case 1:
                    // strings[14] stores the key with its default value and strings[15] introduces
                    // an explicit value; any other token here is ignored and the parser stays in
                    // this state.
                    if (token.equals(strings[ints[14]])) {
                        values.put(key, value);
                        state = ints[0];
                    } else if (token.equals(strings[ints[15]])) {
                        state = ints[2];
                    }

                    break;

                case 2:
                    // Any token, even a delimiter, becomes the value.
                    value = token;
                    state = ints[3];
                    break;

                case 3:
                    // Example: the tokens K, strings[15], V, strings[16] store V under the
                    // lower-cased K; any other token after V throws.
                    if (token.equals(strings[ints[16]])) {
                        values.put(key, value);
                        state = ints[0];
                    } else {
                        throw new IllegalArgumentException(strings[ints[17]]);
                    }

                    break;
            }
        }
    }
}
