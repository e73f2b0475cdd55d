/*
 * Byte-level helpers GifEncoder uses for GIF fields: 16-bit little-endian numbers, and strings
 * written as one byte per char.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

final class GifStreamUtil {
    private static int[] constants;

    static {
        constants = new int[3];
        constants[0] = 0;
        constants[1] = 255;
        constants[2] = 8;
    }

    // little-endian 16-bit value
    static void writeShort(int i, OutputStream os) throws IOException {
        // Low byte first: 300 writes 44, then 1.
        os.write(i & constants[1]);
        os.write(i >> constants[2] & constants[1]);
    }

    static void writeString(String s, OutputStream os) throws IOException {
        byte[] bytes = new byte[s.length()];
        int i = constants[0];
        while (i < bytes.length) {
            // Only the low 8 bits of each char are kept.
            bytes[i] = (byte) s.charAt(i);
            i++;
        }
        os.write(bytes);
    }
}
