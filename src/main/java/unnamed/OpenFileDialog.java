/*
 * Creates a load-mode file dialog titled by a string decrypted once in the static initializer,
 * attached to the frame that contains the given panel and starting in KarelProgram's working
 * directory. decryptBlowfish hashes the secret, uses the full digest as a Blowfish key,
 * Base64-decodes and decrypts the data, and returns null after printing the stack trace on any
 * failure.
 */
package unnamed;

import adalab.karel.KarelProgram;

import java.awt.FileDialog;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class OpenFileDialog extends FileDialog {
    private static final String[] strings;
    private static final int[] ints;

    static {
        ints = new int[3];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        strings = new String[ints[1]];
        strings[ints[0]] = decryptBlowfish("", "");
    }

    public OpenFileDialog(GridPanel parent) {
        // The third argument ints[0] is 0, the value of FileDialog.LOAD, so the dialog picks a
        // file to open.
        super(
                AppletUtils.findFrame(parent),
                strings[ints[0]],
                ints[0]);

        setDirectory(KarelProgram.getWorkingDirectory());
    }


    private static String decryptBlowfish(String encryptedData,String secretKey) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] key = md.digest(secretKey.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(decodedData);

            return new String(decryptedData,StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
