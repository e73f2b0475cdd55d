package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class forwards action events to the action handler
 * of a BaseComponent.
 */
final class EventForwarder implements ActionListener {

    /**
     * Forward event handling to the listener object
     */
    @Override
    public final void actionPerformed(ActionEvent action) {
        listener.handleAction(action);
    }

    /**
     * Creates a new EventForwarder object for a listener
     */
    public EventForwarder(BaseComponent listener) {
        this.listener = listener;
    }

    private BaseComponent listener;
}
