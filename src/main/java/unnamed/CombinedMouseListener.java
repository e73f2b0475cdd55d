/*
 * Joins the AWT mouse and mouse-motion listener interfaces into one type.
 */
package unnamed;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public interface CombinedMouseListener extends MouseListener,
		MouseMotionListener {
}
