/*
 * Supplies an ImageStreamWriter with fixed arguments: a name built once at class load, and the
 * number 2. The static block prepares that name before any constructor can run, so super always
 * receives the finished string.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class DefaultEncoder extends ImageStreamWriter {
    private static int[] constants = new int[]{0, 2, 1};

    private static String[] names = new String[constants[2]];

    static {
        String key = "PLPAW";
        String decoded = new String(Base64.getDecoder().decode("".getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = decoded.toCharArray();
        int length = chars.length;
        for (int i = constants[0]; i < length; i++) {
            // Repeating key: character i is XORed with key character i mod 5, so the sixth
            // character reuses the first key character.
            builder.append((char) (chars[i] ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        names[constants[0]] = String.valueOf(builder);
    }

    public DefaultEncoder() {
        super(names[constants[0]], constants[1]);
    }
}
