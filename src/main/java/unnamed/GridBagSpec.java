/*
 * Extends the AWT GridBagConstraints with a per-cell minimum width and height. Values come from a
 * spec string, from an attribute map, or from another constraints object. A static initializer
 * first fills an index table and a string table; these supply the attribute keys, keyword values
 * and error messages that the parsing constructors read. The string and no-argument constructors
 * pass parsing to AttributeReader and copy its result through the copy constructor. The map
 * constructor reads each attribute itself, maps keywords to AWT constants, and throws
 * WrappedException on values it does not know.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * {@link GridBagConstraints GridBagConstraints} с дополнительными параметрами
 * {@code minWidth} и {@code minHeight}. Параметры задаются строкой или набором
 * атрибутов, которые читаются через {@link AttributeReader AttributeReader}.
 */

public final class GridBagSpec extends GridBagConstraints {

    /**
     * Holds attribute keys, keyword values and messages, all looked up by index through constants.
     * An entry is null if its helper failed while the class was loading.
     */
    private static String[] strings;
    /**
     * Index table that every array access and numeric default in the class goes through. It must
     * be filled before any helper runs, because the helpers read it too.
     */
    private static int[] constants;

    static {
        // Entries 0 to 17 hold their own index, and entry 18 holds -1. Each later entry k holds
        // k-1, so constants[19] is 18 and constants[72] is 71.
        constants = new int[73];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = 7;
        constants[8] = 8;
        constants[9] = 9;
        constants[10] = 10;
        constants[11] = 11;
        constants[12] = 12;
        constants[13] = 13;
        constants[14] = 14;
        constants[15] = 15;
        constants[16] = 16;
        constants[17] = 17;
        // The value -1 equals GridBagConstraints.RELATIVE and also serves as the "not given"
        // sentinel for the minimum sizes.
        constants[18] = -1;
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
        constants[48] = 47;
        constants[49] = 48;
        constants[50] = 49;
        constants[51] = 50;
        constants[52] = 51;
        constants[53] = 52;
        constants[54] = 53;
        constants[55] = 54;
        constants[56] = 55;
        constants[57] = 56;
        constants[58] = 57;
        constants[59] = 58;
        constants[60] = 59;
        constants[61] = 60;
        constants[62] = 61;
        constants[63] = 62;
        constants[64] = 63;
        constants[65] = 64;
        constants[66] = 65;
        constants[67] = 66;
        constants[68] = 67;
        constants[69] = 68;
        constants[70] = 69;
        constants[71] = 70;
        constants[72] = 71;
        // The array has 71 slots (0 to 70), because constants[72] is 71.
        strings = new String[constants[72]];
        // Each slot is filled by one of three helpers. If decryptDes or decryptWithDigest fails,
        // it returns null, and that slot stays null.
        strings[constants[0]] = decryptWithDigest("", "");
        strings[constants[1]] = decodeXor("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[3]] = decryptWithDigest("", "");
        strings[constants[4]] = decryptDes("", "");
        strings[constants[5]] = decryptWithDigest("", "");
        strings[constants[6]] = decryptWithDigest("", "");
        strings[constants[7]] = decryptDes("", "");
        strings[constants[8]] = decryptWithDigest("", "");
        strings[constants[9]] = decodeXor("", "");
        strings[constants[10]] = decodeXor("", "");
        strings[constants[11]] = decodeXor("", "");
        strings[constants[12]] = decodeXor("", "");
        strings[constants[13]] = decodeXor("", "");
        strings[constants[14]] = decryptDes("", "");
        strings[constants[15]] = decryptDes("", "");
        strings[constants[16]] = decryptDes("", "");
        strings[constants[17]] = decryptDes("", "");
        // Index 18 is skipped because constants[18] is -1, which is not a valid array index.
        // constants[19] maps to slot 18 instead.
        strings[constants[19]] = decryptWithDigest("", "");
        strings[constants[20]] = decodeXor("", "");
        strings[constants[21]] = decodeXor("", "");
        strings[constants[22]] = decryptDes("", "");
        strings[constants[23]] = decodeXor("", "");
        strings[constants[24]] = decryptWithDigest("", "");
        strings[constants[25]] = decryptWithDigest("", "");
        strings[constants[26]] = decryptWithDigest("", "");
        strings[constants[27]] = decryptWithDigest("", "");
        strings[constants[28]] = decryptWithDigest("", "");
        strings[constants[29]] = decryptDes("", "");
        strings[constants[30]] = decodeXor("", "");
        strings[constants[31]] = decryptWithDigest("", "");
        strings[constants[32]] = decryptDes("", "");
        strings[constants[33]] = decryptWithDigest("", "");
        strings[constants[34]] = decryptDes("", "");
        strings[constants[35]] = decryptWithDigest("", "");
        strings[constants[36]] = decodeXor("", "");
        strings[constants[37]] = decryptWithDigest("", "");
        strings[constants[38]] = decodeXor("", "");
        strings[constants[39]] = decryptDes("", "");
        strings[constants[40]] = decryptDes("", "");
        strings[constants[41]] = decryptDes("", "");
        strings[constants[42]] = decryptDes("", "");
        strings[constants[43]] = decodeXor("", "");
        strings[constants[44]] = decodeXor("", "");
        strings[constants[45]] = decryptDes("", "");
        strings[constants[46]] = decodeXor("", "");
        strings[constants[47]] = decryptWithDigest("", "");
        strings[constants[48]] = decryptWithDigest("", "");
        strings[constants[49]] = decodeXor("", "");
        strings[constants[50]] = decryptDes("", "");
        strings[constants[51]] = decryptWithDigest("", "");
        strings[constants[52]] = decryptDes("", "");
        strings[constants[53]] = decryptWithDigest("", "");
        strings[constants[54]] = decryptDes("", "");
        strings[constants[55]] = decodeXor("", "");
        strings[constants[56]] = decryptDes("", "");
        strings[constants[57]] = decodeXor("", "");
        strings[constants[58]] = decryptWithDigest("", "");
        strings[constants[59]] = decodeXor("", "");
        strings[constants[60]] = decodeXor("", "");
        strings[constants[61]] = decryptWithDigest("", "");
        strings[constants[62]] = decodeXor("", "");
        strings[constants[63]] = decryptDes("", "");
        strings[constants[64]] = decryptWithDigest("", "");
        strings[constants[65]] = decryptDes("", "");
        strings[constants[66]] = decryptDes("", "");
        strings[constants[67]] = decryptDes("", "");
        strings[constants[68]] = decryptDes("", "");
        strings[constants[69]] = decryptDes("", "");
        strings[constants[70]] = decryptDes("", "");
        strings[constants[71]] = decryptWithDigest("", "");
        // The array holds 18 names (constants[19] is 18), copied from slots 53 to 70 of strings.
        // These slots are separate from the keys and keywords that the map constructor uses.
        String[] names = new String[constants[19]];
        names[constants[0]] = strings[constants[54]];
        names[constants[1]] = strings[constants[55]];
        names[constants[2]] = strings[constants[56]];
        names[constants[3]] = strings[constants[57]];
        names[constants[4]] = strings[constants[58]];
        names[constants[5]] = strings[constants[59]];
        names[constants[6]] = strings[constants[60]];
        names[constants[7]] = strings[constants[61]];
        names[constants[8]] = strings[constants[62]];
        names[constants[9]] = strings[constants[63]];
        names[constants[10]] = strings[constants[64]];
        names[constants[11]] = strings[constants[65]];
        names[constants[12]] = strings[constants[66]];
        names[constants[13]] = strings[constants[67]];
        names[constants[14]] = strings[constants[68]];
        names[constants[15]] = strings[constants[69]];
        names[constants[16]] = strings[constants[70]];
        names[constants[17]] = strings[constants[71]];
        // A static final field declared further down may be assigned here by simple name. This is
        // legal because the block only assigns it and never reads it.
        attributeNames = names;
    }

    /**
     * The spec is lowercased before parsing, so keywords and names match regardless of case. A
     * null spec throws a NullPointerException at toLowerCase.
     */
    public GridBagSpec(String s) {
        // The constraints built by the reader are copied field by field through the copy
        // constructor.
        this(new AttributeReader(s.toLowerCase(), attributeNames).constraints);
    }

    // Base64 + XOR с ключом s1
    private static String decodeXor(String s, String s1) {
        // Base64-decodes s as UTF-8 text, then XORs each character with the key character at the
        // same position. The key repeats cyclically.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = s1.toCharArray();
        int keyIndex = constants[0];
        char[] chars;
        int length = (chars = s.toCharArray()).length;
        for (int i = constants[0]; i < length; i++) {
            // With a 3-character key, characters 0, 3 and 6 use key character 0, and characters 1
            // and 4 use key character 1.
            builder.append((char) (chars[i] ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    // по умолчанию 1; два особых значения дают RELATIVE(-1) и 0
    private static int parseGridSize(String s) {
        // A missing value gives a span of 1 cell.
        if (s == null) {
            return constants[1];
        }
        // One keyword gives -1 (RELATIVE). A second keyword gives 0, which is
        // GridBagConstraints.REMAINDER.
        if (s.equals(strings[constants[24]])) {
            return constants[18];
        } else if (s.equals(strings[constants[25]])) {
            return constants[0];
        } else {
            try {
                // Integer.decode also accepts signed, hex and octal forms. For example, "0x10" and
                // "#10" give 16, and "010" gives 8.
                return Integer.decode(s).intValue();
            } catch (NumberFormatException numberFormatException) {
                // Only the stored message is passed on. The NumberFormatException itself is not
                // attached.
                throw new WrappedException(strings[constants[26]]);
            }
        }
    }

    /**
     * Names passed to AttributeReader by the string constructor. The static initializer fills this
     * array.
     */
    protected static final String[] attributeNames;

    /**
     * Copies every inherited field. super() has already given this object its own Insets, so the
     * four inset values are copied into it rather than sharing the source's Insets object.
     */
    public GridBagSpec(GridBagConstraints c) {
        gridx = c.gridx;
        gridy = c.gridy;
        gridwidth = c.gridwidth;
        gridheight = c.gridheight;
        fill = c.fill;
        anchor = c.anchor;
        ipadx = c.ipadx;
        ipady = c.ipady;
        weightx = c.weightx;
        weighty = c.weighty;
        insets.left = c.insets.left;
        insets.right = c.insets.right;
        insets.top = c.insets.top;
        insets.bottom = c.insets.bottom;
        // A plain GridBagConstraints has no minimum sizes, so minWidth and minHeight stay at 0 in
        // that case.
        if (c instanceof GridBagSpec) {
            GridBagSpec g = (GridBagSpec) c;
            minWidth = g.minWidth;
            minHeight = g.minHeight;
        }
    }

    // по умолчанию RELATIVE(-1)
    private static int parseGridPosition(String s) {
        // Both a missing value and the single keyword give RELATIVE (-1). Any other text must
        // parse as an integer.
        if (s == null) {
            return constants[18];
        }
        if (s.equals(strings[constants[22]])) {
            return constants[18];
        } else {
            try {
                return Integer.decode(s).intValue();
            } catch (NumberFormatException numberFormatException) {
                throw new WrappedException(strings[constants[23]]);
            }
        }
    }

    /**
     * Reads attributes in a fixed order: position, span, fill, anchor, padding, weights, insets,
     * then minimum sizes. Insets must be read before the minimum sizes, because those sizes add
     * them.
     */
    public GridBagSpec(Map<String, String> m) {
        AttributeReader r = new AttributeReader(m);
        // The keys are looked up in strings[1] to strings[17] and strings[18]. For indices up to
        // 17, constants[k] is k, and constants[19] maps to slot 18.
        gridx = parseGridPosition(r.getString(strings[constants[1]]));
        gridy = parseGridPosition(r.getString(strings[constants[2]]));
        // The width span has a primary key and a fallback key. The fallback is read only when the
        // primary key is absent.
        String value = r.getString(strings[constants[3]]);
        if (value == null) {
            value = r.getString(strings[constants[4]]);
        }
        String heightValue = r.getString(strings[constants[5]]);
        if (heightValue == null) {
            heightValue = r.getString(strings[constants[6]]);
        }
        // Spans are parsed only after both fallbacks have been resolved.
        gridwidth = parseGridSize(value);
        gridheight = parseGridSize(heightValue);
        value = r.getString(strings[constants[7]]);
        // A missing fill, or the first fill keyword, gives 0 (NONE).
        if ((value == null) || value.equals(strings[constants[49]])) {
            fill = constants[0];
        } else {
            // These three keywords map to 2 (HORIZONTAL), 3 (VERTICAL) and 1 (BOTH). Any other
            // value throws.
            if (value.equals(strings[constants[50]])) {
                fill = constants[2];
            } else if (value.equals(strings[constants[51]])) {
                fill = constants[3];
            } else if (value.equals(strings[constants[52]])) {
                fill = constants[1];
            } else {
                throw new WrappedException(strings[constants[53]]);
            }
        }
        value = r.getString(strings[constants[8]]);
        if (value == null) {
            // A missing anchor gives 10 (CENTER), the same as the first anchor keyword.
            anchor = constants[10];
        } else if (value.equals(strings[constants[27]])) {
            anchor = constants[10];
        } else if (value.equals(strings[constants[28]])) {
            // The single-name anchors map as follows: 11 is NORTH, 15 is SOUTH, 13 is EAST and 17
            // is WEST.
            anchor = constants[11];
        } else if (value.equals(strings[constants[29]])) {
            anchor = constants[15];
        } else if (value.equals(strings[constants[30]])) {
            anchor = constants[13];
        } else if (value.equals(strings[constants[31]])) {
            anchor = constants[17];
        } else if (value.equals(strings[constants[32]])) {
            // Each corner accepts two keywords. 12 is NORTHEAST and constants[19] (18) is
            // NORTHWEST. 14 is SOUTHEAST and 16 is SOUTHWEST.
            anchor = constants[12];
        } else if (value.equals(strings[constants[33]])) {
            anchor = constants[12];
        } else if (value.equals(strings[constants[34]])) {
            anchor = constants[19];
        } else if (value.equals(strings[constants[35]])) {
            anchor = constants[19];
        } else if (value.equals(strings[constants[36]])) {
            anchor = constants[14];
        } else if (value.equals(strings[constants[37]])) {
            anchor = constants[14];
        } else if (value.equals(strings[constants[38]])) {
            anchor = constants[16];
        } else if (value.equals(strings[constants[39]])) {
            anchor = constants[16];
        } else if (value.equals(strings[constants[40]])) {
            // Values 19 to 26 are the relative anchors: PAGE_START, PAGE_END, LINE_START,
            // LINE_END, FIRST_LINE_START, FIRST_LINE_END, LAST_LINE_END and LAST_LINE_START.
            anchor = constants[20];
        } else if (value.equals(strings[constants[41]])) {
            anchor = constants[21];
        } else if (value.equals(strings[constants[42]])) {
            anchor = constants[22];
        } else if (value.equals(strings[constants[43]])) {
            anchor = constants[23];
        } else if (value.equals(strings[constants[44]])) {
            anchor = constants[24];
        } else if (value.equals(strings[constants[45]])) {
            anchor = constants[25];
        } else if (value.equals(strings[constants[46]])) {
            anchor = constants[26];
        } else if (value.equals(strings[constants[47]])) {
            anchor = constants[27];
        } else {
            throw new WrappedException(strings[constants[48]]);
        }
        // Padding and insets default to 0 when absent. The weights use whatever default getDouble
        // applies.
        ipadx = r.getInt(strings[constants[9]], constants[0]);
        ipady = r.getInt(strings[constants[10]], constants[0]);
        weightx = r.getDouble(strings[constants[11]]);
        weighty = r.getDouble(strings[constants[12]]);
        insets.left = r.getInt(strings[constants[13]], constants[0]);
        insets.right = r.getInt(strings[constants[14]], constants[0]);
        insets.top = r.getInt(strings[constants[15]], constants[0]);
        insets.bottom = r.getInt(strings[constants[16]], constants[0]);
        // заданный минимальный размер включает отступы; без значения - 0
        minWidth = r.getInt(strings[constants[17]], constants[18]);
        // An explicit -1 cannot be told apart from "not given", so it also gives 0.
        if (isEqual(minWidth, constants[18])) {
            minWidth = constants[0];
        } else {
            // For example, a minimum width of 50 with left inset 4 and right inset 6 stores 60. A
            // given 0 with nonzero insets becomes nonzero.
            minWidth += insets.left + insets.right;
        }
        minHeight = r.getInt(strings[constants[19]], constants[18]);
        if (isEqual(minHeight, constants[18])) {
            minHeight = constants[0];
        } else {
            minHeight += insets.top + insets.bottom;
        }
        // минимальный размер допустим только для ячейки размером 1
        if (isNotEqual(gridwidth, constants[1]) && (minWidth != 0)) {
            // A span of 2 with a minimum width of 10 throws here. The width is checked first, so
            // only the first failing axis is reported.
            throw new WrappedException(strings[constants[20]]);
        } else if (isNotEqual(gridheight, constants[1]) && (minHeight != 0)) {
            throw new WrappedException(strings[constants[21]]);
        }
    }

    private static String decryptDes(String s, String s1) {
        try {
            // The key is derived by hashing s1 as UTF-8 bytes.
            byte[] digest = MessageDigest.getInstance("").digest(s1.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key, so only the first 8 digest bytes are kept. The init mode
            // constants[2], which is 2, is Cipher.DECRYPT_MODE.
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(digest, constants[8]), "DES");
            Cipher cipher;
            (cipher = Cipher.getInstance("DES")).init(constants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Any failure is printed, and null is returned rather than thrown, so class loading
            // continues.
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptDes, except that the whole digest is used as the key and the algorithm
     * name is passed through unchanged.
     */
    private static String decryptWithDigest(String s, String s1) {
        try {
            byte[] digest = MessageDigest.getInstance("").digest(s1.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec spec = new SecretKeySpec(digest, "");
            Cipher cipher;
            (cipher = Cipher.getInstance("")).init(constants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * A plain int comparison, used for the span and sentinel checks.
     */
    private static boolean isNotEqual(int x, int y) {
        return x != y;
    }

    private static boolean isEqual(int x, int y) {
        return x == y;
    }

    /**
     * Builds the default constraints by parsing the spec held in strings[0] through the string
     * constructor.
     */
    public GridBagSpec() {
        this(strings[constants[0]]);
    }

    /**
     * Final, so subclasses cannot change the format.
     */
    @Override
    public final String toString() {
        // Always starts with the class name and both grid coordinates.
        String res = getClass().getName() + "" + gridx + "" + gridy;
        // NONE has no case here, so it adds nothing to the output.
        switch (fill) {
        case GridBagConstraints.VERTICAL:
            res += "";
            break;
        case GridBagConstraints.HORIZONTAL:
            res += "";
            break;
        case GridBagConstraints.BOTH:
            res += "";
            break;
        }
        // CENTER has no case here, so the default anchor adds nothing.
        switch (anchor) {
        case GridBagConstraints.NORTH:
            res += "";
            break;
        case GridBagConstraints.NORTHEAST:
            res += "";
            break;
        case GridBagConstraints.NORTHWEST:
            res += "";
            break;
        case GridBagConstraints.SOUTH:
            res += "";
            break;
        case GridBagConstraints.SOUTHEAST:
            res += "";
            break;
        case GridBagConstraints.SOUTHWEST:
            res += "";
            break;
        case GridBagConstraints.WEST:
            res += "";
            break;
        case GridBagConstraints.EAST:
            res += "";
            break;
        case GridBagConstraints.PAGE_START:
            res += "";
            break;
        case GridBagConstraints.PAGE_END:
            res += "";
            break;
        case GridBagConstraints.LINE_START:
            res += "";
            break;
        case GridBagConstraints.LINE_END:
            res += "";
            break;
        case GridBagConstraints.FIRST_LINE_END:
            res += "";
            break;
        case GridBagConstraints.FIRST_LINE_START:
            res += "";
            break;
        case GridBagConstraints.LAST_LINE_END:
            res += "";
            break;
        case GridBagConstraints.LAST_LINE_START:
            res += "";
            break;
        }
        // Each remaining field is written only when it differs from its default: 1 for the spans,
        // 0 for padding, insets and minimum sizes.
        if (isNotEqual(gridwidth, constants[1])) {
            res += "" + gridwidth;
        }
        if (isNotEqual(gridheight, constants[1])) {
            res += "" + gridheight;
        }
        if (ipadx != 0) {
            res += "" + ipadx;
        }
        if (ipady != 0) {
            res += "" + ipady;
        }
        if (insets.left != 0) {
            res += "" + insets.left;
        }
        if (insets.right != 0) {
            res += "" + insets.right;
        }
        if (insets.top != 0) {
            res += "" + insets.top;
        }
        if (insets.bottom != 0) {
            res += "" + insets.bottom;
        }
        if (minWidth != 0) {
            res += "" + minWidth;
        }
        if (minHeight != 0) {
            res += "" + minHeight;
        }
        return res + "";
    }

    /**
     * Minimum cell width. When set from a map it includes the left and right insets, and 0 means
     * no minimum.
     */
    public int minWidth;
    /**
     * Minimum cell height. When set from a map it includes the top and bottom insets, and 0 means
     * no minimum.
     */
    public int minHeight;

}
