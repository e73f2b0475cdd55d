/*
 * Lets a caller block until an ActorBase reports isLaidOut. awaitReady first passes 1000 to
 * AppletUtils.sleepFor, then waits on this object in steps of at most 300 ms and checks again
 * after each step. componentShown and componentResized call notifyAll to end a wait early.
 */
package unnamed;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class WindowReadyWaiter implements ComponentListener {
    
    private static int[] constants;
    static {
        constants = new int[] {1000, 300};
    }
    
    @Override
    public final void componentHidden(ComponentEvent evt) {}
    
    /**
     * Must be synchronized because wait needs this monitor; wait releases it so the notifying
     * callbacks can run, and an interrupt is ignored and the check repeats.
     */
    public final synchronized void awaitReady(ActorBase program) {
        AppletUtils.sleepFor(constants[0]);
        while (!program.isLaidOut()) {
            try {
                wait(constants[1]);
            } catch (InterruptedException ex) {}
        }
    }
    
    @Override
    public final synchronized void componentShown(ComponentEvent evt) {
        notifyAll();
    }
    
    @Override
    public final void componentMoved(ComponentEvent evt) {}
    
    @Override
    public final void componentResized(ComponentEvent evt) {
        componentShown(evt);
    }
}
