/*
 * Covers RectShape bounds, ImageCodec.decodeImage on URL-safe Base64 PNG data and on bad input,
 * and the TIFF output of ImageEncoder2. The TIFF output is read back with ImageIO and compared
 * with each source pixel blended over white.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class GraphicsAndImagesTest {
    /**
     * The alphas range over 0xFF, 0xC0, 0x80, 0x40 and 0, so decoding and blending meet opaque,
     * partly clear and fully clear pixels.
     */
    private static BufferedImage sample() {
        final BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0xFFFF0000);
        image.setRGB(1, 0, 0x8000FF00);
        image.setRGB(2, 0, 0x00000000);
        image.setRGB(0, 1, 0xFF123456);
        image.setRGB(1, 1, 0x40FFFFFF);
        image.setRGB(2, 1, 0xC0808080);
        return image;
    }

    @Test
    void rectShapeBoundsLieAtItsLocationWithItsSize() {
        final RectShape shape = new RectShape();
        shape.setLocation(5, 7);
        // A new RectShape is expected to be 200 by 200, with its top-left corner at the location
        // that was set.
        assertEquals(new Bounds(5, 7, 200, 200), shape.getBounds());
        assertEquals(200, shape.getWidth());
    }

    @Test
    void decodeImageReadsABase64Png() throws IOException {
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(sample(), "png", png);
        final ImageHolder holder = ImageCodec.decodeImage(Base64.getUrlEncoder().encodeToString(png.toByteArray()));
        final BufferedImage image = (BufferedImage) holder.image;
        assertEquals(3, image.getWidth());
        assertEquals(2, image.getHeight());
        assertEquals(0xFF123456, image.getRGB(0, 1));
        assertEquals(0x8000FF00, image.getRGB(1, 0));
        // Null, text with characters outside Base64, and valid Base64 of bytes that are not an
        // image must each give null instead of throwing.
        assertNull(ImageCodec.decodeImage(null));
        assertNull(ImageCodec.decodeImage("not base64!"));
        assertNull(ImageCodec.decodeImage(Base64.getUrlEncoder().encodeToString("plain text".getBytes())));
    }

    @Test
    void tiffWriterBlendsAlphaOnWhite() throws IOException {
        final ByteArrayOutputStream tiff = new ByteArrayOutputStream();
        final ImageEncoder2 writer = new ImageEncoder2();
        writer.output = tiff;
        final BufferedImage source = sample();
        writer.writeImage(source);
        final BufferedImage read = ImageIO.read(new ByteArrayInputStream(tiff.toByteArray()));
        assertEquals(3, read.getWidth());
        assertEquals(2, read.getHeight());
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 3; x++) {
                final int argb = source.getRGB(x, y);
                // The unsigned shift keeps alpha in 0 to 255 even when the top bit is set, as in
                // 0xFF123456.
                final int alpha = argb >>> 24;
                int expected = 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    final int channel = (argb >> shift) & 0xFF;
                    // Each channel is blended over white with integer division; for 0x8000FF00,
                    // alpha 128 gives red (0 + 127*255)/255 = 127 and green (128*255 +
                    // 127*255)/255 = 255.
                    expected = (expected << 8) | (alpha * channel + (255 - alpha) * 255) / 255;
                }
                assertEquals(expected, read.getRGB(x, y) & 0xFFFFFF, "pixel " + x + "," + y);
            }
        }
        // one row: the strip's offset and byte count stand in their entries
        final BufferedImage row = new BufferedImage(4, 1, BufferedImage.TYPE_INT_RGB);
        // Opaque pure colours and white need no blending, so each pixel must come back exactly.
        final int[] colors = {0xFF0000, 0x00FF00, 0x0000FF, 0xFFFFFF};
        row.setRGB(0, 0, 4, 1, colors, 0, 4);
        // The writer keeps its output stream, so reset empties the stream and the second image is
        // not appended after the first.
        tiff.reset();
        writer.writeImage(row);
        final BufferedImage readRow = ImageIO.read(new ByteArrayInputStream(tiff.toByteArray()));
        for (int x = 0; x < 4; x++) {
            assertEquals(colors[x], readRow.getRGB(x, 0) & 0xFFFFFF, "one-row pixel " + x);
        }
    }
}
