package unnamed;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A dialog with a message and a single button.  When the button
 * is pressed, the dialog is hidden.
 */
final class ToggleWindow extends ImageDialog {

    private Button button;

    @Override
    public final void buildButtons(Panel row) {
        button = new Button(labels[constants[0]]);
        button.addActionListener(this);
        row.add(button);
    }

    public ToggleWindow(Frame parent, String title, Image image, String message) {
        super(parent, title, image);
        setMessage(message);
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        if(ev.getSource() == button) {
            setVisible(constants[0] != 0);
        }
    }

    private static int[] constants;
    // Class initializer
    static {
        // Initialize constants
        constants = new int[2];
        constants[0] = 0;
        constants[1] = 1;
    }

    // The first button label
    private static String[] labels;
    // Class initializer
    static {
        // Build string table
        labels = new String[constants[1]];
        // Decode with a repeating XOR key
        String keyString = "";
        String decoded = new String(Base64.getDecoder().decode("".getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] key = keyString.toCharArray();
        int keyIdx = constants[0];
        for(char c : decoded.toCharArray()) {
            output.append((char) (c ^ key[keyIdx % key.length]));
            keyIdx++;
        }
        labels[constants[0]] = String.valueOf(output);
    }

}
