/*
 * Handles only the closing event of a window: it hides the component that sent the event and then
 * calls handleClose on the ActorBase given at construction, in that order. All other
 * WindowListener callbacks do nothing.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

final class WindowCloseListener implements WindowListener {
    
    private ActorBase program;
    
    private static int[] constants;
    static {
        constants = new int[] {0};
    }
    
    @Override
    public final void windowDeactivated(WindowEvent evt) {}
    
    public WindowCloseListener(ActorBase program) {
        this.program = program;
    }
    
    @Override
    public final void windowOpened(WindowEvent evt) {}
    
    @Override
    public final void windowClosing(WindowEvent evt) {
        // The event source is cast to Component, so this listener must be attached to a component.
        Component c = (Component) evt.getSource();
        c.setVisible(constants[0] != 0);
        program.handleClose();
    }
    
    @Override
    public final void windowDeiconified(WindowEvent evt) {}
    
    @Override
    public final void windowActivated(WindowEvent evt) {}
    
    @Override
    public final void windowClosed(WindowEvent evt) {}
    
    @Override
    public final void windowIconified(WindowEvent evt) {}
}
