/*
 * Shows message windows for the two LineListener callbacks, each window carrying one of two images
 * that are loaded on first use. submitInput and onLine each call loadResources while the ready
 * flag is false. Each then finds a Frame from the stored component and opens a new ToggleWindow
 * with a fixed string, an image and the caller's message. The strings and image path lists are
 * built once, at class initialization. The first static block fills the constants table, and the
 * second reads it to size the strings table, fills that table through decodeXor, decryptAes and
 * decryptDes, and slices it into the three path arrays.
 */
package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Instance state is only the component, the ready flag and the two lazily loaded images. All
 * strings and path arrays are static and shared by every instance.
 */
final class IconDialogPresenter implements LineListener
{
    /**
     * Paths handed to ImageLoader.loadImage for altIcon. It holds 46 entries, strings[49] through
     * strings[94], assigned in the second static block.
     */
    private static final String[] altIconPaths;
    /**
     * Component from which each display call looks up the Frame passed to the new window. It is
     * set once, in the constructor.
     */
    private Component component;
    /**
     * False until loadResources has finished all three loads. Both display methods check it, so
     * the images are read only on the first display.
     */
    private boolean ready;
    /**
     * Image given to windows opened by submitInput. It is null until loadResources runs.
     */
    private Image icon;
    /**
     * Image given to windows opened by onLine. It is null until loadResources runs.
     */
    private Image altIcon;
    /**
     * Paths for icon: strings[3] through strings[47], then strings[2], then strings[48], 47
     * entries in all.
     */
    private static final String[] iconPaths;
    /**
     * Paths passed to the third loadImage call in loadResources: strings[95] through strings[140],
     * 46 entries.
     */
    private static final String[] extraPaths;

    /**
     * Table of 141 strings filled in the second static block. Slots 0 and 1 go to the two display
     * methods, and slots 2 to 140 feed the path arrays. A slot is null when decryptAes or
     * decryptDes caught an exception for it.
     */
    private static String[] strings;
    /**
     * Lookup table of small ints read in place of literals, with 142 slots indexed 0 to 141.
     */
    private static int[] constants = new int[142];

    static {
        // Each slot holds its own index except slots 2 to 47. Slot 2 holds 47, and slots 3 to 47
        // hold one less than their index, so constants[3] is 2 and constants[9] is 8. Static
        // blocks run in textual order, so this one finishes before the string block reads
        // constants[141]. If the string block ran first, every slot would still be zero, it would
        // build an empty table, and its first store would throw.
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 47;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6;
        constants[8] = 7;
        constants[9] = 8;
        constants[10] = 9;
        constants[11] = 10;
        constants[12] = 11;
        constants[13] = 12;
        constants[14] = 13;
        constants[15] = 14;
        constants[16] = 15;
        constants[17] = 16;
        constants[18] = 17;
        constants[19] = 18;
        constants[20] = 19;
        constants[21] = 20;
        constants[22] = 21;
        constants[23] = 22;
        constants[24] = 23;
        constants[25] = 24;
        constants[26] = 25;
        constants[27] = 26;
        constants[28] = 27;
        constants[29] = 28;
        constants[30] = 29;
        constants[31] = 30;
        constants[32] = 31;
        constants[33] = 32;
        constants[34] = 33;
        constants[35] = 34;
        constants[36] = 35;
        constants[37] = 36;
        constants[38] = 37;
        constants[39] = 38;
        constants[40] = 39;
        constants[41] = 40;
        constants[42] = 41;
        constants[43] = 42;
        constants[44] = 43;
        constants[45] = 44;
        constants[46] = 45;
        constants[47] = 46;
        constants[48] = 48;
        constants[49] = 49;
        constants[50] = 50;
        constants[51] = 51;
        constants[52] = 52;
        constants[53] = 53;
        constants[54] = 54;
        constants[55] = 55;
        constants[56] = 56;
        constants[57] = 57;
        constants[58] = 58;
        constants[59] = 59;
        constants[60] = 60;
        constants[61] = 61;
        constants[62] = 62;
        constants[63] = 63;
        constants[64] = 64;
        constants[65] = 65;
        constants[66] = 66;
        constants[67] = 67;
        constants[68] = 68;
        constants[69] = 69;
        constants[70] = 70;
        constants[71] = 71;
        constants[72] = 72;
        constants[73] = 73;
        constants[74] = 74;
        constants[75] = 75;
        constants[76] = 76;
        constants[77] = 77;
        constants[78] = 78;
        constants[79] = 79;
        constants[80] = 80;
        constants[81] = 81;
        constants[82] = 82;
        constants[83] = 83;
        constants[84] = 84;
        constants[85] = 85;
        constants[86] = 86;
        constants[87] = 87;
        constants[88] = 88;
        constants[89] = 89;
        constants[90] = 90;
        constants[91] = 91;
        constants[92] = 92;
        constants[93] = 93;
        constants[94] = 94;
        constants[95] = 95;
        constants[96] = 96;
        constants[97] = 97;
        constants[98] = 98;
        constants[99] = 99;
        constants[100] = 100;
        constants[101] = 101;
        constants[102] = 102;
        constants[103] = 103;
        constants[104] = 104;
        constants[105] = 105;
        constants[106] = 106;
        constants[107] = 107;
        constants[108] = 108;
        constants[109] = 109;
        constants[110] = 110;
        constants[111] = 111;
        constants[112] = 112;
        constants[113] = 113;
        constants[114] = 114;
        constants[115] = 115;
        constants[116] = 116;
        constants[117] = 117;
        constants[118] = 118;
        constants[119] = 119;
        constants[120] = 120;
        constants[121] = 121;
        constants[122] = 122;
        constants[123] = 123;
        constants[124] = 124;
        constants[125] = 125;
        constants[126] = 126;
        constants[127] = 127;
        constants[128] = 128;
        constants[129] = 129;
        constants[130] = 130;
        constants[131] = 131;
        constants[132] = 132;
        constants[133] = 133;
        constants[134] = 134;
        constants[135] = 135;
        constants[136] = 136;
        constants[137] = 137;
        constants[138] = 138;
        constants[139] = 139;
        constants[140] = 140;
        constants[141] = 141;
    }

