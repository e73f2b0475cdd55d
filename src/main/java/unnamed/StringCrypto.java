/*
 * Decodes a 25-entry string table once at class load and exposes it through replacePattern, which
 * rewrites text using one entry as a regex and another as the replacement. Three helpers build the
 * table: xorDecode for Base64 text XORed with a repeating key, decryptDes for DES with an 8-byte
 * key cut from a digest, and decryptKeyed for a cipher keyed by the whole digest. Every table
 * access goes through indexTable, which maps logical positions to slots. The nested
 * SuffixFileFilter accepts readable, existing files whose names end in a given suffix.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StringCrypto {
    private static int[] indexTable;
    private static String[] stringTable;

    static {
        // Most entries map i to i, but from index 8 on the stored values run one lower
        // (indexTable[8] is 7, indexTable[26] is 24).
        indexTable = new int[28];
        indexTable[ 0] = 0;
        indexTable[ 1] = 1;
        indexTable[ 2] = 2;
        indexTable[ 3] = 3;
        indexTable[ 4] = 4;
        indexTable[ 5] = 5;
        indexTable[ 6] = 6;
        indexTable[ 7] = 36;
        indexTable[ 8] = 7;
        indexTable[ 9] = 8;
        indexTable[10] = 9;
        indexTable[11] = -1;
        indexTable[12] = 10;
        indexTable[13] = 11;
        indexTable[14] = 12;
        indexTable[15] = 13;
        indexTable[16] = 14;
        indexTable[17] = 15;
        indexTable[18] = 16;
        indexTable[19] = 17;
        indexTable[20] = 18;
        indexTable[21] = 19;
        indexTable[22] = 20;
        indexTable[23] = 21;
        indexTable[24] = 22;
        indexTable[25] = 23;
        indexTable[26] = 24;
        indexTable[27] = 25;

        // indexTable[27] is 25; the logical indexes 0 to 6, 8 to 10 and 12 to 26 land on slots 0
        // to 24, so each slot is filled exactly once below.
        stringTable = new String[indexTable[27]];
        stringTable[indexTable[ 0]] = xorDecode("", "");
        stringTable[indexTable[ 1]] = xorDecode("", "");
        stringTable[indexTable[ 2]] = decryptDes("", "");
        stringTable[indexTable[ 3]] = decryptDes("", "");
        stringTable[indexTable[ 4]] = decryptKeyed("", "");
        stringTable[indexTable[ 5]] = decryptKeyed("", "");
        stringTable[indexTable[ 6]] = xorDecode("", "");
        stringTable[indexTable[ 8]] = decryptKeyed("", "");
        stringTable[indexTable[ 9]] = xorDecode("", "");
        stringTable[indexTable[10]] = xorDecode("", "");
        stringTable[indexTable[12]] = xorDecode("", "");
        stringTable[indexTable[13]] = xorDecode("", "");
        stringTable[indexTable[14]] = decryptKeyed("", "");
        stringTable[indexTable[15]] = decryptDes("", "");
        stringTable[indexTable[16]] = decryptDes("", "");
        stringTable[indexTable[17]] = decryptDes("", "");
        stringTable[indexTable[18]] = xorDecode("", "");
        stringTable[indexTable[19]] = decryptKeyed("", "");
        stringTable[indexTable[20]] = decryptDes("", "");
        stringTable[indexTable[21]] = xorDecode("", "");
        stringTable[indexTable[22]] = decryptKeyed("", "");
        stringTable[indexTable[23]] = xorDecode("", "");
        stringTable[indexTable[24]] = decryptDes("", "");
        stringTable[indexTable[25]] = decryptKeyed("", "");
        stringTable[indexTable[26]] = decryptKeyed("", "");
        new SuffixFileFilter(stringTable[indexTable[26]]);
    }

    public static String replacePattern(String string) {
        // indexTable[21] and [22] are slots 19 and 20: the first is a regular expression, and the
        // second is a replacement in which $ and backslash have special meaning under
        // String.replaceAll.
        return string.replaceAll(stringTable[indexTable[21]], stringTable[indexTable[22]]);
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
            // indexTable[9] is 8, so only the first 8 digest bytes become the DES key.
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), indexTable[ 9]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // indexTable[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(indexTable[ 2], secretKey);

            byte[] keyBytesDecoded = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(keyBytesDecoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String encoded, String key) {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = indexTable[ 0];
        for (char encodedChar : decoded.toCharArray()) {
            // Each character is XORed with the key character at keyIndex modulo key length, so a
            // 3-char key repeats every 3 characters; applying the same key again reverses it.
            int decodedChar = encodedChar ^ keyChars[keyIndex % keyChars.length];
            decodedBuilder.append((char) decodedChar);
            keyIndex++;
        }

        return String.valueOf(decodedBuilder);
    }

    private static String decryptKeyed(String encryptedText, String key) {
        try {
            // Unlike decryptDes, this uses the full digest as key material, without truncation.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(indexTable[ 2], secretKey);

            byte[] keyBytesDecoded = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(keyBytesDecoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    /**
     * FileFilter that accepts a file only when it is non-null, exists, is readable and has a name
     * ending in the suffix given to the constructor.
     */
    public static final class SuffixFileFilter implements FileFilter {
        private static int[] flags;
        private String suffix;

        static {
            // flags[0] is 1 and flags[1] is 0, so the comparisons below yield true and false.
            flags = new int[2];
            flags[0] = 1;
            flags[1] = 0;
        }

        @Override
        public final boolean accept(File pathname) {
            if (pathname != null && pathname.exists() && pathname.canRead()) {
                // For suffix ".txt", a readable existing "notes.txt" gives true and "notes.md"
                // gives false; only the file name is tested, not the full path.
                return pathname.getName().endsWith(suffix) ? flags[0] != 0 : flags[1] != 0;
            }
            // Null, missing or unreadable files are rejected before the name is looked at.
            return flags[1] != 0;
        }

        public SuffixFileFilter(String suffix) {
            this.suffix = suffix;
        }
    }
}
