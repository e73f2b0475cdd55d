package unnamed;

import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * A progress bar shown in a small window over the program while a task runs.
 */
final class ProgressBarUtils {
    final JProgressBar bar = new JProgressBar();
    private final JWindow window;

    ProgressBarUtils(ActorBase actor) {
        window = new JWindow(AppletUtils.findFrame(actor));
        window.add(bar);
        window.pack();
        window.setLocationRelativeTo(actor);
        window.setVisible(true);
    }

    final void setVisible(boolean visible) {
        window.setVisible(visible);
    }
}
