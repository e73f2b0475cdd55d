/*
 * Static text helpers that join, sort, normalize, trim, measure, collapse, cut down and number
 * lines, taking every literal they need from two tables that static initializers fill. The numbers
 * table maps an index to an int, mostly the index itself with a few shifted entries, and strings
 * holds text slots produced at class load by three private decoders: AES, DES, or repeating-key
 * XOR over Base64 input. Methods read slots as strings[numbers[i]], so both static blocks must
 * finish, in their textual order, before any method is used. Every array join ends up in the
 * four-argument join, which does the actual concatenation.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every member is static, so the class keeps no per-instance state; its only shared state is the
 * two tables.
 */
public final class StringUtils {

    // True when the trimmed, lower-cased input is the very same instance as one of the table keywords
    public static boolean isValidName(String name) {
        // A null name is rejected here, before trim could throw a NullPointerException.
        if (name == null) return false;
        // intern returns the pooled canonical instance, so the reference comparisons below can
        // only succeed against a slot that is that very same pooled object; toLowerCase uses the
        // default locale.
        String cleaned = name.trim().toLowerCase().intern();
        // By De Morgan the result is true as soon as any one of slots 51 to 56 is the same
        // reference; the last test uses != directly, which is the same check as notSame.
        return !(notSame(cleaned, strings[numbers[51]]) && notSame(cleaned, strings[numbers[52]])
                && notSame(cleaned, strings[numbers[53]]) && notSame(cleaned, strings[numbers[54]])
                && notSame(cleaned, strings[numbers[55]]) && cleaned != strings[numbers[56]]);
    }

    public static String join(String[] array, String delimiter) {
        // Passing the array length as the limit joins the whole array; a null array gets limit 0,
        // but the inner join returns its fallback slot for null before the limit matters.
        return join(array, delimiter, (array == null) ? numbers[0] : array.length);
    }

    // A limit of 0 means "up to the end of the array"
    private static String join(String[] array, String delimiter, int start, int limit) {
        // Null, empty or out-of-range start all return slot 63, and the delimiter is never read in
        // that case.
        if (array == null || array.length == 0 || start < 0 || start >= array.length) return strings[numbers[63]];
        StringBuffer sb = new StringBuffer();
        // The first element is written without a delimiter, so delimiters fall only between
        // elements; a null element is appended as the text "null".
        sb.append(array[start]);
        // Example: with 5 elements, limit 3 gives end 3 and joins indices start through 2, while
        // limit 9 is clamped to 5; a negative limit makes end negative, so only array[start] is
        // returned.
        int end = (limit == 0) ? array.length : Math.min(limit, array.length);
        // Counting starts one past start because that element was already appended above.
        for (int i = start + numbers[1]; lessThan(i, end); i++) {
            sb.append(delimiter).append(array[i]);
        }
        return sb.toString();
    }

    public static String sortChars(String s) {
        // String.valueOf turns null into "null", so a null input yields the sorted characters
        // "llnu" rather than an exception.
        char[] chars = String.valueOf(s).toCharArray();
        // Sorting is by UTF-16 code unit, for example "cab" becomes "abc"; a surrogate pair can be
        // split apart by this.
        Arrays.sort(chars);
        return new String(chars).intern();
    }

    private static boolean greaterThan(int a, int b) {
        return a > b;
    }

    private static boolean notSame(Object a, Object b) {
        return a != b;
    }

    /**
     * A null iterable throws from iterator(); an empty one returns slot 65.
     */
    public static String join(Iterable<String> values, String delimiter) {
        StringBuffer sb = new StringBuffer();
        Iterator<String> it = values.iterator();
        if (!it.hasNext()) return strings[numbers[65]];
        // The first value goes in without a delimiter, so ["a","b"] with "," gives "a,b".
        sb.append(it.next());
        while (it.hasNext()) {
            sb.append(delimiter).append(it.next());
        }
        return sb.toString();
    }

