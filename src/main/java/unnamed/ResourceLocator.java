/*
 * Turns a path name into a URL by trying three sources in order: an existing file on disk, a
 * resource resolved through resourceClass, and a location built from the jar entry that
 * SystemInfo.findJarEntry reports. The path is first rewritten with a replacement pair from
 * strings, and every string used comes from that table, filled once at class load by decryptDes.
 * isResourceAvailable wraps the lookup as a yes or no test.
 */
package unnamed;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * ResourceLocator.java
 * Collection of resource lookup functions.
 */
public class ResourceLocator {

    /**
     * Class used for class-path lookups. Class.getResource resolves names relative to this class's
     * package unless they start with a slash.
     */
    private static Class<?> resourceClass = ResourceLocator.class;
    private final static int constants[] = new int[] {
        1, // true
        0, // false
        2, // 2
        3, // 3
        4, // 4
        5, // 5
        6, // 6
        8, // DES_KEY_LENGTH
    };
    private final static String[] strings = new String[] {
        decryptDes("", ""),
        decryptDes("", ""),
        decryptDes("", ""),
        decryptDes("", ""),
        decryptDes("", ""),
        decryptDes("", ""),
    };


    /**
     * Looks the path up as a file, then on the class path, then relative to the jar location.
     */
    public static URL findResource(final String pathName) {
        // replace substitutes every occurrence in the path, and this rewritten path is used by all
        // three lookup steps.
        final String actualPath = pathName.replace(strings[constants[1]], strings[constants[0]]);
        URL result = null;
        final File resourceFile = new File(actualPath);
        try {
            // an existing file is used directly
            if (resourceFile.exists()) {
                // The file URL is built from the path text with a second replacement, not through
                // File.toURI.
                result = new URL("" + actualPath.replace(strings[constants[2]], strings[constants[3]]));
            }
        } catch (MalformedURLException exception) {
            throw new LoadException(exception);
        } catch (SecurityException ignored) {
            // file cannot be checked, fall back to the class path
            result = null;
        }
        // The class-path lookup runs only when the file step gave nothing, which includes the case
        // where the existence check was blocked.
        if (result == null) {
            result = resourceClass.getResource("" + actualPath);
        }
        if (result == null) {
            final String jarEntry = SystemInfo.findJarEntry();
            // A null or empty jar entry skips this step. The URL built here is returned without
            // checking that anything exists at it.
            if (jarEntry != null && !jarEntry.isEmpty()) {
                try {
                    return new URL("" + jarEntry.replace(strings[constants[4]], strings[constants[5]]) + "" + actualPath);
                } catch (MalformedURLException ignored) {
                    // fall through to the failure below
                }
            }
        }
        if (result == null) {
            // The exception message is the rewritten path.
            throw new LoadException(actualPath);
        }
        return result;
    }


    /**
     * Tells whether the resource can be found.
     */
    public static boolean isResourceAvailable(final String path) {
        // Gives true for any URL that findResource produces, including the unchecked jar-based
        // one. A LoadException, such as the one for a resource found nowhere, gives false.
        try {
            if (ResourceLocator.findResource(path) != null) {
                return constants[0] != 0;
            }
            return constants[1] != 0;
        } catch (LoadException exception) {
            return constants[1] != 0;
        }
    }

    /**
     * Base64-decodes and DES-decrypts in mode 2 with a digest key cut or padded to 8 bytes;
     * failures print the stack trace and return null.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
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
