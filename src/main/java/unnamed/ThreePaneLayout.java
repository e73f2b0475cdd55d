/*
 * Lays out three components: a main area at the top left, a bottom strip under it and a right
 * strip beside it, with a one-pixel gap between main and each strip. addLayoutComponent puts each
 * component in a slot by matching its constraint name against three names built in the static
 * initializer. All three must therefore be added under those names before the container is sized
 * or laid out. Sizing and layout both read the strips' preferred sizes, and layout gives the main
 * area what remains.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class ThreePaneLayout implements LayoutManager
{
    private final static String[] strings;
    private final static int[] ints;

    static {
        ints = new int[5];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 3;
        ints[4] = 8;
        strings = new String[ints[3]];
        // strings[0], [1] and [2] name the main, bottom and right slots that addLayoutComponent
        // matches.
        strings[ints[0]] = decryptDes("", "");

        // base64 decode, then xor with a repeating key
        String key = "";
        // Decoded inline with the same Base64-then-XOR scheme: each char is XORed with the key
        // char at its index modulo the key length.
        String decryptedString = new String(Base64.getDecoder().decode("".getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
        StringBuilder decryptedXor = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int x = ints[0];
        char[] array;
        int length = (array = decryptedString.toCharArray()).length;
        for (int i = ints[0]; i < length; ++i) {
            decryptedXor.append((char)(array[i] ^ keyArray[x % keyArray.length]));
            ++x;
        }
        strings[ints[1]] = String.valueOf(decryptedXor);

        strings[ints[2]] = decryptDigestKey("", "");
    }

    private Component mainComponent;

    private Component bottomComponent;

    private Component rightComponent;

    @Override
    public final void addLayoutComponent(String name, Component comp)
    {
        // Names are compared exactly; a name matching none of the three is ignored, a repeated
        // name replaces the earlier component, and a null name throws NullPointerException.
        if (name.equals(strings[ints[0]]))
            mainComponent = comp;

        if (name.equals(strings[ints[1]]))
            bottomComponent = comp;

        if (name.equals(strings[ints[2]]))
            rightComponent = comp;
    }


    @Override
    public final void removeLayoutComponent(Component comp)
    { }

    @Override
    public final Dimension preferredLayoutSize(Container target)
    {
        // Preferred and minimum sizes are the same.
        return minimumLayoutSize(target);
    }

    @Override
    public final Dimension minimumLayoutSize(Container target)
    {
        // Holding the tree lock keeps the component tree from changing while sizes are read.
        synchronized (target.getTreeLock()) {
            Dimension mainMin   = mainComponent.getPreferredSize();
            Dimension bottomMin = bottomComponent.getPreferredSize();
            Dimension rightMin  = rightComponent.getPreferredSize();

            // Insets are not added. Example: main 300x200, right width 100 and bottom height 50
            // give 401x251, the extra 1 on each axis being the gap.
            int w = mainMin.width  + rightMin.width + ints[1];
            int h = mainMin.height + bottomMin.height + ints[1];

            return new Dimension(w, h);
        }
    }

    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] digestOfPassword = md.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key, so the digest is cut to ints[4] (8) bytes.
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, ints[4]);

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
    private static String decryptDigestKey(String encryptedData, String secretKey) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] key = md.digest(secretKey.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "");

            Cipher cipher = Cipher.getInstance("");

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(decodedData);

            return new String(decryptedData,StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void layoutContainer(Container target)
    {
        synchronized (target.getTreeLock()) {
            Dimension size    = target.getSize();
            Insets    insets  = target.getInsets();

            // left, top, width and height describe the area inside the insets.
            int left   = insets.left;
            int top    = insets.top;
            int width  = size.width - insets.left - insets.right;
            int height = size.height - insets.top - insets.bottom;

            // Only the strips keep their preferred size on their thin axis; main takes the rest,
            // which goes negative if the container is smaller than the strips.
            Dimension bottomSize = bottomComponent.getPreferredSize();
            Dimension rightSize = rightComponent.getPreferredSize();

            // Example: a 500x400 container with no insets, right width 100 and bottom height 50
            // puts main at (0,0) 399x349, bottom at (0,350) 399x50 and right at (400,0) 100x349.
            // This leaves one-pixel gaps at x 399 and y 349 and leaves the 100x50 bottom-right
            // corner empty.
            mainComponent.setBounds(
                    left, top,
                    width - rightSize.width - ints[1], height - bottomSize.height - ints[1]);

            bottomComponent.setBounds(
                    left,                   top + height - bottomSize.height,
                    width - rightSize.width - ints[1], bottomSize.height);

            rightComponent.setBounds(
                    left + width - rightSize.width,              top,
                    rightSize.width,                   height - bottomSize.height - ints[1]);
        }
    }
}
