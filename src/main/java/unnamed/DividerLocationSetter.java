/*
 * Run as a task, it polls every 50 ms, for at most 5000 ms, until the split pane is taller than
 * one pixel, then puts the divider at 60% of the pane, since a proportional location needs a real
 * size.
 */
package unnamed;

import javax.swing.JSplitPane;

final class DividerLocationSetter implements Runnable {
    
    private JSplitPane pane;
    
    private static int[] constants;
    static {
        constants = new int[] {1};
    }
    
    @Override
    public final void run() {
        long counter = 0;
        while ((counter < 5000) && (pane.getHeight() <= constants[0])) {
            // An interrupted sleep skips the counter increment, so the poll continues without
            // using up the time limit.
            try {
                Thread.sleep(50);
                counter += 50;
            } catch (InterruptedException ex) {}
        }
        pane.setDividerLocation(0.6);
    }
    
    DividerLocationSetter(JSplitPane pane) {
        this.pane = pane;
    }
}
