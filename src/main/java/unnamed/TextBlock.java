package unnamed;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * A line of text whose location is the left end of its baseline.
 */
public final class TextBlock extends BaseCanvas {
    private String label;
    private Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

    /** The byte is a flag that no caller sets. */
    public TextBlock(String label, byte flags) {
        this.label = label;
    }

    /** Sets the font by a name such as {@code SansSerif-bold-18}. */
    public void setFont(String name) {
        font = Font.decode(name);
        changed();
    }

    public void setLabel(String label) {
        this.label = label;
        changed();
    }

    public FontMetrics getFontMetrics() {
        return new Canvas().getFontMetrics(font);
    }

    public double getAscent() {
        return getFontMetrics().getAscent();
    }

    @Override
    public Bounds getBounds() {
        final FontMetrics metrics = getFontMetrics();
        return new Bounds(getX(), getY() - metrics.getAscent(), metrics.stringWidth(label), metrics.getHeight());
    }

    @Override
    protected void paint(Graphics2D g) {
        g.setFont(font);
        g.drawString(label, 0, 0);
    }
}
