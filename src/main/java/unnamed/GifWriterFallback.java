/*
 * Routes GIF output either to the base ImageStreamWriter or, when ImageIO offers no writer for the
 * suffix in stringValues[1], to a built-in GifEncoder. The constructor makes that choice once.
 * writeImage and setOutputFile then delegate according to whether encoder was created.
 */
package unnamed;

import java.awt.Image;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

class GifWriterFallback extends ImageStreamWriter {
    private GifEncoder encoder;
    private static int[] intValues;
    private static String[] stringValues;

    static {
        intValues = new int[3];
        intValues[0] = 0;
        intValues[1] = 2;
        intValues[2] = 1;

        stringValues = new String[intValues[1]];

        int i = intValues[0];
        stringValues[i] = decryptXor("", "");

        i = intValues[2];
        stringValues[i] = decryptXor("", "");
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    public GifWriterFallback() {
        // The base class receives the text in stringValues[0] and the value 2.
        super(stringValues[intValues[0]], intValues[1]);

        // use the built-in encoder when no ImageIO writer is available
        if (!ImageIO.getImageWritersBySuffix(stringValues[intValues[2]]).hasNext()) {
            // encoder stays null when ImageIO already has a writer, which selects the base class
            // paths below.
            encoder = new GifEncoder();
        }
    }

    @Override
    public final void writeImage(Image img) {
        if (encoder == null) {
            super.writeImage(img);
        } else {
            // The encoder writes to its own output field, so this writer's stream is copied over
            // before each write.
            encoder.output = output;
            encoder.writeImage(img);
        }
    }

    @Override
    public final void setOutputFile(File f) {
        if (encoder == null) {
            super.setOutputFile(f);
            return;
        }

        encoder.setOutputFile(f);
    }

    /**
     * Base64-decodes encText, then XORs each char with the key char at the same index modulo the
     * key length.
     */
    private static String decryptXor(String encText, String keyString) {
        byte[] decoded = Base64.getDecoder().decode(encText.getBytes(StandardCharsets.UTF_8));
        String decoded2 = new String(decoded, StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keyChars = keyString.toCharArray();

        int keyIndex = intValues[0];
        char[] decodedChars = decoded2.toCharArray();

        int length = decodedChars.length;
        int counter = intValues[0];

        while (isLess(counter, length)) {
            result.append((char)(decodedChars[counter] ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            counter++;
        }

        return String.valueOf(result);
    }
}
