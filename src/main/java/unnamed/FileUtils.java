/*
 * Offers static helpers that locate directories under paths named by system properties, read a
 * system property with a fallback, and read text from files or streams, wrapping IOException in
 * LoadException. The directory finders and getSystemValue take their property names and candidate
 * subdirectory names from the strings table. That table is filled once at class load by three
 * decoders: decryptDes, decryptWithKey and xorDecode. The text readers share no state; readFile
 * hands a FileReader to readAll, while readStream reads to the end of the stream on its own.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * FileUtils.java
 * Collection of basic file operations.
 */
public final class FileUtils {

    /**
     * Index table. Most entries serve only as indexes into strings or as a start value;
     * constants[3] (value 2) is the cipher mode, equal to Cipher.DECRYPT_MODE, and constants[9]
     * (value 8) is the DES key length.
     */
    private final static int constants[] = new int[] {
        4096, // 4096
        0, // 0
        1, // 1
        2, // 2
        6, // 6
        3, // 3
        4, // 4
        5, // 5
        7, // 7
        8, // DES_KEY_LENGTH
        9, // 9
        10, // 10
        11, // 11
        12, // 12
        13, // 13
        14, // 14
        15, // 15
        16, // 16
        17, // 17
        18, // 18
        19, // 19
        20, // 20
        2048, // 2048
        21, // 21
        22, // 22
        23, // 23
    };
    /**
     * Filled in this order at class load. A decryptDes or decryptWithKey failure leaves null in
     * its slot, so any lookup through these entries may pass null on.
     */
    private final static String[] strings = new String[] {
        decryptDes("", ""),
        xorDecode("", ""),
        decryptDes("", ""),
        xorDecode("", ""),
        decryptDes("", ""),
        decryptDes("", ""),
        decryptWithKey("", ""),
        decryptWithKey("", ""),
        decryptWithKey("", ""),
        decryptWithKey("", ""),
        xorDecode("", ""),
        decryptDes("", ""),
        decryptWithKey("", ""),
        decryptDes("", ""),
        decryptDes("", ""),
        decryptWithKey("", ""),
        xorDecode("", ""),
        xorDecode("", ""),
        decryptWithKey("", ""),
        xorDecode("", ""),
        decryptWithKey("", ""),
        xorDecode("", ""),
        decryptWithKey("", ""),
    };

    static {
        final InputStream in = System.in;
        final PrintStream out = System.out;
        final PrintStream err = System.err;
    }


    /**
     * Returns the first existing candidate directory below the base directory, or the base directory itself.
     */
    public static File findInstallDir() {
        // The base is the directory named by the system property strings[3]. Candidates are tried
        // in array order (indexes 5, 6, 7, 4, 8, 9), and the first existing directory wins, so
        // this order sets the priority.
        File result = new File(System.getProperty(strings[constants[3]]));
        for (final File dir : new File[] {
            new File(result, strings[constants[5]]),
            new File(result, strings[constants[6]]),
            new File(result, strings[constants[7]]),
            new File(result, strings[constants[4]]),
            new File(result, strings[constants[8]]),
            new File(result, strings[constants[9]]),
        }) {
            // isDirectory is false both for missing paths and for plain files, so a regular file
            // with a candidate's name is skipped.
            if (dir.isDirectory()) {
                result = dir;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the first existing candidate directory below the base directory, or the base directory itself.
     */
    public static File findDataDir() {
        // Same search as findInstallDir, but based on the property strings[10], with the four
        // candidates strings[11] to strings[14].
        File result = new File(System.getProperty(strings[constants[10]]));
        for (final File dir : new File[] {
            new File(result, strings[constants[11]]),
            new File(result, strings[constants[12]]),
            new File(result, strings[constants[13]]),
            new File(result, strings[constants[14]]),
        }) {
            if (dir.isDirectory()) {
                result = dir;
                break;
            }
        }
        return result;
    }

    /**
     * Reads a system property, falling back to a default value if access fails.
     */
    public static String getSystemValue() {
        // The fallback strings[0] survives only if getProperty throws, for example a
        // SecurityException. A property that is merely unset makes getProperty return null, which
        // replaces the fallback.
        String result = strings[constants[1]];
        try {
            result = System.getProperty(strings[constants[2]]);
        } catch (Exception exception) {
            // ignore
        }
        return result;
    }

    /**
     * Reads the reader while it is ready and closes it.
     */
    private static String readAll(final Reader reader) {
        try (BufferedReader bufferedReader = new BufferedReader(reader)) {
            final StringBuilder builder = new StringBuilder();
            // Characters are taken one at a time for as long as ready() is true, so the result
            // holds only what was read before ready() first returned false.
            while (bufferedReader.ready()) {
                builder.append((char) bufferedReader.read());
            }
            bufferedReader.close();
            reader.close();
            return String.valueOf(builder);
        } catch (IOException exception) {
            // Any IOException from reading or closing becomes an unchecked LoadException, so
            // callers need no throws clause.
            throw new LoadException(exception);
        }
    }

    /**
     * Reads the whole file as text.
     */
    public static String readFile(final File file) {
        try {
            // FileReader uses the default charset. FileNotFoundException from opening is caught
            // here as an IOException, while read errors are wrapped inside readAll.
            return readAll(new FileReader(file));
        } catch (IOException exception) {
            throw new LoadException(exception);
        }
    }

    /**
     * Reads the whole stream as text and closes it.
     */
    public static String readStream(final InputStream inputStream) {
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            final StringBuilder builder = new StringBuilder();
            int cur;
            // Unlike readAll, this loop runs until read() returns -1, so it collects the whole
            // stream, decoded with the default charset of InputStreamReader.
            while ((cur = bufferedReader.read()) >= 0) {
                builder.append((char) cur);
            }
            bufferedReader.close();
            inputStream.close();
            return String.valueOf(builder);
        } catch (IOException exception) {
            throw new LoadException(exception);
        }
    }

    /**
     * Same Base64-then-decrypt path as decryptDes, but the whole digest is used as the key without
     * truncation. Errors print a stack trace and return null.
     */
    private static String decryptWithKey(final String encoded, final String key) {
        try {
            final SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes encoded as UTF-8 text, then XORs each char with the key char at the same
     * position modulo the key length. For example, with a three-char key the fourth char reuses
     * key char 0.
     */
    private static String xorDecode(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        for (final char c : decoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    /**
     * The digest is cut or zero-padded to 8 bytes (constants[9]) to fit a DES key, then the Base64
     * text is decrypted in mode 2; failures print the stack trace and return null.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

}