    public static String normalize(String input, boolean compact, boolean removeSymbols) {
        // Null input returns slot 36, since numbers[37] holds 36.
        if (input == null) return strings[numbers[37]];
        // String.replace is literal, not regex, and each call works on the previous result, so
        // text produced by one replacement can be matched by a later one; these three calls map
        // slot 37 to 38, 39 to 40 and 41 to 42.
        String str = input.replace(strings[numbers[38]], strings[numbers[39]])
                          .replace(strings[numbers[40]], strings[numbers[41]])
                          .replace(strings[numbers[42]], strings[numbers[43]]);
        // Slot 43 is replaced by slot 44 only when removeSymbols is set; slot 45 to 46 on the next
        // line runs regardless.
        if (removeSymbols) str = str.replace(strings[numbers[44]], strings[numbers[45]]);
        str = str.replace(strings[numbers[46]], strings[numbers[47]]);
        if (compact) {
            // Because numbers[48] holds 47 and numbers[15] holds 48, this replaces slot 47 with
            // slot 48; the next line replaces slot 49 with slot 50.
            str = str.replace(strings[numbers[48]], strings[numbers[15]]);
            str = str.replace(strings[numbers[49]], strings[numbers[50]]);
        }
        return str;
    }

    public static String trimTrailing(String input) {
        String val = String.valueOf(input);
        // end starts at the last index; for an empty string it is -1, the loop never runs, and
        // substring(0, 0) gives an empty result.
        int end = val.length() - numbers[1];
        while (end >= numbers[0] && Character.isWhitespace(val.charAt(end))) end--;
        // end is the last kept index, so end + 1 is the exclusive bound; for example "ab  " stops
        // at end 1 and returns "ab".
        return val.substring(numbers[0], end + numbers[1]);
    }

    private static String join(String[] array, String delimiter, int limit) {
        return join(array, delimiter, numbers[0], limit);
    }

    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    public static int maxLineWidth(String input) {
        // A null input has width 0 instead of throwing.
        if (input == null) return numbers[0];
        // split treats slot 16 as a regex and drops trailing empty strings, so blank lines at the
        // end are not counted.
        String[] lines = input.split(strings[numbers[17]]);
        int max = numbers[0];
        for (int i = numbers[0]; lessThan(i, lines.length); i++) {
            String line = String.valueOf(lines[i]);
            // len is 4, so blank becomes slot 117 followed by four spaces.
            int len = numbers[4];
            String blank = strings[numbers[118]];
            for (int j = numbers[0]; lessThan(j, len); j++) blank += " ";
            // Each match of regex slot 118 is replaced by blank, so the measured width is the line
            // after that expansion; blank is a replacement string, so any $ or backslash it holds
            // is interpreted by replaceAll.
            line = line.replaceAll(strings[numbers[119]], blank);
            max = Math.max(max, line.length());
        }
        return max;
    }

    public static String collapse(String input) {
        // Null is handed back unchanged rather than replaced by a slot.
        if (input == null) return input;
        // Every match of regex slot 96 is replaced by slot 97, and slot 97 is itself read as a
        // replacement pattern.
        return input.replaceAll(strings[numbers[96]], strings[numbers[97]]);
    }

    // Keeps at most maxLines lines; when there are more, a marker line is put at position maxLines
    public static String wrap(String input, int maxLines) {
        int length = (input == null) ? numbers[0] : input.length();
        boolean useAltSeparator = false;
        // A null input is swapped for slot 8 before splitting, and the split uses regex slot 9.
        if (input == null) input = strings[numbers[8]];
        String[] lines = input.split(strings[numbers[9]]);
        for (int i = numbers[0]; lessThan(i, lines.length); i++) {
            if (greaterThan(lines[i].length(), length)) {
                lines[i] = lines[i].substring(numbers[0], length) + "";
            }
        }
        // Example: 5 lines with maxLines 3 puts marker slot 10 into lines[3] and raises maxLines
        // to 4, so the join keeps indices 0 to 3; a negative maxLines with more lines than that
        // throws ArrayIndexOutOfBoundsException.
        if (greaterThan(lines.length, maxLines)) {
            lines[maxLines++] = strings[numbers[10]];
        }
        // maxLines becomes the join limit, and the four-argument join clamps a limit above the
        // line count to the array length.
        return join(lines, useAltSeparator ? strings[numbers[11]] : strings[numbers[12]], maxLines);
    }

    public static String numberLines(String input) {
        // Splitting on slot 66 always gives at least one element, and a null input is treated as
        // the text "null".
        String[] lines = String.valueOf(input).split(strings[numbers[66]]);
        // digits is the decimal width of the line count, for example 120 lines gives 3.
        int digits = String.valueOf(lines.length).length();
        if (digits == numbers[0]) return strings[numbers[67]];
        for (int i = numbers[0]; lessThan(i, lines.length); i++) {
            String format = "" + digits + "";
            lines[i] = String.format(format, i + numbers[1], lines[i]);
        }
        // The numbered lines are joined again with slot 68 between them.
        return join(lines, strings[numbers[68]]);
    }

