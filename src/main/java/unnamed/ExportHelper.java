/*
 * Reads or sets two labels on a file through classes and methods loaded by reflection, and
 * compares the running Java version against a required one. Every class name, method name and
 * property key it uses comes from the strings table, which the static block fills once when the
 * class loads. isSupportedPlatform caches the detected platform kind in osType, and convert,
 * convertPath and convertWithLabels each call it first and return quietly when it is false.
 * Reflection failures are caught and dropped, so the caller never learns whether a label copy or
 * write failed.
 */
package unnamed;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ExportHelper {

    /**
     * Set on the first call to isJavaVersionSupported so that the comparison runs only once;
     * versionSupported then holds the cached answer.
     */
    private static boolean versionChecked;
    private static boolean versionSupported;
    // Detected platform kind, -1 until the first check
    private static int osType;

    // Encoded strings, decoded when the class loads
    private static String[] strings;

    static {
        // The table is filled before any public method can run, because every lookup indexes into
        // it; a decoding routine that fails leaves null in its slot.
        strings = new String[35];
        strings[0] = decryptCipher("", "");
        strings[1] = decryptCipher("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decryptDes("", "");
        strings[4] = decryptCipher("", "");
        strings[5] = xorDecode("", "");
        strings[6] = decryptCipher("", "");
        strings[7] = decryptDes("", "");
        strings[8] = decryptDes("", "");
        strings[9] = decryptDes("", "");
        strings[10] = decryptCipher("", "");
        strings[11] = xorDecode("", "");
        strings[12] = decryptDes("", "");
        strings[13] = xorDecode("", "");
        strings[14] = decryptCipher("", "");
        strings[15] = decryptCipher("", "");
        strings[16] = decryptCipher("", "");
        strings[17] = decryptCipher("", "");
        strings[18] = decryptCipher("", "");
        strings[19] = xorDecode("", "");
        strings[20] = xorDecode("", "");
        strings[21] = decryptCipher("", "");
        strings[22] = decryptCipher("", "");
        strings[23] = decryptDes("", "");
        strings[24] = xorDecode("", "");
        strings[25] = xorDecode("", "");
        strings[26] = decryptCipher("", "");
        strings[27] = decryptCipher("", "");
        strings[28] = xorDecode("", "");
        strings[29] = xorDecode("", "");
        strings[30] = decryptDes("", "");
        strings[31] = decryptCipher("", "");
        strings[32] = decryptDes("", "");
        strings[33] = decryptCipher("", "");
        strings[34] = xorDecode("", "");
        osType = -1;
    }

    // Copies the two labels of src onto dst through reflection
    public static void convert(final File src, final File dst) {
        if (!isSupportedPlatform())
            return;
        try {
            // The two reader methods take one argument of the type named by strings[15], and the
            // writer takes an argument of the type named by strings[19] plus two label objects;
            // all three are invoked as static methods with a null target.
            final Class<?> labelType = Class.forName(strings[13]);
            final Class<?> helperType = Class.forName(strings[14]);
            final Class<?>[] fileParams = new Class<?>[]{Class.forName(strings[15])};
            final Method readFirst = helperType.getMethod(strings[16], fileParams);
            final Method readSecond = helperType.getMethod(strings[17], fileParams);
            final Method writeLabels = helperType.getMethod(strings[18], new Class<?>[]{
                    Class.forName(strings[19]), labelType, labelType});
            // One argument array serves both reads, and their results go to the writer in the same
            // order, so dst gets src's first label first and its second label second.
            final Object[] srcArgs = new Object[]{src};
            final Object first = readFirst.invoke(null, srcArgs);
            final Object second = readSecond.invoke(null, srcArgs);
            writeLabels.invoke(null, new Object[]{dst, first, second});
        } catch (Exception e) {
        }
    }

    /**
     * Wraps the path in a File and delegates to convertWithLabels, so the platform is checked here
     * and again inside that call; any exception is dropped.
     */
    public static void convertPath(final String src, final String text0, final String text1) {
        if (!isSupportedPlatform())
            return;
        try {
            convertWithLabels(new File(src), text0, text1);
        } catch (Exception e) {
        }
    }

    /**
     * Takes the first 8 bytes of the digest of key as a DES key, Base64-decodes data, decrypts it
     * and reads the bytes as UTF-8; any failure prints the stack trace and returns null.
     */
    private static String decryptDes(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(
                            key.getBytes(StandardCharsets.UTF_8)),
                    8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(
                            Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Sets the two labels of src, each padded or cut to four characters
    public static void convertWithLabels(final File src, final String text0, final String text1) {
        if (!isSupportedPlatform())
            return;
        try {
            final Class<?> labelType = Class.forName(strings[8]);
            final Class<?> helperType = Class.forName(strings[9]);
            // Each label object is built through the label type's one-argument constructor, whose
            // parameter type is named by strings[10]; the writer is looked up with that label type
            // in both label slots.
            final Constructor<?> labelConstructor = labelType.getConstructor(new Class<?>[]{Class.forName(strings[10])});
            final Method writeLabels = helperType.getMethod(strings[12], new Class<?>[]{
                    Class.forName(strings[11]), labelType, labelType});
            // Appending four spaces before cutting to four characters fixes each label's length:
            // "ab" becomes "ab" plus two spaces, "abcdef" becomes "abcd", and a null text becomes
            // "null".
            final Object first = labelConstructor.newInstance(new Object[]{(text0 + "    ").substring(0, 4)});
            final Object second = labelConstructor.newInstance(new Object[]{(text1 + "    ").substring(0, 4)});
            writeLabels.invoke(null, new Object[]{
                    src,
                    first,
                    second
            });
        } catch (Exception e) {
        }
    }

    /**
     * Base64-decodes the input, reads it as UTF-8, then XORs each character with the key character
     * at the same index modulo the key length, so a three-character key starts over at its first
     * character on the fourth character.
     */
    private static String xorDecode(final String base64, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(
                base64.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        for (int i = 0; i < length; i++) {
            sb.append((char) (chars[i] ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(sb);
    }

    /**
     * Works like decryptDes, except that the whole digest of key is the key material and the
     * cipher is the one named in the calls below; a failure likewise prints the trace and returns
     * null.
     */
    private static String decryptCipher(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(
                            key.getBytes(StandardCharsets.UTF_8)),
                    "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(
                            Base64.getDecoder().decode(
                                    data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Compares the running version with the required one, then checks for a class; result is cached
    public static boolean isJavaVersionSupported() {
        // versionChecked is set before the work is done, so later calls return the cached
        // versionSupported, which stays false unless both checks pass.
        if (!versionChecked) {
            versionChecked = true;
            versionSupported = false;
            final String required = strings[24];
            final String current = System.getProperty(strings[21]);
            final StringTokenizer currentParts = new StringTokenizer(current, strings[22]);
            final StringTokenizer requiredParts = new StringTokenizer(required, strings[23]);
            // Parts are compared as numbers from the left and equal pairs are skipped, so the
            // first unequal pair decides: current parts 1, 8, 0 against required 1, 6 give 8 > 6
            // and cmp 1. A part that is not a number makes Integer.parseInt throw
            // NumberFormatException, which this method does not catch.
            while (true) {
                int cmp;
                if (currentParts.hasMoreTokens() && requiredParts.hasMoreTokens()) {
                    final int currentPart = Integer.parseInt(currentParts.nextToken());
                    final int requiredPart = Integer.parseInt(requiredParts.nextToken());
                    if (currentPart == requiredPart) {
                        continue;
                    }
                    cmp = currentPart < requiredPart ? -1 : 1;
                } else {
                    // When one side runs out of parts, the side with parts left counts as higher:
                    // current 1, 6 against required 1, 6, 0 gives -1, and running out on both
                    // sides together gives 0.
                    cmp = currentParts.hasMoreTokens() ? 1
                            : requiredParts.hasMoreTokens() ? -1 : 0;
                }
                // Only a current version equal to or above the required one goes on to the class
                // lookup; a missing class is caught and leaves the result false.
                if (cmp >= 0) {
                    try {
                        versionSupported = Class.forName(strings[25]) != null;
                    } catch (Exception e) {
                    }
                }
                break;
            }
        }
        return versionSupported;
    }

    // Detects the platform kind once from a system property and checks it against kind 1
    public static boolean isSupportedPlatform() {
        int type;
        // A cached kind skips the property lookup, and osType is written only once, at the end of
        // the first detection.
        if (osType != -1) {
            type = osType;
        } else {
            // The property is read with strings[1] as its fallback and lower-cased, then matched
            // by prefix in this order, so the first prefix that matches decides the kind.
            final String name = System.getProperty(strings[0], strings[1]).toLowerCase();
            if (name.startsWith(strings[2])) {
                type = 1;
            } else if (name.startsWith(strings[3])) {
                type = 3;
            } else if (name.startsWith(strings[4])) {
                type = 3;
            } else if (name.startsWith(strings[5])) {
                type = 3;
            } else if (name.startsWith(strings[6])) {
                type = 2;
            } else if (name.startsWith(strings[7])) {
                type = 2;
            } else {
                type = 0;
            }
            osType = type;
        }
        // Kinds 2 and 3 are recorded but give false, the same as 0; only kind 1 counts as
        // supported.
        return type == 1;
    }

}
