/*
 * A load-mode file dialog whose title and accepted file-name suffix are decrypted once, in the
 * static initializer, into the strings table before any instance exists. The constructor creates
 * the dialog over the frame that contains the given panel and starts it in KarelProgram's working
 * directory. It then installs the dialog itself as the filename filter, so accept decides which
 * names are listed. Both decrypt helpers Base64-decode their input, derive a key from a digest of
 * the secret and return the UTF-8 plaintext, or print the stack trace and return null on any
 * failure.
 */
package unnamed;

import adalab.karel.KarelProgram;

import java.awt.FileDialog;
import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class ExtensionFileDialog extends FileDialog implements FilenameFilter {
    /**
     * strings[0] is the dialog title and strings[1] the suffix that accept tests against; a slot
     * stays null if its decryption failed.
     */
    private static final String[] strings;
    private static final int[] ints;

    static {
        ints = new int[4];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 8;
        strings = new String[ints[2]];
        strings[ints[0]] = decryptDigestKey("", "");
        strings[ints[1]] = decryptDes("", "");
    }

    @Override
    public final boolean accept(File dir, String name) {
        // Only the name is checked, never dir, and endsWith is case-sensitive, so a name whose
        // suffix differs only in case is rejected.
        return name.endsWith(strings[ints[1]]);
    }

    private static String decryptDigestKey(String encryptedData, String secretKey) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            // The whole digest output becomes the key bytes, so the key length equals the digest
            // length.
            byte[] key = md.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedData),StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] digestOfPassword = md.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key, so the digest is cut to its first ints[3] (8) bytes.
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, ints[3]);

            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(decodedData);
            return new String(decryptedData,StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ExtensionFileDialog(GridPanel parent) {
        super(
                AppletUtils.findFrame(parent),
                strings[ints[0]]);

        setDirectory(KarelProgram.getWorkingDirectory());
        setFilenameFilter(this);
    }
}
