/*
 * Holds the palette built during quantizing. codes stores up to 256 packed colors, nextCode counts
 * the slots in use, hashTable maps 24-bit RGB to a slot, prefix is the transparent index or -1,
 * and codeSize is the bit depth GifEncoder derives from the color count. The static helpers and
 * messages are shared with GifImage and GifEncoder.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class LzwEncoder {
    int codeSize;
    int prefix;
    int[] codes;
    int nextCode;
    IntHashMap hashTable;
    static String[] strings;
    static int[] constants;

    static {
        constants = new int[12];
        constants[0] = 256;
        constants[1] = -1;
        constants[2] = 0;
        constants[3] = 1;
        constants[4] = 16;
        constants[5] = 255;
        constants[6] = 8;
        constants[7] = 24;
        constants[8] = 128;
        constants[9] = 16777215;
        constants[10] = 2;
        constants[11] = 4;

        // GifImage throws these two messages: index 0 when hashTable is null, index 1 when the
        // palette is full.
        strings = new String[constants[10]];
        int i = constants[2];
        strings[i] = decryptDes("", "");

        i = constants[3];
        // strings[1] uses the same Base64-then-XOR scheme as GifImage.decryptXor.
        String xorKey = "";
        String decoded = new String(Base64.getDecoder()
                .decode("".getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = xorKey.toCharArray();
        int keyIndex = constants[2];
        char[] decodedChars = decoded.toCharArray();
        int length = decodedChars.length;
        for (int j = constants[2]; isLess(j, length); j++) {
            result.append((char) (decodedChars[j] ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        strings[i] = String.valueOf(result);
    }

    static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Same scheme as GifEncoder.decryptDes: the digest is cut to 8 bytes for the DES key, and any
     * exception yields null.
     */
    private static String decryptDes(String encText, String keyString) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("")
                .digest(keyString.getBytes(StandardCharsets.UTF_8));
            keyBytes = Arrays.copyOf(keyBytes, constants[6]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encText.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static boolean isValid() {
        // Always true; GifImage calls it and ignores the result.
        return true;
    }

    LzwEncoder() {
        this.codes = new int[constants[0]];
        // -1 means no transparent index has been chosen yet.
        this.prefix = constants[1];
        this.nextCode = constants[2];
        this.hashTable = new IntHashMap();
    }

    static boolean isLess(int a, int b) {
        return a < b;
    }

    static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }

    static boolean isEqual(int a, int b) {
        return a == b;
    }

    // bits needed for a palette of the given number of colors
    static int codeSizeFor(int maxCode) {
        // Rounds the color count up to a GIF bit depth: 0 to 2 colors give 1, 3 or 4 give 2, 5 to
        // 16 give 4, and anything larger gives 8.
        if (isLessOrEqual(maxCode, constants[10])) {
            return constants[3];
        } else if (isLessOrEqual(maxCode, constants[11])) {
            return constants[10];
        } else if (isLessOrEqual(maxCode, constants[4])) {
            return constants[11];
        } else {
            return constants[6];
        }
    }
}