    private static String decryptAes(String input, String password) {
        try {
            // The password's UTF-8 bytes are hashed, and the whole digest becomes the key, so the
            // key length equals the digest length.
            byte[] key = MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec spec = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            // 2 is the value of Cipher.DECRYPT_MODE.
            cipher.init(numbers[2], spec);
            // The input is Base64-decoded first, and the decrypted bytes are read back as UTF-8.
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, including a null input or password, is printed and turned into null, so
            // a table slot filled by this method can be null.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String input, String password) {
        try {
            byte[] key = MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8));
            // Arrays.copyOf cuts the digest down, or pads it with zero bytes, to the 8 bytes a DES
            // key takes.
            key = Arrays.copyOf(key, numbers[8]);
            SecretKeySpec spec = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[2], spec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Like the AES helper, every failure here yields null instead of propagating.
            return null;
        }
    }

    private static String decryptXor(String input, String key) {
        // There is no try block, so a bad Base64 input or a null argument throws out of this
        // method, and during class loading that would fail initialization of the whole class.
        String decoded = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int k = numbers[0];
        for (char c : decoded.toCharArray()) {
            // The key repeats cyclically: with a 3-char key, chars 0, 1, 2 of the key are used,
            // then 0 again; an empty key with non-empty decoded text divides by zero and throws
            // ArithmeticException.
            sb.append((char)(c ^ keyChars[k++ % keyChars.length]));
        }
        return String.valueOf(sb);
    }

    // Index table used to look up numeric constants and string slots
    private static int[] numbers;
    // Decoded string table
    private static String[] strings;
    static {
        // Most entries hold their own index, but entry 15 holds 48, entries 16 to 48 hold 15 to
        // 47, entry 116 holds Integer.MAX_VALUE, 117 to 121 hold 116 to 120, entry 122 holds 256
        // and 123 to 125 hold 121 to 123; so strings[numbers[48]] is slot 47.
        numbers = new int[126];
        numbers[0] = 0;
        numbers[1] = 1;
        numbers[2] = 2;
        numbers[3] = 3;
        numbers[4] = 4;
        numbers[5] = 5;
        numbers[6] = 6;
        numbers[7] = 7;
        numbers[8] = 8;
        numbers[9] = 9;
        numbers[10] = 10;
        numbers[11] = 11;
        numbers[12] = 12;
        numbers[13] = 13;
        numbers[14] = 14;
        numbers[15] = 48;
        numbers[16] = 15;
        numbers[17] = 16;
        numbers[18] = 17;
        numbers[19] = 18;
        numbers[20] = 19;
        numbers[21] = 20;
        numbers[22] = 21;
        numbers[23] = 22;
        numbers[24] = 23;
        numbers[25] = 24;
        numbers[26] = 25;
        numbers[27] = 26;
        numbers[28] = 27;
        numbers[29] = 28;
        numbers[30] = 29;
        numbers[31] = 30;
        numbers[32] = 31;
        numbers[33] = 32;
        numbers[34] = 33;
        numbers[35] = 34;
        numbers[36] = 35;
        numbers[37] = 36;
        numbers[38] = 37;
        numbers[39] = 38;
        numbers[40] = 39;
        numbers[41] = 40;
        numbers[42] = 41;
        numbers[43] = 42;
        numbers[44] = 43;
        numbers[45] = 44;
        numbers[46] = 45;
        numbers[47] = 46;
        numbers[48] = 47;
        numbers[49] = 49;
        numbers[50] = 50;
        numbers[51] = 51;
        numbers[52] = 52;
        numbers[53] = 53;
        numbers[54] = 54;
        numbers[55] = 55;
        numbers[56] = 56;
        numbers[57] = 57;
        numbers[58] = 58;
        numbers[59] = 59;
        numbers[60] = 60;
        numbers[61] = 61;
        numbers[62] = 62;
        numbers[63] = 63;
        numbers[64] = 64;
        numbers[65] = 65;
        numbers[66] = 66;
        numbers[67] = 67;
        numbers[68] = 68;
        numbers[69] = 69;
        numbers[70] = 70;
        numbers[71] = 71;
        numbers[72] = 72;
        numbers[73] = 73;
        numbers[74] = 74;
        numbers[75] = 75;
        numbers[76] = 76;
        numbers[77] = 77;
        numbers[78] = 78;
        numbers[79] = 79;
        numbers[80] = 80;
        numbers[81] = 81;
        numbers[82] = 82;
        numbers[83] = 83;
        numbers[84] = 84;
        numbers[85] = 85;
        numbers[86] = 86;
        numbers[87] = 87;
        numbers[88] = 88;
        numbers[89] = 89;
        numbers[90] = 90;
        numbers[91] = 91;
        numbers[92] = 92;
        numbers[93] = 93;
        numbers[94] = 94;
        numbers[95] = 95;
        numbers[96] = 96;
        numbers[97] = 97;
        numbers[98] = 98;
        numbers[99] = 99;
        numbers[100] = 100;
        numbers[101] = 101;
        numbers[102] = 102;
        numbers[103] = 103;
        numbers[104] = 104;
        numbers[105] = 105;
        numbers[106] = 106;
        numbers[107] = 107;
        numbers[108] = 108;
        numbers[109] = 109;
        numbers[110] = 110;
        numbers[111] = 111;
        numbers[112] = 112;
        numbers[113] = 113;
        numbers[114] = 114;
        numbers[115] = 115;
        numbers[116] = Integer.MAX_VALUE;
        numbers[117] = 116;
        numbers[118] = 117;
        numbers[119] = 118;
        numbers[120] = 119;
        numbers[121] = 120;
        numbers[122] = 256;
        numbers[123] = 121;
        numbers[124] = 122;
        numbers[125] = 123;
        // numbers[125] is 123, so strings has slots 0 to 122, and the highest slot reached through
        // the table is numbers[124], which is 122.
        strings = new String[numbers[125]];
    }
    static {
        // This block relies on the one above having sized strings; it assigns each of the 123
        // slots exactly once, each by one of the three decoders.
        strings[numbers[0]] = decryptDes("", "");
        strings[numbers[1]] = decryptAes("", "");
        strings[numbers[2]] = decryptXor("", "");
        strings[numbers[3]] = decryptDes("", "");
        strings[numbers[4]] = decryptAes("", "");
        strings[numbers[5]] = decryptXor("", "");
        strings[numbers[6]] = decryptDes("", "");
        strings[numbers[7]] = decryptDes("", "");
        strings[numbers[8]] = decryptXor("", "");
        strings[numbers[9]] = decryptXor("", "");
        strings[numbers[10]] = decryptXor("", "");
        strings[numbers[11]] = decryptXor("", "");
        strings[numbers[12]] = decryptXor("", "");
        strings[numbers[13]] = decryptDes("", "");
        strings[numbers[14]] = decryptDes("", "");
        strings[numbers[16]] = decryptAes("", "");
        strings[numbers[17]] = decryptAes("", "");
        strings[numbers[18]] = decryptXor("", "");
        strings[numbers[19]] = decryptXor("", "");
        strings[numbers[20]] = decryptAes("", "");
        strings[numbers[21]] = decryptXor("", "");
        strings[numbers[22]] = decryptAes("", "");
        strings[numbers[23]] = decryptAes("", "");
        strings[numbers[24]] = decryptAes("", "");
        strings[numbers[25]] = decryptAes("", "");
        strings[numbers[26]] = decryptAes("", "");
        strings[numbers[27]] = decryptDes("", "");
        strings[numbers[28]] = decryptDes("", "");
        strings[numbers[29]] = decryptAes("", "");
        strings[numbers[30]] = decryptDes("", "");
        strings[numbers[31]] = decryptDes("", "");
        strings[numbers[32]] = decryptDes("", "");
        strings[numbers[33]] = decryptDes("", "");
        strings[numbers[34]] = decryptDes("", "");
        strings[numbers[35]] = decryptDes("", "");
        strings[numbers[36]] = decryptAes("", "");
        strings[numbers[37]] = decryptDes("", "");
        strings[numbers[38]] = decryptAes("", "");
        strings[numbers[39]] = decryptAes("", "");
        strings[numbers[40]] = decryptXor("", "");
        strings[numbers[41]] = decryptAes("", "");
        strings[numbers[42]] = decryptXor("", "");
        strings[numbers[43]] = decryptDes("", "");
        strings[numbers[44]] = decryptDes("", "");
        strings[numbers[45]] = decryptDes("", "");
        strings[numbers[46]] = decryptXor("", "");
        strings[numbers[47]] = decryptXor("", "");
        strings[numbers[48]] = decryptXor("", "");
        // Slot 48 is filled through the shifted entry numbers[15], right after slot 47 was filled
        // through numbers[48].
        strings[numbers[15]] = decryptXor("", "");
        strings[numbers[49]] = decryptDes("", "");
        strings[numbers[50]] = decryptXor("", "");
        strings[numbers[51]] = decryptAes("", "");
        strings[numbers[52]] = decryptXor("", "");
        strings[numbers[53]] = decryptXor("", "");
        strings[numbers[54]] = decryptDes("", "");
        strings[numbers[55]] = decryptDes("", "");
        strings[numbers[56]] = decryptDes("", "");
        strings[numbers[57]] = decryptDes("", "");
        strings[numbers[58]] = decryptAes("", "");
        strings[numbers[59]] = decryptDes("", "");
        strings[numbers[60]] = decryptDes("", "");
        strings[numbers[61]] = decryptAes("", "");
        strings[numbers[62]] = decryptAes("", "");
        strings[numbers[63]] = decryptXor("", "");
        strings[numbers[64]] = decryptXor("", "");
        strings[numbers[65]] = decryptDes("", "");
        strings[numbers[66]] = decryptDes("", "");
        strings[numbers[67]] = decryptAes("", "");
        strings[numbers[68]] = decryptAes("", "");
        strings[numbers[69]] = decryptAes("", "");
        strings[numbers[70]] = decryptAes("", "");
        strings[numbers[71]] = decryptDes("", "");
        strings[numbers[72]] = decryptDes("", "");
        strings[numbers[73]] = decryptAes("", "");
        strings[numbers[74]] = decryptAes("", "");
        strings[numbers[75]] = decryptDes("", "");
        strings[numbers[76]] = decryptAes("", "");
        strings[numbers[77]] = decryptXor("", "");
        strings[numbers[78]] = decryptAes("", "");
        strings[numbers[79]] = decryptXor("", "");
        strings[numbers[80]] = decryptAes("", "");
        strings[numbers[81]] = decryptDes("", "");
        strings[numbers[82]] = decryptAes("", "");
        strings[numbers[83]] = decryptDes("", "");
        strings[numbers[84]] = decryptDes("", "");
        strings[numbers[85]] = decryptXor("", "");
        strings[numbers[86]] = decryptDes("", "");
        strings[numbers[87]] = decryptXor("", "");
        strings[numbers[88]] = decryptAes("", "");
        strings[numbers[89]] = decryptDes("", "");
        strings[numbers[90]] = decryptAes("", "");
        strings[numbers[91]] = decryptXor("", "");
        strings[numbers[92]] = decryptAes("", "");
        strings[numbers[93]] = decryptXor("", "");
        strings[numbers[94]] = decryptDes("", "");
        strings[numbers[95]] = decryptXor("", "");
        strings[numbers[96]] = decryptDes("", "");
        strings[numbers[97]] = decryptDes("", "");
        strings[numbers[98]] = decryptXor("", "");
        strings[numbers[99]] = decryptXor("", "");
        strings[numbers[100]] = decryptDes("", "");
        strings[numbers[101]] = decryptAes("", "");
        strings[numbers[102]] = decryptDes("", "");
        strings[numbers[103]] = decryptDes("", "");
        strings[numbers[104]] = decryptAes("", "");
        strings[numbers[105]] = decryptAes("", "");
        strings[numbers[106]] = decryptXor("", "");
        strings[numbers[107]] = decryptXor("", "");
        strings[numbers[108]] = decryptXor("", "");
        strings[numbers[109]] = decryptAes("", "");
        strings[numbers[110]] = decryptAes("", "");
        strings[numbers[111]] = decryptAes("", "");
        strings[numbers[112]] = decryptXor("", "");
        strings[numbers[113]] = decryptDes("", "");
        strings[numbers[114]] = decryptXor("", "");
        strings[numbers[115]] = decryptDes("", "");
        strings[numbers[117]] = decryptAes("", "");
        strings[numbers[118]] = decryptXor("", "");
        strings[numbers[119]] = decryptXor("", "");
        strings[numbers[120]] = decryptXor("", "");
        strings[numbers[121]] = decryptDes("", "");
        strings[numbers[123]] = decryptXor("", "");
        strings[numbers[124]] = decryptXor("", "");
    }
}