    /**
     * Only stores the component and marks the images as not loaded. No image is read until the
     * first submitInput or onLine call.
     */
    public IconDialogPresenter(Component component) {
        this.component = component;
        this.ready = false;

    }

    @Override
    public final void submitInput(String message) {
        // The first call of either display method loads both images, and later calls of either
        // method reuse them.
        if (!this.ready) {
            this.loadResources();
        }

        // A new window is built and shown on every call. Earlier windows are neither kept nor
        // closed here.
        Frame frame = AppletUtils.findFrame(this.component);
        // strings[1] and icon set this window apart from the one onLine opens, which gets
        // strings[0] and altIcon.
        ToggleWindow window = new ToggleWindow(frame, strings[1], this.icon, message);
        window.setVisible(true);
    }

    @Override
    public final void onLine(String message) {
        if (!this.ready) {
            this.loadResources();
        }

        Frame frame = AppletUtils.findFrame(this.component);
        // Same steps as submitInput, but with strings[0] and altIcon.
        ToggleWindow window = new ToggleWindow(frame, strings[0], this.altIcon, message);
        window.setVisible(true);
    }

    /**
     * ready is set only after all three loads return. If a load throws, the flag stays false and
     * the next display call runs all three loads again.
     */
    private void loadResources() {
        this.icon = ImageLoader.loadImage(iconPaths);
        this.altIcon = ImageLoader.loadImage(altIconPaths);
        ImageLoader.loadImage(extraPaths);
        this.ready = true;
    }

