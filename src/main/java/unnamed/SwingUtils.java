/*
 * Static helpers for Swing: searching a component tree, building menu items, buttons, panels and
 * file filters, sizing and centering windows, error dialogs, look-and-feel setup, and building
 * styled text from a property map. Frame bounds are kept in the shared settings Properties, backed
 * by the file at configPath. restoreFrameBounds loads that file and installs FramePositionSaver,
 * which writes it back whenever the frame moves or is resized. Both sides lock on settings. Every
 * literal comes from the ints and strings tables filled in the static initializer.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

public final class SwingUtils {
    private static String[] strings;
    private static int[] ints;

    static {
        // ints maps each index to a literal: mostly the index plus one, with 32 placed at ints[2].
        // Code reads values through it, for example ints[1] = 2 as the divisor when centering.
        ints = new int[39];
        ints[0] = 0;
        ints[1] = 2;
        ints[2] = 32;
        ints[3] = 1;
        ints[4] = 7;
        ints[5] = 3;
        ints[6] = 4;
        ints[7] = 5;
        ints[8] = 6;
        ints[9] = 8;
        ints[10] = 9;
        ints[11] = 10;
        ints[12] = 11;
        ints[13] = 12;
        ints[14] = 13;
        ints[15] = 14;
        ints[16] = 15;
        ints[17] = 16;
        ints[18] = 17;
        ints[19] = 18;
        ints[20] = 19;
        ints[21] = 20;
        ints[22] = 21;
        ints[23] = 22;
        ints[24] = 23;
        ints[25] = 24;
        ints[26] = 25;
        ints[27] = 26;
        ints[28] = 27;
        ints[29] = 28;
        ints[30] = 29;
        ints[31] = 30;
        ints[32] = 31;
        ints[33] = 33;
        ints[34] = 34;
        ints[35] = 35;
        ints[36] = 36;
        ints[37] = 37;
        ints[38] = 38;

        // Allocates ints[38] = 38 slots and fills indices 0 through 37. Each is decoded by one of
        // three routines: two block-cipher variants and a Base64-plus-XOR decoder.
        strings = new String[ints[38]];
        strings[ints[0]] = decryptUnkeyed("", "");
        strings[ints[3]] = xorDecode("", "");
        strings[ints[1]] = xorDecode("", "");
        strings[ints[5]] = decrypt("", "");
        strings[ints[6]] = xorDecode("", "");
        strings[ints[7]] = decrypt("", "");
        strings[ints[8]] = xorDecode("", "");
        strings[ints[4]] = decryptUnkeyed("", "");
        strings[ints[9]] = xorDecode("", "");
        strings[ints[10]] = xorDecode("", "");
        strings[ints[11]] = decrypt("", "");
        strings[ints[12]] = xorDecode("", "");
        strings[ints[13]] = decrypt("", "");
        strings[ints[14]] = xorDecode("", "");
        strings[ints[15]] = decrypt("", "");
        strings[ints[16]] = decryptUnkeyed("", "");
        strings[ints[17]] = decrypt("", "");
        strings[ints[18]] = decryptUnkeyed("", "");
        strings[ints[19]] = decryptUnkeyed("", "");
        strings[ints[20]] = decryptUnkeyed("", "");
        strings[ints[21]] = xorDecode("", "");
        strings[ints[22]] = xorDecode("", "");
        strings[ints[23]] = decrypt("", "");
        strings[ints[24]] = xorDecode("", "");
        strings[ints[25]] = xorDecode("", "");
        strings[ints[26]] = decrypt("", "");
        strings[ints[27]] = xorDecode("", "");
        strings[ints[28]] = decrypt("", "");
        strings[ints[29]] = decryptUnkeyed("", "");
        strings[ints[30]] = decryptUnkeyed("", "");
        strings[ints[31]] = decryptUnkeyed("", "");
        strings[ints[32]] = decryptUnkeyed("", "");
        strings[ints[2]] = decryptUnkeyed("", "");
        strings[ints[33]] = xorDecode("", "");
        strings[ints[34]] = decryptUnkeyed("", "");
        strings[ints[35]] = decrypt("", "");
        strings[ints[36]] = decryptUnkeyed("", "");
        strings[ints[37]] = xorDecode("", "");

        settings = new Properties();
        // The config file path comes from a system property whose name is strings[37]. If that
        // property is unset, configPath is null.
        configPath = System.getProperty(strings[ints[37]]);
    }

    /**
     * Walks the tree depth first, adding each match before descending into it. The LinkedHashSet
     * keeps that discovery order and drops repeats. A null type matches every JComponent. A null
     * parent returns null, not an empty set.
     */
    public static <JC extends JComponent> Set<JC> findComponents(Container parent, Class<JC> type) {
        if (parent == null) {
            return null;
        }

        final Set<JC> components = new LinkedHashSet<>();

        for (Component c : parent.getComponents()) {
            if (c instanceof JComponent) {
                if (
                    type == null
                    ||
                    type == c.getClass()
                    ||
                    type.isAssignableFrom(c.getClass())
                ) {
                    // The cast is unchecked. When type is null, any JComponent is returned under
                    // the caller's JC.
                    components.add((JC) c);
                }
            }

            if (c instanceof Container) {
                // Recursion covers every Container child, including matched ones, so nested
                // matches are collected too.
                components.addAll(findComponents((Container) c, type));
            }
        }

        if (
            parent instanceof ActorBase
            &&
            components.isEmpty()
        ) {
            // An ActorBase whose direct tree yields nothing is searched again through its inner
            // container. This fallback runs only when the first pass found nothing.
            components.addAll(findComponents(((ActorBase) parent).getInnerContainer(), type));
        }

        return components;
    }

    /**
     * Returns the first match in the pre-order discovery order of findComponents, or null for a
     * null parent or no match.
     */
    public static <JC extends JComponent> JC findFirstComponent(Container parent, Class<JC> type) {
        final Set<JC> components;

        if ((components = findComponents(parent, type)) == null || components.isEmpty()) {
            return null;
        }

        final Iterator<JC> iterator;

        if ((iterator = components.iterator()).hasNext()) {
            return iterator.next();
        }

        return null;
    }

    public static JMenuItem createMenuItem(
            String name,
            ActionListener listener,
            JMenu parent) {
        // The mnemonic is the first character, so name must be non-empty or charAt throws
        // StringIndexOutOfBoundsException.
        final char mnemonic = name.charAt(ints[0]);

        final JMenuItem item = new JMenuItem(name);

        if (mnemonic != '\0') {
            item.setMnemonic(mnemonic);
        }

        if (listener != null) {
            item.addActionListener(listener);
        }

        if (parent != null) {
            parent.add(item);
        }

        return item;
    }

    public static JCheckBoxMenuItem createCheckBoxItem(
            String name,
            ActionListener listener,
            JMenu parent) {
        // ints[0] is 0, so the item starts unchecked.
        return createCheckBoxItem(name, name.charAt(ints[0]), ints[0] != 0, listener, parent);
    }

    public static JCheckBoxMenuItem createCheckBoxItem(
            String name,
            boolean checked,
            ActionListener listener,
            JMenu parent) {
        return createCheckBoxItem(name, name.charAt(ints[0]), checked, listener, parent);
    }

    private static JCheckBoxMenuItem createCheckBoxItem(
            String name,
            char mnemonic,
            boolean checked,
            ActionListener listener,
            JMenu parent) {
        final JCheckBoxMenuItem item = new JCheckBoxMenuItem(name);

        if (mnemonic != '\0') {
            item.setMnemonic(mnemonic);
        }

        item.setSelected(checked);

        if (listener != null) {
            item.addActionListener(listener);
        }

        if (parent != null) {
            parent.add(item);
        }

        return item;
    }

    public static JMenu createMenu(String text, JMenuBar menuBar) {
        final char mnemonic = text.charAt(ints[0]);

        final JMenu menu = new JMenu(text);

        if (mnemonic != '\0') {
            menu.setMnemonic(mnemonic);
        }

        // No null check here, unlike the item builders, so menuBar is required.
        menuBar.add(menu);

        return menu;
    }

    public static JButton createButton(String text, char mnemonic, ActionListener listener) {
        final JButton button = new JButton(text);
        // The action command is set to the label, so one shared listener can tell buttons apart by
        // getActionCommand.
        button.setActionCommand(text);

        // ints[2] is 32, the code of the space character, so neither NUL nor a space becomes the
        // mnemonic.
        if (
            mnemonic != '\0'
            &&
            mnemonic != ints[2]
        ) {
            button.setMnemonic(mnemonic);
        }

        if (listener != null) {
            button.addActionListener(listener);
        }

        return button;
    }

    private static boolean isLessThan(int i, int j) {
        if (i < j) {
            return true;
        }
    
        return false;
    }

    public static JPanel createPanel(LayoutManager layout, Component... rows) {
        final JPanel panel = new JPanel(layout);

        // Adds rows in argument order. An empty varargs call returns an empty panel with the given
        // layout.
        for (int i = ints[0], j = rows.length; isLessThan(i, j); i++) {
            panel.add(rows[i]);
        }

        return panel;
    }

    public static FileFilter createFileFilter(String description, String... extensions) {
        final ExtensionFileFilter filter = new ExtensionFileFilter(extensions);
        // The description is assigned directly to the filter's field, not passed to its
        // constructor.
        filter.description = description;

        return filter;
    }

    /**
     * Only grows the preferred size. A preferred size of 80x20 with a minimum of 100x10 becomes
     * 100x20.
     */
    public static void ensurePreferredSize(JComponent component, int width, int height) {
        final Dimension size = component.getPreferredSize();

        size.width = Math.max(size.width, width);
        size.height = Math.max(size.height, height);

        component.setPreferredSize(size);
    }

    public static void setPreferredHeight(JComponent component, int height) {
        final Dimension size;

        (size = component.getPreferredSize()).height = height;

        component.setPreferredSize(size);
    }

    /**
     * Attaches the listener to focusable components and windows, but descends into every container
     * whether focusable or not. Children added later are not covered.
     */
    public static void addKeyListenerRecursively(Component component, KeyListener listener) {
        if (
            component.isFocusable()
            ||
            component instanceof Window
        ) {
            component.addKeyListener(listener);
        }

        if (component instanceof Container) {
            for (Component childComponent : ((Container) component).getComponents()) {
                addKeyListenerRecursively(childComponent, listener);
            }
        }
    }

    /**
     * Halves each term separately with integer division. A 1920x1080 screen and an 800x600 window
     * give 960 - 400 = 560 and 540 - 300 = 240. The window should already have its final size,
     * because getWidth and getHeight are read now.
     */
    public static void centerOnScreen(Window window) {
        if (window != null) {
            final Dimension size = Toolkit.getDefaultToolkit().getScreenSize();

            window.setLocation(
                size.width / ints[1] - window.getWidth() / ints[1],
                size.height / ints[1] - window.getHeight() / ints[1]
            );
        }
    }

    public static void showError(Component component, String prefix, Throwable e) {
        // Message type ints[0] = 0 is JOptionPane.ERROR_MESSAGE. A null exception message is
        // concatenated as the text "null".
        JOptionPane.showMessageDialog(
            component,
            prefix + "" + e.getMessage(),
            strings[ints[7]],
            ints[0]
        );
    }

    public static void setupLookAndFeel() {
        try {
            final String systemCls;

            // Uses the platform look and feel unless its class name contains strings[32]; in that
            // case strings[33] is installed instead.
            if (
                (systemCls = UIManager.getSystemLookAndFeelClassName()) != null
                &&
                !systemCls.contains(strings[ints[2]])
            ) {
                UIManager.setLookAndFeel(systemCls);
            } else {
                UIManager.setLookAndFeel(strings[ints[33]]);
            }

            // These run after the look and feel is set, so their defaults overlay what the look
            // and feel installed.
            UiDefaults.applyDefaults();
            TableUiDefaults.applyDefaults();

            // Any failure here is swallowed, so later steps are skipped if an earlier one throws.
            System.setProperty(strings[ints[34]], strings[ints[35]]);
        } catch (Exception e) {
            // ignore
        }
    }

   
    /**
     * Tracks the frame's position and restores its saved location and size.
     */

    public static void restoreFrameBounds(Frame frame) {
        if (frame != null) {
            // The saver is installed before the saved bounds are read and applied.
            frame.addComponentListener(new FramePositionSaver());
            if (frame != null) {  
                // Locks settings because FramePositionSaver writes to it and stores it from event
                // callbacks. Loading merges the file into whatever keys settings already holds.
                synchronized (settings) {
                    final String path;
                    try {
                        if (new File(path = configPath + "").exists()) {
                            try (FileInputStream inStream = new FileInputStream(path)) {
                                settings.load(inStream);
                            }
                        }
                    } catch (IOException ex) { 
                        System.err.println("" + ex);
                    } catch (Exception ex) {
                        System.err.println("" + ex);
                    }
                }
                String title = frame.getTitle();
                // Location and size are restored independently; each needs both of its keys,
                // derived from the frame title. Stored values must parse as integers, or
                // NumberFormatException propagates to the caller.
                if (settings.containsKey(title + "") && settings.containsKey(title + "")) {
                    frame.setLocation(
                        Integer.parseInt(settings.getProperty(title + "")),
                        Integer.parseInt(settings.getProperty(title + ""))
                    );
                }
                if (settings.containsKey(title + "") && settings.containsKey(title + "")) {
                    frame.setSize(
                        Integer.parseInt(settings.getProperty(title + "")),
                        Integer.parseInt(settings.getProperty(title + ""))
                    );
                }
            } 
        }
    }

    /**
     * Shared by restoreFrameBounds and FramePositionSaver. It holds entries for every frame, keyed
     * by title.
     */
    static Properties settings;  
    static String configPath;

    /**
     * Records a frame's current bounds in settings and rewrites the config file. It has its own
     * ints and strings tables, which hide the outer class's tables inside this class.
     */
    static final class FramePositionSaver extends ComponentAdapter {
        private static String[] strings;
        private static int[] ints;

        static {
            ints = new int[4];
            ints[0] = 0;
            ints[1] = 1;
            ints[2] = 8;
            ints[3] = 2;

            strings = new String[ints[1]];
            strings[ints[0]] = decrypt("", "");
        }

        private static String decrypt(String string, String key) {
            try {
                final MessageDigest messageDigest = MessageDigest.getInstance("");
                
                byte[] digestOfPassword = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));

                // Key length ints[2] = 8 bytes and mode ints[3] = 2 (Cipher.DECRYPT_MODE). On
                // failure it prints the exception and returns null.
                byte[] keyBytes = Arrays.copyOf(digestOfPassword, ints[2]);
                final SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");

                final Cipher cipher = Cipher.getInstance("DES");
                
                cipher.init(ints[3], secretKey);

                byte[] encryptedBytes = string.getBytes(StandardCharsets.UTF_8);
                byte[] cipherText = cipher.doFinal(Base64.getDecoder().decode(encryptedBytes));

                String result = new String(cipherText, StandardCharsets.UTF_8);

                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public final void componentMoved(ComponentEvent e) {
            Component component;

            // Only frames are recorded; events from other components are ignored.
            if (!((component = e.getComponent()) instanceof Frame)) {
                return;
            }

            final Frame frame;
            // All four values are read before taking the lock, so one snapshot is written even if
            // the frame changes again meanwhile.
            int x = (frame = (Frame) component).getX();
            int y = frame.getY();
            int width = frame.getWidth();
            int height= frame.getHeight();

            // The lock covers both the updates and the file write, so a concurrent load in
            // restoreFrameBounds cannot interleave with them.
            synchronized (settings) {
                settings.setProperty(
                    frame.getTitle() + "",
                    String.valueOf(x)
                );
                
                settings.setProperty(
                    frame.getTitle() + "",
                    String.valueOf(y)
                );

                settings.setProperty(
                    frame.getTitle() + "",
                    String.valueOf(width)
                );
                
                settings.setProperty(
                    frame.getTitle() + "",
                    String.valueOf(height)
                );
               
                // The whole properties file is rewritten on every move or resize event. strings[0]
                // is the header comment. I/O errors are printed and not rethrown.
                try (OutputStream outStream = new FileOutputStream(configPath + "")) {
                    settings.store(
                        outStream,
                        strings[ints[0]]
                    );
                } catch (IOException ex) { 
                    System.err.println("" + ex);
                } catch (Exception ex) {
                    System.err.println("" + ex);
                }
            }
        }

        @Override
        public final void componentResized(ComponentEvent e) {
            // A resize triggers the same save, since componentMoved already records width and
            // height along with position.
            componentMoved(e);
        }
    }
    
    /**
     * Converts the value with String.valueOf, so null becomes "null". Appends a suffix unless the
     * text already ends with one of strings 9 to 11.
     */
    private static String toTrimmedString(Object key) {
        String name;

        if (
            !(name = String.valueOf(key)).endsWith(strings[ints[9]])
            &&
            !name.endsWith(strings[ints[10]])
            &&
            !name.endsWith(strings[ints[11]])
        ) {
            name += "";
        }

        return name;
    }

    private static String decrypt(String string, String key) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            
            byte[] digestOfPassword = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));

            // Takes ints[9] = 8 key bytes and uses mode ints[1] = 2 (Cipher.DECRYPT_MODE). Errors
            // are printed and the method returns null.
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, ints[9]);
            final SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");

            final Cipher cipher = Cipher.getInstance("DES");
            
            cipher.init(ints[1], secretKey);

            byte[] encryptedBytes = string.getBytes(StandardCharsets.UTF_8);
            byte[] cipherText = cipher.doFinal(Base64.getDecoder().decode(encryptedBytes));

            String result = new String(cipherText, StandardCharsets.UTF_8);

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a format part from up to four optional property values, then a font part, then prefix
     * and suffix wrappers, and returns format + prefix + text + suffix. props must be non-null.
     */
    public static String buildStyledText(String text, Map<?, ?> props) {
        String format = strings[ints[12]];
            
        if (props.containsKey(strings[ints[13]])) {
            format += "" + toTrimmedString(props.get(strings[ints[14]])) + "";
        }

        if (props.containsKey(strings[ints[15]])) {
            format += "" + toTrimmedString(props.get(strings[ints[16]])) + "";
        }

        if (props.containsKey(strings[ints[17]])) {
            format += "" + toTrimmedString(props.get(strings[ints[18]])) + "";
        }

        if (props.containsKey(strings[ints[19]])) {
            format += "" + toTrimmedString(props.get(strings[ints[20]])) + "";
        }

        // The font part is added only when neither of keys 21 and 22 is present; otherwise a fixed
        // fragment is added. Key 23 takes precedence over key 25.
        if (
            !props.containsKey(strings[ints[21]])
            &&
            !props.containsKey(strings[ints[22]])
        ) {
            if (props.containsKey(strings[ints[23]])) {
                format += "" + props.get(strings[ints[24]]) + "";
            } else if (props.containsKey(strings[ints[25]])) {
                // The value must be a Font, or the cast throws ClassCastException.
                final Font font = (Font) props.get(strings[ints[26]]);
                format += "" + font.getName() + "";
                format += "" + font.getSize() + "";

                if (font.isBold()) {
                    format += "";
                }

                if (font.isItalic()) {
                    format += "";
                }
            }
        } else {
            format += "";
        }

        // Trimming removes the leading whitespace that the first appended fragment may leave.
        format = "" + format.trim() + "";

        String prefix = strings[ints[27]];
        String suffix = strings[ints[28]];

        // Prefix fragments are appended and suffix fragments prepended, so a later wrapper nests
        // inside an earlier one and the closing parts come in reverse order.
        if (props.containsKey(strings[ints[29]])) {
            prefix += "" + props.get(strings[ints[30]]) + "";
            suffix = "" + suffix;
        }

        if (props.containsKey(strings[ints[31]])) {
            prefix += "";
            suffix = "" + suffix;
        }

        return format + prefix + text + suffix + "";
    }

    private static String xorDecode(String encoded, String key) {
        // Base64-decodes the input to a UTF-8 string before XOR-ing it character by character.
        String xorEncoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder output = new StringBuilder();

        char[] keyChars = key.toCharArray();
        
        char[] encodedChars = xorEncoded.toCharArray();
        int keyIndex = ints[0];

        for (char c : encodedChars) {
            // The key repeats cyclically. With a 3-character key, the character at index 4 is
            // XOR-ed with keyChars[1].
            output.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        
        return String.valueOf(output);
    }

    private static String decryptUnkeyed(String string, String key) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("");        
            byte[] digestOfPassword = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));

            // Unlike decrypt, this uses the whole digest as the key instead of truncating it to 8
            // bytes. The key algorithm and cipher names are set here, not fixed to DES.
            final SecretKeySpec secretKey = new SecretKeySpec(digestOfPassword, "");
            final Cipher cipher = Cipher.getInstance("");
            
            // Mode ints[1] = 2 is Cipher.DECRYPT_MODE. Any exception is printed and the method
            // returns null.
            cipher.init(ints[1], secretKey);

            byte[] encryptedBytes = string.getBytes(StandardCharsets.UTF_8);
            byte[] cipherText = cipher.doFinal(Base64.getDecoder().decode(encryptedBytes));

            String result = new String(cipherText, StandardCharsets.UTF_8);

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
