/*
 * Holds a text part (content) plus an insertion-ordered map of parameters. parse splits the input
 * on strings[2], builds the object from the first piece and, only when there are exactly two
 * pieces, splits the second into parameters and stores their values as given. put URL-encodes
 * values before storing them and get URL-decodes them on the way out, while getRaw and rebuild use
 * the stored text unchanged. toString goes through get, so it shows decoded values. Keys are
 * trimmed both when stored and when looked up.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * QueryString.java
 * Wrapping class for a query string.
 */
public final class QueryString {

    /**
     * Keyed by trimmed names. LinkedHashMap keeps parameters in first-insertion order, which fixes
     * the order in toString and rebuild; putting an existing key again keeps its position and
     * replaces its value.
     */
    private Map<String, String> entries;
    /**
     * Index table. constants[2] (value 2) serves both as the cipher mode, Cipher.DECRYPT_MODE, and
     * as the required piece count in parse, and constants[8] (value 8) is the DES key length.
     */
    private final static int constants[] = new int[] {
        0, // 0
        1, // 1
        2, // 2
        3, // 3
        4, // 4
        5, // 5
        6, // 6
        7, // 7
        8, // DES_KEY_LENGTH
        9, // 9
        10, // 10
        11, // 11
        12, // 12
        13, // 13
        14, // 14
        15, // 15
        16, // 16
    };
    /**
     * Filled once at class load. The entries are used below as charset names, split patterns and
     * replacement pairs, and any of them may be null if its decoding failed.
     */
    private final static String[] strings = new String[] {
        decryptDes("", ""),
        decryptDes("", ""),
        xorDecode("", ""),
        decryptDes("", ""),
        decryptWithKey("", ""),
        xorDecode("", ""),
        decryptWithKey("", ""),
        xorDecode("", ""),
        xorDecode("", ""),
        decryptDes("", ""),
        xorDecode("", ""),
        decryptDes("", ""),
        decryptDes("", ""),
        decryptDes("", ""),
        decryptWithKey("", ""),
        decryptWithKey("", ""),
    };

    /**
     * content is trimmed and normalized, so it may differ from the original text.
     */
    public String content;

    /**
     * strings[1] is passed as the charset name. An unsupported name surfaces as an unchecked
     * IllegalArgumentException instead of the checked exception.
     */
    private static String urlEncode(final String s) {
        try {
            return URLEncoder.encode(s, strings[constants[1]]);
        } catch (UnsupportedEncodingException exception) {
            throw new IllegalArgumentException(exception);
        }
    }

    /**
     * Uses strings[0] as the charset name, a different entry from the strings[1] that urlEncode
     * uses.
     */
    private static String urlDecode(final String s) {
        try {
            return URLDecoder.decode(s, strings[constants[0]]);
        } catch (UnsupportedEncodingException exception) {
            throw new IllegalArgumentException(exception);
        }
    }


    /**
     * Returns null for a missing key. Otherwise the stored value is URL-decoded, so values that
     * parse stored raw are decoded here too.
     */
    public final String get(final String key) {
        String result = null;
        if (containsKey(key)) {
            result = entries.get(String.valueOf(key).trim());
            result = urlDecode(result);
        }
        return result;
    }

    private boolean containsKey(final String key) {
        return entries.containsKey(String.valueOf(key).trim());
    }

    /**
     * Returns the stored text without decoding, or null when the key is absent.
     */
    public final String getRaw(final String key) {
        return entries.get(String.valueOf(key).trim());
    }

    /**
     * The value is URL-encoded before it is stored, so getRaw returns the encoded form and get
     * returns the original.
     */
    public final void put(final String key, final String value) {
        entries.put(String.valueOf(key).trim(), urlEncode(value));
    }

    /**
     * After the construction the QueryString has no entries; the content is the trimmed and normalized text.
     */
    public QueryString(final String content) {
        // The explicit check is needed because String.valueOf below would otherwise turn null into
        // the text "null"; the message is strings[8].
        if (content == null) {
            throw new NullPointerException(strings[constants[8]]);
        }
        // After trimming, three replace calls run in sequence, replacing strings[9], strings[11]
        // and strings[13] with strings[10], strings[12] and strings[14]. Each later replacement
        // sees the output of the earlier ones.
        this.content = String.valueOf(content).trim().replace(strings[constants[9]], strings[constants[10]])
            .replace(strings[constants[11]], strings[constants[12]])
            .replace(strings[constants[13]], strings[constants[14]]);
        // The map starts empty; only put and parse add entries.
        entries = new LinkedHashMap<String, String>();
    }

    @Override
    public final String toString() {
        // Starts from content and appends each key followed by its decoded value. first starts
        // true and turns false after the first pair, so the separator step runs only from the
        // second pair on.
        String result = this.content + "";
        boolean first = constants[1] != 0;
        final Iterator<String> iterator = entries.keySet().iterator();
        while (iterator.hasNext()) {
            final String key = iterator.next();
            if (!first) {
                result += "";
            }
            result += (key + "" + get(key));
            first = constants[0] != 0;
        }
        return result + "";
    }

    /**
     * Builds the text from the content and the raw entries.
     */
    public final String rebuild() {
        // Unlike toString, values come straight from the map, so values added by put appear
        // URL-encoded. With no entries the result is just content.
        String result = this.content;
        if (!entries.isEmpty()) {
            boolean first = constants[1] != 0;
            final Iterator<String> iterator = entries.keySet().iterator();
            while (iterator.hasNext()) {
                final String key = iterator.next();
                if (first) {
                    result += ("" + key + "" + entries.get(key));
                    first = constants[0] != 0;
                } else {
                    result += ("" + key + "" + entries.get(key));
                }
            }
        }
        return result;
    }

    public static QueryString parse(final String content) {
        // String.split treats strings[2] as a regular expression and drops trailing empty pieces,
        // so input that ends with the separator yields one piece and no parameters. Three or more
        // pieces also leave the map empty.
        final String[] parts = content.split(strings[constants[2]]);
        final QueryString result;

        final String textPart = parts[constants[0]];
        result = new QueryString(textPart);
        if (equalInts(parts.length, constants[2])) {
            final String[] params = parts[constants[1]].split(strings[constants[3]]);
            for (final String param : params) {
                // The key is the first piece of a split on strings[4]. value keeps the default
                // strings[5] unless splitting on strings[6] gives exactly two pieces, in which
                // case the value is the second piece of a split on strings[7].
                final String key = param.split(strings[constants[4]])[constants[0]];
                String value = strings[constants[5]];
                final int count = param.split(strings[constants[6]]).length;
                if (equalInts(count, constants[2])) {
                    value = param.split(strings[constants[7]])[constants[1]];
                }
                // The value is stored raw, as it appeared in the input. A repeated key keeps its
                // first position but takes the later value.
                result.entries.put(String.valueOf(key).trim(), value);
            }
        }
        return result;
    }

    private static boolean equalInts(final int first, final int second) {
        if (first == second) {
            return true;
        }
        return false;
    }

    /**
     * Same Base64-then-decrypt path as decryptDes, with the full digest as the key; errors print a
     * stack trace and return null.
     */
    private static String decryptWithKey(final String encoded, final String key) {
        try {
            final SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * XORs each Base64-decoded char with the key char at index keyIndex modulo the key length,
     * starting at 0.
     */
    private static String xorDecode(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (final char c : decoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    /**
     * The digest is cut or zero-padded to 8 bytes (constants[8]) for the DES key, then decrypted
     * in mode 2; failures print the stack trace and return null.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

}
