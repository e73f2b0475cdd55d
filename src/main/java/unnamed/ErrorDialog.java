/*
 * Shows a modal error dialog with a message line above a scrolling stack trace and an OK button. A
 * constructor finds the enclosing Frame of a GridPanel or a Karel program's display, records it as
 * owner and calls buildUi(), which builds the panels, wires the listeners and places the dialog
 * relative to the owner. showException() turns a Throwable into a message and trace text and
 * passes them to showMessage(), which fills the text panel and shows the dialog. Clicking OK, or
 * pressing Escape, Enter or Space, reaches windowClosing() and hides the dialog.
 */
package unnamed;

import adalab.karel.KarelProgram;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JButton;
import javax.swing.JDialog;

public final class ErrorDialog extends JDialog
        implements ActionListener, KeyListener, WindowListener {
    private Frame owner;
    public static final Color backgroundColor;
    private ImageComponent contentPanel;
    private JButton okButton;
    private FilteredTextPanel messageArea;
    /**
     * Set once in the second static block, which must run after constants is filled because it
     * reads its font and colour values from there.
     */
    private static final Font font;
    static String[] strings;

    /**
     * Declared with its initializer before both static blocks, so the array exists and is filled
     * before the string block reads it.
     */
    static int[] constants = new int[24];

    static {
        constants[0] = 1;
        constants[1] = 10;
        constants[2] = 630;
        constants[3] = 370;
        constants[4] = 0;
        constants[5] = 79;
        constants[6] = 2;
        constants[7] = 3;
        constants[8] = 4;
        constants[9] = 5;
        constants[10] = 315;
        constants[11] = 185;
        constants[12] = 6;
        constants[13] = 7;
        constants[14] = 8;
        constants[15] = 9;
        constants[16] = 27;
        constants[17] = 32;
        constants[18] = 100;
        constants[19] = 60;
        constants[20] = 12;
        constants[21] = 255;
        constants[22] = 128;
        constants[23] = 11;
    }

    static {
        // constants[23] is 11 slots, indices 0 to 10, each assigned once in this block.
        strings = new String[constants[23]];
        strings[constants[4]] = decryptDes("", "");
        strings[constants[0]] = decryptXor("", "");
        strings[constants[6]] = decryptDes("", "");
        strings[constants[7]] = decryptWithDigest("", "");
        strings[constants[8]] = decryptXor("", "");
        strings[constants[9]] = decryptXor("", "");
        strings[constants[12]] = decryptXor("", "");
        strings[constants[13]] = decryptWithDigest("", "");
        strings[constants[14]] = decryptXor("", "");
        strings[constants[15]] = decryptDes("", "");
        strings[constants[1]] = decryptXor("", "");
        // Plain style (0) at size 12, and a background with red 255, green 128 and blue 128.
        font = new Font(strings[constants[1]], constants[4], constants[20]);
        backgroundColor = new Color(constants[21], constants[22], constants[22]);
    }

    public void showException(Throwable error) {
        String message = error.getMessage();
        // A Throwable with no message gets a fixed text, replaced by a separate one for
        // StackOverflowError.
        if (message == null || message.isEmpty()) {
            message = strings[constants[13]];

            if (error instanceof StackOverflowError) {
                message = strings[constants[14]];
            }
        }

        while (!message.endsWith(strings[constants[15]])) {
            message += "\n";
        }

        // printStackTrace writes into an in-memory buffer through a PrintStream so the trace can
        // be shown as text in the dialog.
        ByteArrayOutputStream stackTrace = new ByteArrayOutputStream();
        error.printStackTrace(new PrintStream(stackTrace));
        showMessage(message, stackTrace.toString());
    }

    public ErrorDialog(GridPanel panel) {
        // The true flag makes the dialog modal over the owner frame.
        super(AppletUtils.findFrame(panel),
                true);
        // owner must be set before buildUi(), which reads its position and size to place the
        // dialog.
        this.owner = AppletUtils.findFrame(panel);
        this.setLayout(new BorderLayout(constants[1],
                constants[1]));
        buildUi();
    }

    public ErrorDialog(KarelProgram program) {
        // Same setup as the GridPanel constructor, but the frame is found from the program's
        // display.
        super(AppletUtils.findFrame(program.getDisplay()),
                true);
        this.owner = AppletUtils.findFrame(program.getDisplay());
        this.setLayout(new BorderLayout(constants[1],
                constants[1]));
        buildUi();
    }

    public void showMessage(String message, String details) {
        // The message becomes the panel title and the details are appended as lines, and then
        // setVisible(true) shows the dialog.
        messageArea.setTitle(message);
        messageArea.appendLines(details);
        this.setVisible(true);
    }

    public void windowClosing(WindowEvent event) {
        // Only hides the dialog, so the same instance can be shown again with a new message.
        setVisible(false);
    }

    public void windowOpened(WindowEvent event) {
    }

    public void windowDeiconified(WindowEvent event) {
    }

    public void windowIconified(WindowEvent event) {
    }

    public void windowActivated(WindowEvent event) {
    }

    public void windowDeactivated(WindowEvent event) {
    }

    public void windowClosed(WindowEvent event) {
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == okButton) {
            // Reuses the close path; the null event is never read by windowClosing.
            windowClosing(null);
        }
    }

    public void keyPressed(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.VK_ESCAPE || keyCode == KeyEvent.VK_ENTER
                || keyCode == KeyEvent.VK_SPACE) {
            // Pressing Escape, Enter or Space clicks OK through doClick(), so keyboard closing
            // fires the same action as a mouse click.
            okButton.doClick();
        }
    }

    public void keyReleased(KeyEvent event) {
    }

    public void keyTyped(KeyEvent event) {
    }

    private void buildUi() {
        // 630 by 370; its halves, 315 and 185, are the offsets used below to centre the dialog on
        // the owner.
        setSize(constants[2],
                constants[3]);
        setFont(font);
        setBackground(backgroundColor);
        setResizable(false);
        addWindowListener(this);
        setLayout(new BorderLayout());
        PaddedPanel paddedPanel = new PaddedPanel();
        paddedPanel.setBackground(backgroundColor);
        LayoutPanel layoutPanel = new LayoutPanel();
        layoutPanel.setBackground(backgroundColor);
        contentPanel = new ImageComponent();
        okButton = new JButton(strings[constants[4]]);
        okButton.addActionListener(this);
        okButton.setMnemonic(
                (char) constants[5]);
        messageArea = new FilteredTextPanel(this);
        messageArea.setFont(font);
        // The text panel is stacked under the image component, and that group is put together with
        // the OK button in the outer panel.
        paddedPanel.add(strings[constants[0]], contentPanel);
        paddedPanel.add(strings[constants[6]], messageArea);
        layoutPanel.add(strings[constants[7]], paddedPanel);
        layoutPanel.add(strings[constants[8]], okButton);
        add(strings[constants[9]], layoutPanel);
        // The same key handler goes on the button, the text panel and the dialog, so the keys work
        // whichever of them has focus.
        okButton.addKeyListener(this);
        messageArea.addKeyListener(this);
        addKeyListener(this);
        validate();
        pack();
        // Center the dialog over the owner frame.
        setLocation(this.owner.getX() + this.owner.getWidth() / constants[6] - constants[10],
                this.owner.getY() + this.owner.getHeight() / constants[6] - constants[11]);
        // Starting with focus on OK lets Enter or Space close the dialog at once.
        okButton.requestFocus();
    }

    // Decodes Base64, then XORs every character with the key repeated.
    private static String decryptXor(String input, String key) {
        byte[] bytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
        String decoded = new String(bytes, StandardCharsets.UTF_8);
        StringBuilder buf = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // XOR starts at the key's first character, as constants[4] is 0.
        int p = constants[4];

        for (char ch : decoded.toCharArray()) {
            buf.append((char) (ch ^ keyChars[p % keyChars.length]));
            p++;
        }

        return String.valueOf(buf);
    }

    private static String decryptDes(String inputStr, String keyStr) {
        String decryptedStr = null;

        try {
            MessageDigest message = MessageDigest.getInstance("");
            byte[] digestOfKey = message.digest(keyStr.getBytes(StandardCharsets.UTF_8));
            // Keeps the first 8 bytes of the digest (constants[14] is 8) as the DES key; any
            // failure is printed and null returned.
            byte[] des24Buffer = Arrays.copyOf(digestOfKey, constants[14]);
            SecretKeySpec desKey = new SecretKeySpec(des24Buffer, "DES");
            Cipher decipher = Cipher.getInstance("DES");
            decipher.init(constants[6], desKey);
            decryptedStr = new String(decipher.doFinal(Base64.getDecoder()
                            .decode(inputStr.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decryptedStr;
    }

    /**
     * Differs from decryptDes by using the whole digest as key bytes instead of cutting it to 8;
     * failures are printed and give null.
     */
    private static String decryptWithDigest(String s1, String s2) {
        String s = null;

        try {

            MessageDigest m = MessageDigest.getInstance("");

            byte[] digestOfKey = m.digest(s2.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec key = new SecretKeySpec(digestOfKey, "");
            Cipher c = Cipher.getInstance("");
            c.init(constants[6], key);
            byte[] encoder = Base64.getDecoder().decode(s1.getBytes(StandardCharsets.UTF_8));
            byte[] plainText = c.doFinal(encoder);
            s = new String(plainText, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }
}
