/*
 * Paints one image inset 8 pixels from the top-left corner and reports a fixed 48 by 48 size as
 * both minimum and preferred size.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;



final class ImageCanvas extends Canvas {

	private Image image;

	@Override
	public final Dimension getPreferredSize()
	{
		return getMinimumSize();
	}

	public ImageCanvas(final Image image)
	{
		this.image = image;
	}

	@Override
	public final Dimension getMinimumSize()
	{
		// The same value is used for width and height, so the canvas is always square.
		return new Dimension(metrics[0], metrics[0]);
	}

	@Override
	public final void paint(final Graphics g)
	{
		g.drawImage(this.image, metrics[1], metrics[1], this);
	}

	private static int[] metrics = new int[2];
	static {
		metrics[0] = 48;
		metrics[1] = 8;
	}
}
