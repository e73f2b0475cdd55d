/*
 * Checks the text encoders against known results. Base64OutputStream must match the JDK MIME
 * encoder once its line breaks are removed, and hex written by HexOutputStream must read back byte
 * for byte through HexStringInputStream.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class EncodingStreamsTest {
    private static byte[] sample(int length) {
        final byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            // Multiplying by 37 and adding 11 spreads the values over the whole byte range; index
            // 0 gives 11, which is hex 0B.
            data[i] = (byte) (i * 37 + 11);
        }
        return data;
    }

    @Test
    void base64MatchesTheMimeEncoderInLinesOf76() throws IOException {
        final byte[] data = sample(200); // 200 = 3 * 66 + 2: padding is needed
        final ByteArrayOutputStream text = new ByteArrayOutputStream();
        final Base64OutputStream out = new Base64OutputStream(new PrintStream(text, true));
        out.write(data, 0, data.length);
        out.finish();
        // The -1 limit keeps a trailing empty string when the output ends with a line break, so
        // joining the lines loses nothing.
        final String[] lines = text.toString().split("\\R", -1);
        assertEquals(76, lines[0].length());
        final String expected = Base64.getMimeEncoder().encodeToString(data);
        assertEquals(expected.replace("\r\n", ""), String.join("", lines));
        assertTrue(expected.endsWith("="));
    }

    @Test
    void hexStreamsRoundTripInLinesOf76() throws IOException {
        final byte[] data = sample(100);
        final ByteArrayOutputStream text = new ByteArrayOutputStream();
        final HexOutputStream out = new HexOutputStream(new PrintStream(text, true));
        out.write(data);
        out.flush();
        // Hex takes two characters per byte, so 100 bytes give 200 characters: a first line of 76
        // characters, or 38 bytes, with more lines after it.
        final String[] lines = text.toString().split("\\R");
        assertEquals(76, lines[0].length());
        assertEquals("0B", lines[0].substring(0, 2));
        final InputStream in = new HexStringInputStream(lines);
        assertArrayEquals(data, in.readAllBytes());
    }
}
