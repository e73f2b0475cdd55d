package unnamed;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * WindowKeyToggle.java
 * Hides a Window object when escape or ctrl+w/meta+w is pressed.
 */
public final class WindowKeyToggle implements KeyListener {

    private Window window;
    private final static int constants[] = new int[] {
        1, // true
        0, // false
        27, // ESC_KEY
        87, // W_KEY
    };

    /**
     * Entry point of this class.
     * @param window The Window object which will be affected
     */
    public static void attach(final Window window) {
        new WindowKeyToggle(window);
    }

    private WindowKeyToggle(final Window window) {
        super();
        this.window = window;
        SwingUtils.addKeyListenerRecursively(window, this);
    }


    @Override
    public final void keyPressed(final KeyEvent event) {
        final int modifierDown = !event.isControlDown() && !event.isMetaDown() ? constants[1] : constants[0];
        if (event.getKeyCode() == constants[2] || (modifierDown != 0 && event.getKeyCode() == constants[3])) {
            this.window.setVisible(constants[1] != 0);
        }
    }

    @Override
    public final void keyReleased(final KeyEvent event) { }

    @Override
    public final void keyTyped(final KeyEvent event) { }
}
