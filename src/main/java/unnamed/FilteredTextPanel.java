/*
 * Shows a title label above a non-editable twelve-row, sixty-column text area in a scroll pane,
 * with both set through its two methods.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A title over a scrolling area of text lines, in a dialog.
 */
final class FilteredTextPanel extends JPanel {
    private final JLabel title = new JLabel();
    private final JTextArea lines = new JTextArea(12, 60);

    FilteredTextPanel(Dialog owner) {
        super(new BorderLayout());
        lines.setEditable(false);
        add(title, BorderLayout.NORTH);
        add(new JScrollPane(lines), BorderLayout.CENTER);
    }

    final void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Adds no line break of its own, so the caller must include the separators.
     */
    final void appendLines(String text) {
        lines.append(text);
    }
}
