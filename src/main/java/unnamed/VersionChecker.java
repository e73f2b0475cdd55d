/*
 * Compares the running program's version with one fetched from a remote resource and reports the
 * outcome in a dialog. A static block fills an index table and then a text table through the same
 * three decoders; the texts supply the resource to fetch and the replacement pairs applied before
 * comparing. verifyAndShow chooses the local version and the resource by SystemInfo.isDefault(),
 * downloads through PageFetcher, normalizes both strings, and lets compareVersions order them
 * numerically. A network failure shows the exception text and ends the check, and every return
 * path yields false.
 */
package unnamed;

import java.awt.Component;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JOptionPane;

public final class VersionChecker {

    /**
     * Holds indices[15] = 15 slots, filled at positions 0 through 14 by the static block.
     */
    private static String[] texts;

    /**
     * Identity table in which entry i holds i. The decoders read entries 0, 2 and 8, and
     * verifyAndShow reads the rest as text positions.
     */
    private static int[] indices;

    // Base64 decode, then XOR with the repeating key.
    private static String xorDecode(String obfuscated, String key) {
        String decoded = new String(Base64.getDecoder().decode(obfuscated.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] charArray;
        int length = (charArray = decoded.toCharArray()).length;
        // Starts at indices[0], which is 0, and repeats the key just as EventRelay's decoder does.
        for (int i = indices[0]; (i < length); i++) {
            char c = charArray[i];
            int decryptedChar = c ^ keyChars[keyIndex % keyChars.length];
            decrypted.append((char)decryptedChar);
            keyIndex++;
        }
        return String.valueOf(decrypted);
    }

    // DES with the first 8 bytes of the key's digest.
    private static String desDecrypt(String obfuscated, String key) {
        try {
            // The digest is cut to indices[8], which is 8 bytes, the DES key size.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), indices[8]), "DES");
            Cipher decoder;
            (decoder = Cipher.getInstance("DES")).init(indices[2], keySpec);
            return new String(decoder.doFinal(Base64.getDecoder().decode(obfuscated.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A failure leaves a null text, which verifyAndShow would later use as a resource or
            // replacement string.
            e.printStackTrace();
            return null;
        }
    }

    // Cipher keyed with the whole digest of the key.
    private static String desDecryptDefault(String obfuscated, String key) {
        try {
            // The whole digest serves as the key, with no truncation.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher decoder;
            (decoder = Cipher.getInstance("")).init(indices[2], keySpec);
            return new String(decoder.doFinal(Base64.getDecoder().decode(obfuscated.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {

        // Filled before any decoder call, since the decoders read indices[0], indices[2] and
        // indices[8].
        indices = new int[16];
        indices[0] = 0;
        indices[1] = 1;
        indices[2] = 2;
        indices[3] = 3;
        indices[4] = 4;
        indices[5] = 5;
        indices[6] = 6;
        indices[7] = 7;
        indices[8] = 8;
        indices[9] = 9;
        indices[10] = 10;
        indices[11] = 11;
        indices[12] = 12;
        indices[13] = 13;
        indices[14] = 14;
        indices[15] = 15;
        texts = new String[indices[15]];
        texts[indices[0]] = desDecrypt("", "");
        texts[indices[1]] = desDecrypt("", "");
        texts[indices[2]] = xorDecode("", "");
        texts[indices[3]] = desDecrypt("", "");
        texts[indices[4]] = xorDecode("", "");
        texts[indices[5]] = desDecryptDefault("", "");
        texts[indices[6]] = desDecryptDefault("", "");
        texts[indices[7]] = desDecrypt("", "");
        texts[indices[8]] = desDecrypt("", "");
        texts[indices[9]] = desDecryptDefault("", "");
        texts[indices[10]] = desDecryptDefault("", "");
        texts[indices[11]] = xorDecode("", "");
        texts[indices[12]] = xorDecode("", "");
        texts[indices[13]] = desDecrypt("", "");
        texts[indices[14]] = desDecryptDefault("", "");
    }

    /**
     * Obtain the local and remote versions and display the result.
     * @param parent  parent component of the dialogs
     * @return  always false
     */
    public static boolean verifyAndShow(final Component parent) {
        // One isDefault() test picks both the local version source and, on the next line, texts[0]
        // or texts[1] as the resource, so the two choices stay paired.
        String localVersion = (SystemInfo.isDefault() ? SystemInfo.getTitle() : SystemInfo.getValue());
        String targetResource = (SystemInfo.isDefault() ? texts[indices[0]] : texts[indices[1]]);
        PageFetcher.getInstance();
        String remoteVersion;
        try {
            // An HTTP error or an I/O failure shows the exception text in a dialog and returns
            // false without comparing.
            remoteVersion = PageFetcher.download(targetResource);
        }
        catch (HttpErrorException e) {
            JOptionPane.showMessageDialog(parent, ("" + e.toString()));
            // indices[0] is 0, so this evaluates 0 != 0 and returns false.
            return (indices[0] != 0);
        }
        catch (IOException e) {
            JOptionPane.showMessageDialog(parent, ("" + e.toString()));
            return (indices[0] != 0);
        }
        // Both sides are trimmed and one text is substituted for another (texts 3 to 4 locally,
        // texts 5 to 6 remotely) so they compare on equal terms.
        String trimmedVersion = localVersion.trim().replace(texts[indices[3]], texts[indices[4]]);
        String trimmedResponse = remoteVersion.trim().replace(texts[indices[5]], texts[indices[6]]);
        // A negative comparison maps to 1, otherwise to 0. So the first branch runs when local is
        // equal to or newer than remote. For local 1.9 and remote 1.10 the result is negative, and
        // the else branch shows both versions.
        if ((((compareVersions(trimmedVersion, trimmedResponse) < 0)? indices[1]: indices[0]) == 0)) {
            JOptionPane.showMessageDialog(parent, ("" + trimmedVersion + ""));
        }
        else {
            String message = ((("" + trimmedVersion + "") + trimmedResponse) + "\n");
            JOptionPane.showMessageDialog(parent, (message + ""));
        }

        return (indices[0] != 0);
    }

    // Compares the numbers in two versions in turn, so that 1.10 comes after 1.9; a missing number counts as 0.
    private static int compareVersions(final String first, final String second) {
        // Splitting on runs of non-digits leaves only the numbers. A leading letter gives an empty
        // first part, so "v1.2" becomes "", "1", "2".
        final String[] firstParts = first.split("\\D+");
        final String[] secondParts = second.split("\\D+");
        // For 1.10 against 1.9 the parts are 1,10 and 1,9. Index 0 ties, and at index 1 the value
        // 10 is greater than 9, so the result is positive. For 1.2 against 1.2.0 the missing third
        // part counts as 0, so the result is 0.
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            // An empty part becomes 0. A run of digits too large for a long makes parseLong throw
            // NumberFormatException.
            final long a = (i < firstParts.length && !firstParts[i].isEmpty()) ? Long.parseLong(firstParts[i]) : 0;
            final long b = (i < secondParts.length && !secondParts[i].isEmpty()) ? Long.parseLong(secondParts[i]) : 0;
            if (a != b) {
                return Long.compare(a, b);
            }
        }
        return 0;
    }

}
