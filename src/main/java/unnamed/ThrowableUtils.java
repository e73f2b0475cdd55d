/*
 * Turns throwables into text and finds the deepest cause in a chain. stackTraceOf calls
 * formatTrace with a width of -1. formatTrace captures printStackTrace output in memory and
 * appends the cause's trace by calling stackTraceOf again. It wraps the text with StringUtils.wrap
 * only when the width is zero or more. A static initializer fills a four-slot string table through
 * decryptKeyed, xorDecode and decryptDes from Base64 input.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ThrowableUtils {
    private static String[] strings;
    private static int[] indexTable;

    static {
        // The entries act as constants: 0, 1, -1 as the no-wrap width, 2 as the decrypt mode, 4 as
        // the table size and 8 as the DES key length.
        indexTable = new int[7];
        indexTable[0] = 0;
        indexTable[1] = 1;
        indexTable[2] = -1;
        indexTable[3] = 2;
        indexTable[4] = 3;
        indexTable[5] = 4;
        indexTable[6] = 8;

        // Slots 0 to 3 are each filled once, since indexTable[0], [1], [3] and [4] are 0, 1, 2 and
        // 3.
        strings = new String[indexTable[5]];
        strings[indexTable[0]] = decryptKeyed("", "");
        strings[indexTable[1]] = decryptKeyed("", "");
        strings[indexTable[3]] = xorDecode("", "");
        strings[indexTable[4]] = decryptDes("", "");
    }

    private static String decryptKeyed(String encryptedText, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is the value of Cipher.DECRYPT_MODE.
            cipher.init(indexTable[3], secretKey);

            byte[] keyBytesDecoded = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(keyBytesDecoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String formatTrace(Throwable throwable, int wrapAt) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Both the PrintStream and the toString call use the platform default charset.
            throwable.printStackTrace(new PrintStream(bytes));
            String trace = bytes.toString();
            Throwable cause;

            // This recurses through stackTraceOf: for A caused by B caused by C, B's text already
            // ends with C's trace, so A's result holds A, then B, then C, and recursion depth
            // equals chain length.
            if ((cause = throwable.getCause()) != null) {
                trace += "" + stackTraceOf(cause);
            }

            // Any negative width, such as the -1 that stackTraceOf passes, skips wrapping.
            if (wrapAt >= indexTable[0]) {
                trace = StringUtils.wrap(trace, wrapAt);
            }

        return trace;
    }

    public static Throwable rootCause(Throwable throwable) {
        Throwable currentThrowable = throwable;
        // For A caused by B caused by C the loop stops at C; a throwable with no cause is returned
        // as is, and null input returns null.
        while (currentThrowable != null && currentThrowable.getCause() != null) {
            currentThrowable = currentThrowable.getCause();
        }

        return currentThrowable;
    }

    public static String stackTraceOf(Throwable throwable) {
        return formatTrace(throwable, indexTable[2]);
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
            // Only the first 8 digest bytes form the DES key.
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), indexTable[6]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(indexTable[3], secretKey);

            byte[] keyBytesDecoded = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(keyBytesDecoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Errors are printed and give null, as in decryptKeyed.
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String encoded, String key) {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = indexTable[0];
        for (char encodedChar : decoded.toCharArray()) {
            // Key characters repeat cyclically through keyIndex modulo key length, so a 2-char key
            // gives the pattern 0, 1, 0, 1.
            int decodedChar = encodedChar ^ keyChars[keyIndex % keyChars.length];
            decodedBuilder.append((char)decodedChar);
            keyIndex++;
        }

        return String.valueOf(decodedBuilder);
    }
}