    static {
        // constants[141] is 141, giving slots 0 to 140. Each slot is written once below. Slot 2 is
        // written after slot 47, which does not matter because the path arrays are built only
        // after every slot is set.
        strings = new String[constants[141]];
        strings[0] = decodeXor("", "");
        strings[1] = decryptAes("", "");
        strings[3] = decodeXor("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decodeXor("", "");
        strings[6] = decryptDes("", "");
        strings[7] = decryptAes("", "");
        strings[8] = decryptDes("", "");
        strings[9] = decryptAes("", "");
        strings[10] = decryptAes("", "");
        strings[11] = decodeXor("", "");
        strings[12] = decryptAes("", "");
        strings[13] = decryptDes("", "");
        strings[14] = decryptAes("", "");
        strings[15] = decryptDes("", "");
        strings[16] = decodeXor("", "");
        strings[17] = decryptDes("", "");
        strings[18] = decryptDes("", "");
        strings[19] = decryptDes("", "");
        strings[20] = decryptAes("", "");
        strings[21] = decryptAes("", "");
        strings[22] = decryptDes("", "");
        strings[23] = decryptAes("", "");
        strings[24] = decryptAes("", "");
        strings[25] = decodeXor("", "");
        strings[26] = decryptDes("", "");
        strings[27] = decryptDes("", "");
        strings[28] = decodeXor("", "");
        strings[29] = decryptDes("", "");
        strings[30] = decodeXor("", "");
        strings[31] = decryptAes("", "");
        strings[32] = decryptDes("", "");
        strings[33] = decodeXor("", "");
        strings[34] = decryptAes("", "");
        strings[35] = decryptDes("", "");
        strings[36] = decryptAes("", "");
        strings[37] = decryptDes("", "");
        strings[38] = decryptAes("", "");
        strings[39] = decodeXor("", "");
        strings[40] = decodeXor("", "");
        strings[41] = decryptDes("", "");
        strings[42] = decryptDes("", "");
        strings[43] = decryptAes("", "");
        strings[44] = decryptDes("", "");
        strings[45] = decryptDes("", "");
        strings[46] = decryptDes("", "");
        strings[47] = decodeXor("", "");
        strings[2] = decodeXor("", "");
        strings[48] = decryptDes("", "");
        strings[49] = decodeXor("", "");
        strings[50] = decodeXor("", "");
        strings[51] = decryptDes("", "");
        strings[52] = decryptDes("", "");
        strings[53] = decodeXor("", "");
        strings[54] = decodeXor("", "");
        strings[55] = decryptDes("", "");
        strings[56] = decodeXor("", "");
        strings[57] = decryptAes("", "");
        strings[58] = decryptDes("", "");
        strings[59] = decryptAes("", "");
        strings[60] = decodeXor("", "");
        strings[61] = decryptDes("", "");
        strings[62] = decodeXor("", "");
        strings[63] = decryptDes("", "");
        strings[64] = decryptAes("", "");
        strings[65] = decryptAes("", "");
        strings[66] = decodeXor("", "");
        strings[67] = decryptDes("", "");
        strings[68] = decodeXor("", "");
        strings[69] = decryptDes("", "");
        strings[70] = decryptDes("", "");
        strings[71] = decryptDes("", "");
        strings[72] = decryptDes("", "");
        strings[73] = decodeXor("", "");
        strings[74] = decodeXor("", "");
        strings[75] = decryptAes("", "");
        strings[76] = decryptAes("", "");
        strings[77] = decryptAes("", "");
        strings[78] = decryptAes("", "");
        strings[79] = decodeXor("", "");
        strings[80] = decodeXor("", "");
        strings[81] = decryptDes("", "");
        strings[82] = decryptAes("", "");
        strings[83] = decryptDes("", "");
        strings[84] = decodeXor("", "");
        strings[85] = decryptAes("", "");
        strings[86] = decryptAes("", "");
        strings[87] = decryptDes("", "");
        strings[88] = decodeXor("", "");
        strings[89] = decodeXor("", "");
        strings[90] = decodeXor("", "");
        strings[91] = decryptDes("", "");
        strings[92] = decodeXor("", "");
        strings[93] = decryptDes("", "");
        strings[94] = decodeXor("", "");
        strings[95] = decryptAes("", "");
        strings[96] = decryptDes("", "");
        strings[97] = decodeXor("", "");
        strings[98] = decryptDes("", "");
        strings[99] = decodeXor("", "");
        strings[100] = decryptAes("", "");
        strings[101] = decryptDes("", "");
        strings[102] = decryptAes("", "");
        strings[103] = decryptDes("", "");
        strings[104] = decryptAes("", "");
        strings[105] = decodeXor("", "");
        strings[106] = decryptDes("", "");
        strings[107] = decryptDes("", "");
        strings[108] = decryptAes("", "");
        strings[109] = decodeXor("", "");
        strings[110] = decodeXor("", "");
        strings[111] = decryptAes("", "");
        strings[112] = decryptAes("", "");
        strings[113] = decodeXor("", "");
        strings[114] = decodeXor("", "");
        strings[115] = decryptDes("", "");
        strings[116] = decryptDes("", "");
        strings[117] = decodeXor("", "");
        strings[118] = decryptDes("", "");
        strings[119] = decryptAes("", "");
        strings[120] = decodeXor("", "");
        strings[121] = decryptDes("", "");
        strings[122] = decryptAes("", "");
        strings[123] = decryptDes("", "");
        strings[124] = decryptAes("", "");
        strings[125] = decryptAes("", "");
        strings[126] = decryptDes("", "");
        strings[127] = decodeXor("", "");
        strings[128] = decryptAes("", "");
        strings[129] = decryptAes("", "");
        strings[130] = decryptAes("", "");
        strings[131] = decryptDes("", "");
        strings[132] = decryptAes("", "");
        strings[133] = decryptAes("", "");
        strings[134] = decodeXor("", "");
        strings[135] = decodeXor("", "");
        strings[136] = decodeXor("", "");
        strings[137] = decryptAes("", "");
        strings[138] = decryptAes("", "");
        strings[139] = decodeXor("", "");
        strings[140] = decryptAes("", "");

        // These static final arrays have no initializer, so they must be assigned exactly once in
        // a static block. Building them here, after every table slot is written, keeps the entries
        // from being read before they are set.
        iconPaths = new String[] {
            strings[3], strings[4], strings[5], strings[6], strings[7],
            strings[8], strings[9], strings[10], strings[11], strings[12],
            strings[13], strings[14], strings[15], strings[16], strings[17],
            strings[18], strings[19], strings[20], strings[21], strings[22],
            strings[23], strings[24], strings[25], strings[26], strings[27],
            strings[28], strings[29], strings[30], strings[31], strings[32],
            strings[33], strings[34], strings[35], strings[36], strings[37],
            strings[38], strings[39], strings[40], strings[41], strings[42],
            strings[43], strings[44], strings[45], strings[46], strings[47],
            strings[2], strings[48]
        };
        altIconPaths = new String[] {
            strings[49], strings[50], strings[51], strings[52], strings[53],
            strings[54], strings[55], strings[56], strings[57], strings[58],
            strings[59], strings[60], strings[61], strings[62], strings[63],
            strings[64], strings[65], strings[66], strings[67], strings[68],
            strings[69], strings[70], strings[71], strings[72], strings[73],
            strings[74], strings[75], strings[76], strings[77], strings[78],
            strings[79], strings[80], strings[81], strings[82], strings[83],
            strings[84], strings[85], strings[86], strings[87], strings[88],
            strings[89], strings[90], strings[91], strings[92], strings[93],
            strings[94]
        };
        extraPaths = new String[] {
            strings[95], strings[96], strings[97], strings[98], strings[99],
            strings[100], strings[101], strings[102], strings[103], strings[104],
            strings[105], strings[106], strings[107], strings[108], strings[109],
            strings[110], strings[111], strings[112], strings[113], strings[114],
            strings[115], strings[116], strings[117], strings[118], strings[119],
            strings[120], strings[121], strings[122], strings[123], strings[124],
            strings[125], strings[126], strings[127], strings[128], strings[129],
            strings[130], strings[131], strings[132], strings[133], strings[134],
            strings[135], strings[136], strings[137], strings[138], strings[139],
            strings[140]
        };
    }

    // Base64-decodes the text and decrypts it with a key hashed from the given key string
    private static String decryptAes(String encoded, String key) {
        // Any exception, from the digest or cipher lookup to bad Base64 or bad padding, is caught
        // below, printed and turned into a null result. Class initialization therefore continues
        // with a null table slot instead of failing.
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher;
            cipher = Cipher.getInstance("");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[3], keySpec);
            // The text's UTF-8 bytes are Base64-decoded, then decrypted, and the resulting bytes
            // are read back as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Same as decryptAes, but with DES and the first 8 bytes of the hashed key
    private static String decryptDes(String encoded, String key) {
        try {
            // constants[9] is 8, the key size in bytes that DES uses.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher;
            cipher = Cipher.getInstance("DES");
            // Decrypt mode as in decryptAes. A failure again yields null rather than stopping
            // class initialization.
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the text and XORs each char with the repeating key
    private static String decodeXor(String encoded, String key) {
        // Unlike the two cipher methods, this one has no try block, so invalid Base64 throws
        // IllegalArgumentException out of the static initializer.
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        // The key must hold at least one char whenever the decoded text is non-empty, because the
        // modulo below divides by its length. With empty decoded text the loop never runs, and the
        // key length is never used.
        char[] keyChars = key.toCharArray();
        // keyIndex starts at constants[0], which is 0, and rises in step with i.
        int keyIndex = constants[0];
        char[] chars = decoded.toCharArray();
        int length = chars.length;

        // Char i is XORed with key char i mod key length. For example, with a 3-char key, chars 0
        // to 4 take key chars 0, 1, 2, 0, 1.
        for (int i = constants[0]; isLessThan(i, length); ++i) {
            char current = chars[i];
            // XOR works on the 16-bit chars of the decoded string, not on raw bytes. The cast
            // turns the int result of ^ back into a char.
            builder.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        String result = String.valueOf(builder);

        return result;
    }

    /**
     * Strict comparison, so the loop stops before index length. With length 0, no char is read.
     */
    private static boolean isLessThan(int left, int right) {
        if (left < right) {
            return true;
        }

        return false;
    }
}
