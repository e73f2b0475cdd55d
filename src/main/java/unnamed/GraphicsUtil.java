package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

/**
 * Helper class with utilities for graphics related things such as:
 * 		turning on anti-aliasing for visual purity.
 * 
 * @see Component
 * @see Graphics
 * @see Graphics2D
 * @see Image
 * */
public final class GraphicsUtil 
{
	/**
	 * Convenience method to enable/disable anti-aliasing for a visual surface by grabbing its graphics object.
	 * 
	 * */
	public static void setAntialias(Component component, boolean enabled) {
		// getGraphics returns null for a component that is not displayable; the overload below
		// then does nothing.
		Graphics g = component.getGraphics();
		GraphicsUtil.setAntialias(g, enabled);
		if(g != null)
		{
			g.dispose();
		}
	}
	
	/**
	 * Method to enable or disable anti-aliasing for a specified graphics object.
	 * 
	 * */
	public static void setAntialias(Graphics g, boolean enabled) 
	{
		// Only Graphics2D carries rendering hints, so anything else, null included, is ignored.
		if(!(g instanceof Graphics2D))
		{
			return;
		}
		
		Graphics2D g2 = (Graphics2D) g;
		
		if(enabled)
		{
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		else
		{
			// Turning off also drops text anti-aliasing and prefers speed; turning on changes only
			// shape anti-aliasing.
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
		}
	}

	/**
	 * Conveience method to enable or disable anti-aliasing for a specified image.
	 * 
	 * */
	public static void setAntialias(Image image, boolean enabled) 
	{
		if(image != null)
		{
			Graphics g = image.getGraphics();
			GraphicsUtil.setAntialias(g, enabled);
			g.dispose();
		}
	}
}
