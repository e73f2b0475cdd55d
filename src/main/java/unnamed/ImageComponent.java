package unnamed;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * The error icon of a dialog.
 */
final class ImageComponent extends JLabel {
    ImageComponent() {
        super(UIManager.getIcon("OptionPane.errorIcon"));
    }
}
