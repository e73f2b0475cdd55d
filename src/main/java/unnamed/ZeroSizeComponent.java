/*
 * Reports a preferred size of zero by zero, creating a new Dimension on each call so callers may
 * change it freely.
 */
package unnamed;

import java.awt.Dimension;

public final class ZeroSizeComponent extends BaseComponent {

    @Override
    public final Dimension getPreferredSize() {
        return new Dimension(0, 0);
    }
}
