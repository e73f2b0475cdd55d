/*
 * Draws a 200 by 200 rectangle outline on a canvas and reports its colour, size and bounds, with
 * the position coming from the canvas base class.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public final class RectShape extends BaseCanvas implements Styled, Bounded
{
    private double width = 200;
    private double height = 200;
    
    public RectShape()
    {
        setLocation(0, 0);
    }
    
    @Override
    protected final void paint(final Graphics2D g)
    {
        // Draws only the outline, with its top-left corner at 0,0 of the given graphics.
        g.draw(new Rectangle2D.Double(0, 0, width, height));
    }
    
    @Override
    public final Color getColor()
    {
        return getDrawColor();
    }
    
    @Override
    public final Bounds getBounds()
    {
        // Combines the position from getX and getY with this shape's own width and height.
        return new Bounds(getX(), getY(), width, height);
    }
    
    @Override
    public final double getWidth()
    {
        return width;
    }
    
    @Override
    public final double getHeight()
    {
        return height;
    }
}
