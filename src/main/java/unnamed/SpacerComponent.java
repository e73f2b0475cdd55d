package unnamed;

import javax.swing.JComponent;

/**
 * Empty component. Used by PaddedPanel in place of null components.
 */
final class SpacerComponent extends JComponent {

}
