package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A graphic object on an {@link ItemCanvas}: painted from its own origin, which the canvas puts at its location.
 */
public abstract class BaseCanvas {
    private double x;
    private double y;
    private Color color = Color.BLACK;
    private Listener listener;

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
        changed();
    }

    public final double getX() {
        return x;
    }

    public final double getY() {
        return y;
    }

    public void setColor(Color color) {
        this.color = color;
        changed();
    }

    public final Color getDrawColor() {
        return color;
    }

    protected abstract void paint(Graphics2D g);

    public abstract Bounds getBounds();

    public double getWidth() {
        return getBounds().width;
    }

    public double getHeight() {
        return getBounds().height;
    }

    /** Sets the canvas that holds this object. */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Tells the canvas that holds this object to paint it again. */
    protected final void changed() {
        if (listener != null) {
            listener.repaint();
        }
    }
}
