package unnamed;

import java.awt.Color;

/**
 * A graphic object that reports its color.
 */
public interface Styled {
    Color getColor();
}
