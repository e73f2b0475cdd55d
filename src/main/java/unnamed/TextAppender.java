package unnamed;

import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;

final class TextAppender {

    /**
     * Inserts a string into the model
     */
    public synchronized final void insertText(String str, int attribute) {
        try {
            // Pick the attribute set to use
            SimpleAttributeSet attributes = model.normalAttributes;

            switch(attribute) {
                case 1:
                    attributes = model.alternateAttributes;
                    break;
                case 2:
                    attributes = model.specialAttributes;
                    break;
                default:
            }
            // Insert string into the document
            model.document.insertString(model.insertPosition, str, attributes);
        } catch(BadLocationException ignored) {}

        // Update the caret position
        model.insertPosition += str.length();
        try {
            model.textPane.setCaretPosition(model.insertPosition);
        } catch(IllegalArgumentException e) {
            model.insertPosition = model.getEndPosition();
        } catch(NullPointerException ignored) {}
    }

    /**
     * Creates a new TextAppender
     */
    public TextAppender(ConsoleModel model) {
        this.model = model;
    }

    private ConsoleModel model;
}
