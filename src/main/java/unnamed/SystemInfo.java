/*
 * Provides fixed strings and a few environment lookups. A static block fills strings once at class
 * load through three decoding helpers, two of which return null on failure, and keeps slot 16 as
 * value. The public methods then read those slots. findJarEntry searches one system property split
 * on another, describeEnvironment joins the title, value and the first set property from a list,
 * and isDefault compares value with slot 10 by reference.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class SystemInfo {
    
    private static String value;
    private static String[] strings;
    
    /**
     * ints[n] holds n for each index from 0 to 17, so strings has 17 slots, 0 to 16.
     */
    private static int[] ints;
    static {
        ints = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
        strings = new String[ints[17]];
        strings[ints[0]] = xorDecode("", "");
        strings[ints[1]] = xorDecode("", "");
        strings[ints[2]] = decryptAes("", "");
        strings[ints[3]] = xorDecode("", "");
        strings[ints[4]] = decryptDes("", "");
        strings[ints[5]] = xorDecode("", "");
        strings[ints[6]] = decryptDes("", "");
        strings[ints[7]] = decryptAes("", "");
        strings[ints[8]] = xorDecode("", "");
        strings[ints[9]] = xorDecode("", "");
        strings[ints[10]] = xorDecode("", "");
        strings[ints[11]] = decryptAes("", "");
        strings[ints[12]] = decryptAes("", "");
        strings[ints[13]] = decryptAes("", "");
        strings[ints[14]] = decryptDes("", "");
        strings[ints[15]] = decryptAes("", "");
        strings[ints[16]] = decryptAes("", "");
        value = strings[ints[16]];
    }
    
    public static final String findJarEntry() {
        // Both property names come from strings; the second property's value is split on the
        // first, which String.split reads as a regular expression, and a missing second property
        // makes cp null so split throws.
        String cpDelim = System.getProperty(strings[ints[2]]);
        String cp = System.getProperty(strings[ints[3]]);
        String[] exploded = cp.split(cpDelim);
        for (int x = ints[0]; lessThan(x, exploded.length); x++) {
            String entry = exploded[x];
            // The first piece ending with strings[4] wins, and strings[5] is returned when no
            // piece matches.
            if (entry.endsWith(strings[ints[4]])) {
                return entry;
            }
        }
        return strings[ints[5]];
    }
    
    private static boolean lessThan(int x, int y) {
        return x < y;
    }
    
    private static boolean sameRef(Object first, Object second) {
        return first == second;
    }
    
    public static final String getValue() {
        return value;
    }
    
    private static String decryptAes(String str, String key) {
        SecretKeySpec k = null;
        try {
            // On any exception it prints the stack trace and returns null, which leaves that
            // strings slot null.
            k = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher c = Cipher.getInstance("");
            c.init(ints[2], k);
            byte[] d = c.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)));
            return new String(d, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    public static final boolean isDefault() {
        // Compares references, not text: equal contents in a different String object give false,
        // and two null slots give true.
        return sameRef(strings[ints[10]], value) ? ints[1] != 0 : ints[0] != 0;
    }
    
    /**
     * Base64-decodes the input as UTF-8, then XORs each char with the key char at the same
     * position modulo the key length, so with a three-char key the fourth char reuses key char 0.
     */
    private static String xorDecode(String encoded, String key) {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyLen = keyChars.length;
        int idx = ints[0];
        for (char t : decoded.toCharArray()) {
            sb.append((char) (t ^ keyChars[idx % keyLen]));
            idx++;
        }
        return sb.toString();
    }
    
    public static String describeEnvironment() {
        StringBuilder sb = new StringBuilder();
        sb.append(getTitle());
        sb.append("\n");
        // value is compared by reference with strings[0]; when they are the same object,
        // strings[1] is appended instead, otherwise value is appended followed by a newline.
        sb.append(sameRef(value, strings[ints[0]]) ? strings[ints[1]] : value + "\n");
        // Property names tried in order; strings[8] is kept when neither property is set.
        String[] types = new String[] {strings[ints[6]], strings[ints[7]]};
        String type = strings[ints[8]];
        // first property that is set and not empty wins
        for (int r = ints[0]; lessThan(r, types.length); r++) {
            String prop = types[r];
            String propertyValue = System.getProperty(prop);
            if ((propertyValue != null) && (!propertyValue.isEmpty())) {
                type = propertyValue;
                break;
            }
        }
        sb.append(type);
        sb.append("");
        return sb.toString();
    }
    
    public static final String getTitle() {
        return strings[ints[9]];
    }
    
    private static String decryptDes(String encoded, String password) {
        SecretKeySpec k = null;
        try {
            // The digest is cut to ints[8], eight bytes, the key size DES takes; failure handling
            // matches decryptAes.
            k = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(ints[2], k);
            byte[] d = c.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(d, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
