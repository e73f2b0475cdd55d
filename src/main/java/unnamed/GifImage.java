/*
 * Converts an AWT image into a single-frame GIF model. The constructor reads the pixels through
 * ImagePixels, sizes the logical screen to them, and maps every pixel to a palette index held in
 * lzwEncoder, which collects up to 256 colors and a transparent index. GifEncoder later reads
 * frames, lzwEncoder, loopCount, screenSize and transparentIndex, and uses the static ints and
 * strings as format bytes and texts.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class GifImage {
    Vector<GifFrame> frames;
    LzwEncoder lzwEncoder;
    int loopCount;
    /**
     * Starts at 0 by 0, so the first frame's size decides it.
     */
    Dimension screenSize = new Dimension(GifImage.ints[0], GifImage.ints[0]);
    int transparentIndex;
    static String[] strings;
    static int[] ints;

    static {
        ints = new int[11];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 59;
        ints[3] = 2;
        ints[4] = 240;
        ints[5] = 33;
        ints[6] = 255;
        ints[7] = 11;
        ints[8] = 3;
        ints[9] = 254;
        ints[10] = 4;

        // Four strings: index 0 is written as the stream header, and index 3 is the text of the
        // loop-count extension.
        strings = new String[ints[10]];
        int idx = ints[0];
        strings[idx] = decryptXor("", "");

        idx = ints[1];
        strings[idx] = decryptAes("", "");

        idx = ints[3];
        strings[idx] = decryptAes("", "");

        idx = ints[8];
        strings[idx] = decryptXor("", "");
    }

    public GifImage() {
        this.transparentIndex = ints[0];
        this.loopCount = ints[1];
        this.frames = new Vector<>();
        this.lzwEncoder = new LzwEncoder();
    }

    static boolean isGreater(int a, int b) {
        return a > b;
    }

    /**
     * Base64-decodes and decrypts with a key taken from a digest of keyString; any exception is
     * printed and null is returned.
     */
    private static String decryptAes(String encText, String keyString) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("")
                .digest(keyString.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");

            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encText.getBytes(
                StandardCharsets.UTF_8
            )));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static boolean isNonZero(int a) {
        return a != 0;
    }

    static boolean isLess(int a, int b) {
        return a < b;
    }

    /**
     * Base64-decodes the text, then XORs each char with the key char at the same index modulo the
     * key length.
     */
    private static String decryptXor(String encoded, String xorKey) {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = xorKey.toCharArray();
        int keyIndex = ints[0];
        char[] decodedChars = decoded.toCharArray();

        int length = decodedChars.length;
        for (int i1 = ints[0]; isLess(i1, length); i1++) {
            result.append((char)(decodedChars[i1] ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    public GifImage(Image image) throws IOException {
        this();
        ImagePixels frame = new ImagePixels(image);

        // screenSize starts at 0, so these calls take the frame's size.
        screenSize.width = Math.max(screenSize.width, frame.width);
        screenSize.height = Math.max(screenSize.height, frame.height);

        LzwEncoder.isValid();

        // Throws with LzwEncoder.strings[0] when the color map is absent.
        if (LzwEncoder.isNull(lzwEncoder.hashTable)) {
            throw new IOException(LzwEncoder.strings[LzwEncoder.constants[2]]);
        }

        // map every pixel to a palette index, adding new colors as they appear
        int[] pixels = frame.pixels;
        byte[] pixelIndices = frame.pixelIndices;
        int pixelCount = pixels.length;
        // Each pixel is a packed int with alpha in the top byte and RGB below; the palette is
        // searched from the first pixel to the last.
        for (int idx = LzwEncoder.constants[2]; LzwEncoder.isLess(idx, pixelCount); idx++) {
            int p = pixels[idx];
            // alpha below 128
            if (LzwEncoder.isLess(p >>> LzwEncoder.constants[7], LzwEncoder.constants[8])) {
                // The first pixel with alpha under 128 claims the next free slot as the
                // transparent index. It then falls through and is stored in that slot as a normal
                // color, so the index and the entry match.
                if (LzwEncoder.isEqual(lzwEncoder.prefix, LzwEncoder.constants[1])) {
                    lzwEncoder.prefix = lzwEncoder.nextCode;
                } else if (LzwEncoder.isNotEqual(p, lzwEncoder.codes[lzwEncoder.prefix])) {
                    // Later low-alpha pixels that differ from the stored entry map to the
                    // transparent index; one equal to it falls through and the lookup finds it.
                    pixelIndices[idx] = (byte) lzwEncoder.prefix;
                    continue;
                }
            }

            int hash;
            // The lookup uses only the low 24 bits, so pixels differing only in alpha share one
            // entry; -1 means the color is new.
            if (LzwEncoder.isEqual(hash = lzwEncoder.hashTable.get(p & LzwEncoder.constants[9]), LzwEncoder.constants[1])) {
                // Once 256 slots are used, another new color throws with LzwEncoder.strings[1].
                if (LzwEncoder.isEqual(lzwEncoder.nextCode, LzwEncoder.constants[0])) {
                    throw new IOException(LzwEncoder.strings[LzwEncoder.constants[3]]);
                }
                lzwEncoder.codes[lzwEncoder.nextCode] = p;
                lzwEncoder.hashTable.put(p & LzwEncoder.constants[9], lzwEncoder.nextCode);
                // The cast keeps the low 8 bits, so indices 128-255 are stored as negative bytes
                // with the correct bit pattern.
                pixelIndices[idx] = (byte) lzwEncoder.nextCode;

                lzwEncoder.nextCode += LzwEncoder.constants[3];
            } else {
                pixelIndices[idx] = (byte) hash;
            }
        }
        // The ImagePixels object becomes the only frame.
        frames.addElement(frame);
    }
}
