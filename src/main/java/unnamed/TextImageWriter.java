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
    public final void writeImage(Image img) {
        int width = img.getWidth(null);
        int height = img.getHeight(null);

        PrintStream stream = new PrintStream(new BufferedOutputStream(output));
        output = AppletUtils.adaptStream(stream);

        for (int i = 0; i < headerLines.length; ++i)
            stream.println(headerLines[i]);

        stream.println("" + width + "" + height);

        setCompressed(false);
        super.writeImage(img);

        stream.println(_strs[0]);
        stream.println(_strs[1]);
        stream.close();
    }

    @Override
    public final void setOutputFile(File file) {
        ExportHelper.convertWithLabels(file, _strs[2], _strs[3]);
    }

    private static String[] _strs;
    private static final String[] headerLines;

    static {
        _strs = new String[13];
        _strs[0] = decryptDes("", "");
        _strs[1] = decodeXor("", "");
        _strs[2] = decodeXor("", "");
        _strs[3] = decryptWithDigest("", "");
        _strs[4] = decodeXor("", "");
        _strs[5] = decodeXor("", "");
        _strs[6] = decryptWithDigest("", "");
        _strs[7] = decodeXor("", "");
        _strs[8] = decryptDes("", "");
        _strs[9] = decryptDes("", "");
        _strs[10] = decodeXor("", "");
        _strs[11] = decryptWithDigest("", "");
        _strs[12] = decryptWithDigest("", "");
        headerLines = new String[]{
                _strs[4],
                _strs[5],
                _strs[6],
                _strs[7],
                _strs[8],
                _strs[9],
                _strs[10],
                _strs[11],
                _strs[12]
        };
    }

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
