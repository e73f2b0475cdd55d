/*
 * Builds insertion-ordered maps from alternating key and value arguments. A static initializer
 * first fills an int table that the rest of the class uses for its small constants (0, 1, 2, 4,
 * 8). It then fills a four-slot message table through the Base64 helpers xorDecode and decryptDes.
 * mapOf reads both tables, and class initialization ensures they are filled before its first call.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class MapBuilder {
    private static String[] messages;
    private static int[] numbers;

    static {
        // Index 1 holds 0, index 0 holds 1, index 2 holds 2, index 5 sizes the message table at 4,
        // and index 6 is the 8-byte DES key length.
        numbers = new int[7];
        numbers[0] = 1;
        numbers[1] = 0;
        numbers[2] = 2;
        numbers[3] = -1;
        numbers[4] = 3;
        numbers[5] = 4;
        numbers[6] = 8;

        // Slots 0 to 3 are each filled once below; slot 0 is the message mapOf throws on odd
        // input.
        messages = new String[numbers[5]];
        messages[numbers[1]] = xorDecode("", "");
        messages[numbers[0]] = decryptDes("", "");
        messages[numbers[2]] = xorDecode("", "");
        messages[numbers[4]] = decryptDes("", "");
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
            // The key's digest is cut to its first 8 bytes, the key size DES needs.
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[6]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is the value of Cipher.DECRYPT_MODE.
            cipher.init(numbers[2], secretKey);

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
        int keyIndex = numbers[1];
        for (char encodedChar : decoded.toCharArray()) {
            // The key is reused cyclically: with a 2-char key, characters 0, 1 and 2 are XORed
            // with key chars 0, 1 and 0.
            int decodedChar = encodedChar ^ keyChars[keyIndex % keyChars.length];
            decodedBuilder.append((char)decodedChar);
            keyIndex++;
        }

        return String.valueOf(decodedBuilder);
    }

    public static <K, V> Map<K, V> mapOf(Object... objects) {
        // Arguments must come in pairs; an odd count such as 3 throws before any map is built.
        if (objects.length % numbers[2] != numbers[1]) {
            throw new IllegalArgumentException(messages[numbers[1]]);
        }

        LinkedHashMap<K, V> map = new LinkedHashMap<>();
        int i = numbers[1];
        // Steps two at a time from 0; for mapOf("a", 1, "b", 2) it visits i = 0 and i = 2.
        while (i < objects.length - numbers[0]) {
            Object key = objects[i];
            Object value = objects[i + numbers[0]];
            // A pair with a null key or a null value is dropped silently, so mapOf("a", 1, "b",
            // null) gives {a=1}.
            if (key != null && value != null) {
                // The casts are unchecked; a repeated key keeps its first position but takes the
                // later value.
                map.put((K) key, (V) value);
            }
            i += numbers[2];
        }

        return map;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
}
