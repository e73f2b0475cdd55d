/*
 * Border layout that runs the normal layout, then stretches the program over the container's area
 * inside its insets and posts a resize event for it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;

final class FillBorderLayout extends BorderLayout {
	private ActorBase program;

	public FillBorderLayout(final ActorBase program) {
		this.program = program;
	}

	public final void layoutContainer(final Container target) {
		super.layoutContainer(target);
		// Skipped when target lies inside the program. Example: a 400 x 300 container with insets
		// left 4, right 4, top 20 and bottom 4 gives bounds (4, 20, 392, 276).
		if (!program.isAncestorOf(target)) {
			final Dimension d = target.getSize();
			final Insets i = target.getInsets();
			program.setBounds(i.left, i.top, d.width - i.left - i.right,
					d.height - i.top - i.bottom);

			// post a resize event for the target ourselves
			final ComponentEvent resizeEvt = new ComponentEvent(program,
					constants[0]);
			// Event id 101 is ComponentEvent.COMPONENT_RESIZED.
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
					resizeEvt);
		}
	}

	private static int[] constants;

	static {
		constants = new int[1];
		constants[0] = 101;
	}
}
