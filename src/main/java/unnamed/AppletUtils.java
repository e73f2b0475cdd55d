package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JOptionPane;

/**
 * Helpers of the program framework.
 */
final class AppletUtils {
    private AppletUtils() {
    }

    /** The frame that holds the component, or a shared frame when there is none. */
    static Frame findFrame(Component component) {
        return JOptionPane.getFrameForComponent(component);
    }

    /** This machine's host name, or null when it cannot be found. */
    static String getHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /** True when the system property of that name is "true". */
    static boolean isDisabled(String name) {
        return Boolean.getBoolean(name);
    }

    static void sleepFor(double milliseconds) {
        try {
            Thread.sleep((long) milliseconds);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Writes the bytes given to it as hex text on the stream. */
    static OutputStream adaptStream(PrintStream stream) {
        return new HexOutputStream(stream);
    }

    /** Asks for the folder to save the program's report in, and makes it. */
    static void saveReport(ActorBase actor, JProgressBar bar) {
        final SaveFileChooser chooser = new SaveFileChooser(new File(System.getProperty("user.home")), actor);
        if (chooser.showSaveDialog(actor) == JFileChooser.APPROVE_OPTION) {
            chooser.getSelectedFile().mkdirs();
            bar.setValue(bar.getMaximum());
        }
    }

    /** Shows the report settings in a modal dialog. */
    static void showReportDialog(ActorBase actor, JProgressBar bar) {
        final ConfigDialog config = new ConfigDialog(actor);
        config.dialog = new JDialog(findFrame(actor), true);
        final JPanel fields = new JPanel(new GridLayout(0, 1));
        fields.add(config.userField);
        fields.add(config.hostField);
        fields.add(config.addressField);
        fields.add(config.saveButton);
        fields.add(config.cancelButton);
        config.dialog.add(fields, BorderLayout.CENTER);
        config.dialog.pack();
        config.dialog.setVisible(true);
    }
}
