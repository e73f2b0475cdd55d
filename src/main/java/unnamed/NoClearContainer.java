package unnamed;

import java.awt.Container;
import java.awt.Graphics;

/**
 * Container that does not clear the background before painting.
 */
final class NoClearContainer extends Container {

    @Override
	public final void update(Graphics g) {
	paint(g);
    }
}
