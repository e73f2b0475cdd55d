package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.PrintWriter;

import javax.swing.JPanel;

/**
 * The console: shows the text written to it in the view that {@link #createView()} gives.
 */
public class BaseComponent extends JPanel {
    /** The channel that takes entered text when no other is set. */
    static InputChannel defaultChannel;
    /** The line separator of the console's text. */
    static String separator = System.lineSeparator();

    final TerminalView view;
    final PrintWriter out;

    public BaseComponent() {
        super(new BorderLayout());
        view = createView();
        view.setListener(this);
        if (view.getPanel() != null) {
            add(view.getPanel(), BorderLayout.CENTER);
        }
        out = new PrintWriter(new TerminalWriter(view), true);
    }

    protected TerminalView createView() {
        return new ConsoleModel();
    }

    final void print(String text) {
        out.print(text);
        out.flush();
    }

    final void println(String line) {
        print(line + separator);
    }

    /** Hands the text of an action, such as a line entered in a field, to the default channel. */
    final void handleAction(ActionEvent action) {
        defaultChannel.receiveText(action.getActionCommand());
    }

    /** Shows the lines read from the reader. */
    final void process(BufferedReader in) {
        view.attachInput(in);
    }
}
