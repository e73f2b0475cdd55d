/*
 * Titled JFrame whose update method simply calls paint with the given graphics.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.JFrame;

final class PaintingFrame extends JFrame {
	public PaintingFrame(final String title) {
		super(title);
	}

	public final void update(Graphics g) {
		paint(g);
	}
}
