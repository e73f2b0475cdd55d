/*
 * Subclasses ImageEncoder so that writeImage wraps the superclass's encoded data in lines taken
 * from the strings table, which is filled once at class load, while setOutputFile only sets two
 * fixed labels on the file through ExportHelper. Inside writeImage the order matters: the header
 * and size lines are printed before super.writeImage runs, and the two trailer lines and the close
 * come after it.
 */
package unnamed;

import java.awt.Image;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// Writes the image as text with header and trailer lines around the encoded data
class TextImageWriter extends ImageEncoder {
    @Override
    public final void writeImage(Image image) {
        // With a null observer the sizes are read as they are now; java.awt.Image returns -1 for a
        // dimension that is not yet known.
        int width = image.getWidth(null);
        int height = image.getHeight(null);

        // The inherited output field is replaced by AppletUtils.adaptStream of the new PrintStream
        // before the superclass encoder runs, while that PrintStream still wraps the previous
        // output.
        PrintStream stream = new PrintStream(new BufferedOutputStream(output));
        output = AppletUtils.adaptStream(stream);

        for (int i = 0; i < headerLines.length; ++i)
            stream.println(headerLines[i]);

        stream.println("" + width + "" + height);

        // Called before the superclass encodes, so the setting applies to this image's data.
        setCompressed(false);
        super.writeImage(image);

        stream.println(strings[0]);
        stream.println(strings[1]);
        // Closing the PrintStream flushes its buffer and also closes the stream it wraps.
        stream.close();
    }

    @Override
    public final void setOutputFile(File file) {
        // Sets the file's labels to strings[2] and strings[3], padded or cut to four characters by
        // convertWithLabels; on an unsupported platform the file is left unchanged.
        ExportHelper.convertWithLabels(file, strings[2], strings[3]);
    }

    private static String[] strings;
    private static final String[] headerLines;

    static {
        strings = new String[13];
        strings[0] = decryptDes("", "");
        strings[1] = decodeXor("", "");
        strings[2] = decodeXor("", "");
        strings[3] = decryptWithDigest("", "");
        strings[4] = decodeXor("", "");
        strings[5] = decodeXor("", "");
        strings[6] = decryptWithDigest("", "");
        strings[7] = decodeXor("", "");
        strings[8] = decryptDes("", "");
        strings[9] = decryptDes("", "");
        strings[10] = decodeXor("", "");
        strings[11] = decryptWithDigest("", "");
        strings[12] = decryptWithDigest("", "");
        // headerLines holds strings[4] through strings[12], nine lines that are printed in this
        // order before the size line.
        headerLines = new String[]{
                strings[4],
                strings[5],
                strings[6],
                strings[7],
                strings[8],
                strings[9],
                strings[10],
                strings[11],
                strings[12]
        };
    }

    /**
     * The key is the first 8 bytes of the digest of key; data is Base64-decoded, decrypted and
     * read as UTF-8, and any failure prints the trace and returns null.
     */
    private static String decryptDes(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(
                            key.getBytes(StandardCharsets.UTF_8)),
                    8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * XORs each Base64-decoded UTF-8 character with the key character at its index modulo the key
     * length, cycling the key over the text.
     */
    private static String decodeXor(final String base64, final String key) {
        final char[] chars = new String(Base64.getDecoder().decode(
                base64.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8).toCharArray();
        final int length = chars.length;
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        for (int keyIndex = 0, i = 0; i < length; i++) {
            sb.append((char) (chars[i] ^ keyChars[keyIndex % keyChars.length]));
            keyIndex = keyIndex + 1;
        }
        return String.valueOf(sb);
    }

    /**
     * Uses the full digest of key as key material with the cipher named below; a failure prints
     * the trace and returns null.
     */
    private static String decryptWithDigest(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(
                            key.getBytes(StandardCharsets.UTF_8)),
                    "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(
                            Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
