/*
 * Filters files for both Swing file choosers and java.io listings: it accepts every directory and
 * any file whose lower-cased name ends with one of the configured extensions. The constructor
 * normalizes the given extensions in place and picks the description, and accept then compares
 * names against that normalized array. The lookup tables constants and strings are built once at
 * class load, with each strings entry produced by decryptDes.
 */
package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.filechooser.FileFilter;

/**
 * ExtensionFileFilter.java
 * Represents a file filter which only accepts directories and files with the given extensions.
 */
@SuppressWarnings("FieldCanBeLocal")
public final class ExtensionFileFilter extends FileFilter implements java.io.FileFilter {

    /**
     * Normalized extensions. The constructor keeps the caller's array itself and rewrites its
     * elements, so the caller sees the changed values.
     */
    private String[] extensions;
    public String description;
    /**
     * Integer table read by index. constants[1] and constants[0] yield true and false through the
     * != 0 tests, constants[2] (value 2) is passed as the cipher mode, and constants[4] sets the
     * DES key length of 8 bytes.
     */
    private final static int constants[] = new int[] {
        0, // false
        1, // true
        2, // 2
        3, // 3
        8, // DES_KEY_LENGTH
    };
    /**
     * Text table filled once at class load. Entries 0 and 1 drive the constructor's prefix
     * handling and entry 2 is the fallback description; decryptDes returns null on failure, so any
     * entry may be null.
     */
    private final static String[] strings = new String[] {
        decryptDes("", ""),
        decryptDes("", ""),
        decryptDes("", ""),
    };

    @Override
    public final boolean accept(final File f) {
        // Directories always pass, so a chooser can still navigate into them.
        if (f.isDirectory()) {
            return constants[1] != 0;
        }

        // Both sides are lower-cased, so matching ignores case. A name equal to an extension also
        // matches, because endsWith holds for the whole string.
        final String name = f.getName().toLowerCase();
        for (final String extension : extensions) {
            if (name.endsWith(extension.toLowerCase()))
                return constants[1] != 0;
        }
        return constants[0] != 0;
    }

    /**
     * Constructor of ExtensionFileFilter class.
     * Normalizes the given extensions; the first one, if any, becomes the description of the FileFilter.
     * @param extensions The extensions of the files which will be accepted by the filter
     */
    public ExtensionFileFilter(final String ... extensions) {
        this.extensions = extensions;
        for (int i = constants[0]; i < this.extensions.length; i++) {
            // String.valueOf turns a null element into the text "null" instead of failing, and the
            // result is then trimmed.
            String cur = String.valueOf(this.extensions[i]).trim();
            // When the element starts with strings[0], exactly one leading character is dropped
            // (substring from constants[1], which is 1).
            if (cur.startsWith(strings[constants[0]])) {
                cur = cur.substring(constants[1]);
            }
            if (!cur.startsWith(strings[constants[1]])) {
                cur = "" + cur;
            }
            this.extensions[i] = cur;
        }
        // extensions and this.extensions are the same array, so the description is the first
        // element after normalization; with no extensions it falls back to strings[2].
        if (extensions != null && extensions.length != 0)
            this.description = extensions[constants[0]] + "";
        else
            this.description = strings[constants[2]];
    }

    @Override
    public final String getDescription() {
        return this.description;
    }

    /**
     * Base64-decodes encoded and decrypts it with DES in mode 2, Cipher.DECRYPT_MODE. The key is a
     * digest of the key text, cut or zero-padded to 8 bytes by Arrays.copyOf; any failure prints
     * the stack trace and yields null.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

}
