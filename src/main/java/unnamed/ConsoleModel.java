/*
 * Keeps a read-only text pane in a scroll pane and appends text to its styled document through an
 * appender that is handed this model. Styling comes from three attribute sets held here, and
 * insertPosition is state shared with that appender. Clearing empties the document and resets that
 * position, and input from a reader is copied in line by line.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.IOException;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * The Swing console view: a text pane whose text is appended through a {@link TextAppender}.
 */
final class ConsoleModel implements TerminalView {
    final JTextPane textPane = new JTextPane();
    final StyledDocument document = textPane.getStyledDocument();
    /**
     * The indent set by setIndent goes only into this set; the alternate set adds italics and the
     * special set adds bold.
     */
    final SimpleAttributeSet normalAttributes = new SimpleAttributeSet();
    final SimpleAttributeSet alternateAttributes = new SimpleAttributeSet();
    final SimpleAttributeSet specialAttributes = new SimpleAttributeSet();
    /**
     * Set back to 0 by clearScreen at the same time as the document is emptied.
     */
    int insertPosition;
    /**
     * Declared after textPane and document, so both already exist when the appender is given this,
     * before the constructor body runs.
     */
    private final TextAppender appender = new TextAppender(this);
    private final JScrollPane panel = new JScrollPane(textPane);

    ConsoleModel() {
        textPane.setEditable(false);
        StyleConstants.setItalic(alternateAttributes, true);
        StyleConstants.setBold(specialAttributes, true);
    }

    final int getEndPosition() {
        return document.getLength();
    }

    @Override
    public final String getText() {
        return textPane.getText();
    }

    @Override
    public final void setForeground(Color foreground) {
        textPane.setForeground(foreground);
    }

    @Override
    public final void setBackground(Color background) {
        textPane.setBackground(background);
    }

    /**
     * Only changes the attribute set; text already in the document is not restyled here.
     */
    @Override
    public final void setIndent(int indent) {
        StyleConstants.setLeftIndent(normalAttributes, indent);
    }

    @Override
    public final void setFontSize(int fontSize) {
        // The float cast matters: deriveFont(int) would set the font style instead of the size.
        textPane.setFont(textPane.getFont().deriveFont((float) fontSize));
    }

    @Override
    public final void beep() {
        Toolkit.getDefaultToolkit().beep();
    }

    @Override
    public final void flushOutput() {
        textPane.repaint();
    }

    @Override
    public final void showCursor() {
        textPane.getCaret().setVisible(true);
    }

    @Override
    public final void hideCursor() {
        textPane.getCaret().setVisible(false);
    }

    @Override
    public final void clearScreen() {
        try {
            // Removing from 0 over the whole length is always in range, so the ignored exception
            // is not expected.
            document.remove(0, document.getLength());
        } catch (BadLocationException ignored) {
        }
        insertPosition = 0;
    }

    /**
     * The view keeps no link to the console that holds it.
     */
    @Override
    public final void setListener(BaseComponent listener) {
    }

    @Override
    public final void refresh() {
        textPane.repaint();
    }

    @Override
    public final void appendText(String text, int attribute) {
        appender.insertText(text, attribute);
    }

    @Override
    public final void setSettings(ConsoleSettings arguments) {
    }

    /** Appends the lines read from the input. */
    @Override
    public final void attachInput(BufferedReader input) {
        try {
            // Blocks until the reader reaches end of stream, appending each line with the console
            // separator and attribute 0.
            for (String line; (line = input.readLine()) != null;) {
                appendText(line + BaseComponent.separator, 0);
            }
        } catch (IOException e) {
            throw new WrappedException(e);
        }
    }

    @Override
    public final void print(PrintJob printJob) {
        // Paints the whole pane onto the print job's graphics, then frees the graphics before
        // ending the job.
        final Graphics g = printJob.getGraphics();
        textPane.printAll(g);
        g.dispose();
        printJob.end();
    }

    @Override
    public final Component getCanvas() {
        return textPane;
    }

    @Override
    public final Component getPanel() {
        return panel;
    }
}
