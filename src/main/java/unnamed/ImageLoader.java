package unnamed;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Reads images from hex text and turns images into pixels.
 */
final class ImageLoader {
    private ImageLoader() {
    }

    /** Reads an image whose file bytes are given as hex text in chunks. */
    static Image loadImage(String[] hexChunks) {
        try {
            return ImageIO.read(new HexStringInputStream(hexChunks));
        } catch (IOException e) {
            throw new WrappedException(e);
        }
    }

    /** The ARGB pixels of the image, by row and then by column. */
    static int[][] toMatrix(Image image) {
        final BufferedImage buffered = toBufferedImage(image, BufferedImage.TYPE_INT_ARGB);
        final int[][] pixels = new int[buffered.getHeight()][buffered.getWidth()];
        for (int row = 0; row < pixels.length; row++) {
            buffered.getRGB(0, row, pixels[row].length, 1, pixels[row], 0, pixels[row].length);
        }
        return pixels;
    }

    static BufferedImage toBufferedImage(Image image, int type) {
        final BufferedImage buffered = new BufferedImage(image.getWidth(null), image.getHeight(null), type);
        final Graphics g = buffered.getGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return buffered;
    }
}
