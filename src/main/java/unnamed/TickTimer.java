/*
 * A Swing Timer that only this class can construct, with zero delay and no listener.
 */
package unnamed;

import javax.swing.Timer;

public final class TickTimer extends Timer {

    private TickTimer() {
        super(0, null);
    }
}
