package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * An image drawn at its size times its scale.
 */
public final class ImageHolder extends BaseCanvas {
    Image image;
    private double scaleX = 1;
    private double scaleY = 1;

    /** The byte is a flag that no caller sets. */
    public ImageHolder(Image image, byte flags) {
        this.image = image;
    }

    /** Reads the image from a file. */
    public ImageHolder(String fileName, byte flags) {
        try {
            image = ImageIO.read(new File(fileName));
        } catch (IOException e) {
            throw new WrappedException(e);
        }
    }

    public void scale(double sx, double sy) {
        scaleX *= sx;
        scaleY *= sy;
        changed();
    }

    @Override
    public Bounds getBounds() {
        return new Bounds(getX(), getY(), image.getWidth(null) * scaleX, image.getHeight(null) * scaleY);
    }

    @Override
    protected void paint(Graphics2D g) {
        g.drawImage(image, 0, 0, (int) Math.round(getWidth()), (int) Math.round(getHeight()), null);
    }
}
