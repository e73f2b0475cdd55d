/*
 * Writes an Image as a binary stream through the ImageStreamWriter write methods. writeImage turns
 * the image into a rows-by-columns int matrix and emits a fixed header that repeats the size
 * several times. It then run-length packs every row, and when the image carries a String[]
 * property it appends a block of string records. The strings the stream needs come from a 20-entry
 * table that the static initializer fills once through three decoding helpers. Per-image state
 * lives in instance fields that each writeImage call overwrites.
 */
package unnamed;

import java.awt.Image;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class ImageEncoder extends ImageStreamWriter {
    private static int[] constants = new int[]{1, 0, 4, 160, 190, 191, 512, 17, 767, 3072, 65534, 72, 30, 10, 34, 154, 255, 32768, 16, 32, 3, 8, 250, 2, 128, 129, 5, 6, 7, 9, 11, 12, 13, 14, 15, 18, 19, 161, 192, 500, 20};

    private static String[] stringTable = new String[ImageEncoder.constants[40]];

    static {
        // Each of the 20 slots is filled exactly once, since the index expressions resolve to 0
        // through 19. Entry 0 names the image property, entry 1 supplies the channel characters,
        // and entries 2 to 19 are written out as string records.
        ImageEncoder.stringTable[ImageEncoder.constants[1]] = ImageEncoder.decryptDes("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[0]] = ImageEncoder.decryptDes("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[23]] = ImageEncoder.decodeXor("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[20]] = ImageEncoder.decodeXor("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[2]] = ImageEncoder.decryptWithDigest("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[26]] = ImageEncoder.decryptDes("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[27]] = ImageEncoder.decryptDes("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[28]] = ImageEncoder.decryptDes("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[21]] = ImageEncoder.decryptWithDigest("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[29]] = ImageEncoder.decodeXor("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[13]] = ImageEncoder.decodeXor("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[30]] = ImageEncoder.decodeXor("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[31]] = ImageEncoder.decryptWithDigest("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[32]] = ImageEncoder.decryptWithDigest("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[33]] = ImageEncoder.decryptWithDigest("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[34]] = ImageEncoder.decryptWithDigest("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[18]] = ImageEncoder.decryptWithDigest("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[7]] = ImageEncoder.decodeXor("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[35]] = ImageEncoder.decodeXor("", "");
        ImageEncoder.stringTable[ImageEncoder.constants[36]] = ImageEncoder.decodeXor("", "");
    }

    /**
     * These helpers return a > b, a < b and a == b; the encoder routes its loop tests through
     * them.
     */
    private static boolean greaterThan(int a, int b) {
        if (a > b) return true;
        return false;
    }

    /**
     * Hashes the password and keeps the first 8 digest bytes as the DES key; Arrays.copyOf would
     * zero-pad a shorter digest. It then decrypts the Base64 text in Cipher.DECRYPT_MODE (2) and
     * reads the result as UTF-8. Any exception is printed and yields null, which leaves that table
     * slot null.
     */
    private static String decryptDes(final String data, final String password) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
            keyBytes = Arrays.copyOf(keyBytes, ImageEncoder.constants[21]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ImageEncoder.constants[23], secretKeySpec);
            final byte[] decodedData = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedData = cipher.doFinal(decodedData);
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Follows the same flow as decryptDes, except that the whole digest becomes the key, so the
     * named cipher must accept the digest's length. On any failure it prints the trace and returns
     * null.
     */
    private static String decryptWithDigest(final String data, final String password) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ImageEncoder.constants[23], key);
            final byte[] decodedData = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedData = cipher.doFinal(decodedData);
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Indexed [row][column]. writeImage treats every row as having the length of row 0.
     */
    private int[][] matrix;
    private int columns;
    private int rows;
    /**
     * Four bytes per column. It sizes the packing buffer, goes into the header with bit 15 set,
     * and decides whether row lengths are written as shorts or as bytes.
     */
    private int byteCount;
    /**
     * True by default. When set, writeImage starts with 512 zero bytes, so it must be set before
     * that call.
     */
    private boolean compressed = ImageEncoder.constants[0] != 0;
    /**
     * Null skips both the two extra header words and the whole string-record section.
     */
    private String[] properties;

    /**
     * Writes one record: two tag shorts (161, 192), a length short, the characters, then one
     * trailing byte. A string of even length first gets a space appended, so that the characters
     * plus the trailer always match the length field and form an even count. For example, "ab"
     * becomes "ab " and is written with length 4 and 4 payload bytes, while "abc" goes out
     * unchanged with the same length 4.
     */
    private void writeString(String s) {
        final boolean swap = s.length() % ImageEncoder.constants[23] == 0;
        if (swap) s += " ";
        this.writeShort(ImageEncoder.constants[37]);
        this.writeShort(ImageEncoder.constants[38]);
        this.writeShort(s.length() + ImageEncoder.constants[0]);
        for (int i = ImageEncoder.constants[1]; ImageEncoder.lessThan(i, s.length()); ++i) this.writeByte(s.charAt(i));
        this.writeByte(ImageEncoder.constants[32]);
    }

    private static boolean lessThan(int a, int b) {
        if (a < b) return true;
        return false;
    }

    private static boolean isEqual(int a, int b) {
        if (a == b) return true;
        return false;
    }

    /**
     * Base64-decodes data to UTF-8 text, then XORs character i with key character i mod key
     * length. The key index advances in step with i, so the key restarts as often as the text
     * needs.
     */
    private static String decodeXor(String data, String key) {
        String decoded = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ImageEncoder.constants[1];
        char[] chars = decoded.toCharArray();
        int length = chars.length;
        for (int i = ImageEncoder.constants[1]; ImageEncoder.lessThan(i, length); i++) {
            builder.append((char) (chars[i] ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    @Override
    public void writeImage(final Image image) {
        // A matrix with no rows fails at matrix[0] just below.
        this.matrix = ImageLoader.toMatrix(image);
        final Object property = image.getProperty(ImageEncoder.stringTable[ImageEncoder.constants[1]], null);
        // Image.getProperty may give null, Image.UndefinedProperty or any other object; anything
        // that is not a String[] ends up as null here.
        this.properties = (String[])((property instanceof String[]) ? property : null);
        this.columns = this.matrix[ImageEncoder.constants[1]].length;
        this.rows = this.matrix.length;
        // Example: a 100-column image gives byteCount 400.
        this.byteCount = ImageEncoder.constants[2] * this.columns;
        // The zero prefix comes before everything else, so toggling compressed shifts every later
        // offset by 512.
        if (this.compressed) {
            for (int i = ImageEncoder.constants[1]; ImageEncoder.lessThan(i, ImageEncoder.constants[6]); ++i) this.writeByte(ImageEncoder.constants[1]);
        }
        // Fixed header: the order and number of these writes define the layout, with rows and
        // columns repeated at several points. Inserting or reordering a write shifts everything
        // after it.
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(this.rows);
        this.writeShort(this.columns);
        this.writeShort(ImageEncoder.constants[7]);
        this.writeShort(ImageEncoder.constants[8]);
        this.writeShort(ImageEncoder.constants[9]);
        this.writeShort(ImageEncoder.constants[10]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[11]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[11]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(this.rows);
        this.writeShort(this.columns);
        this.writeInt(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[12]);
        this.writeShort(ImageEncoder.constants[0]);
        this.writeShort(ImageEncoder.constants[13]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(this.rows);
        this.writeShort(this.columns);
        this.writeShort(ImageEncoder.constants[14]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[14]);
        this.writeShort(this.rows);
        this.writeShort(this.columns);
        this.writeShort(ImageEncoder.constants[1]);
        // These two words appear only when string records will follow at the end.
        if (this.properties != null) {
            this.writeShort(ImageEncoder.constants[3]);
            this.writeShort(ImageEncoder.constants[4]);
        }
        this.writeShort(ImageEncoder.constants[15]);
        this.writeInt(ImageEncoder.constants[16]);
        // Sets bit 15 (32768) on byteCount. byteCount must stay below 32768 to keep the count
        // apart from that bit, which allows at most 8191 columns.
        this.writeShort(ImageEncoder.constants[17] | this.byteCount);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(this.rows);
        this.writeShort(this.columns);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[2]);
        this.writeInt(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[11]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[11]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[18]);
        this.writeShort(ImageEncoder.constants[19]);
        this.writeShort(ImageEncoder.constants[20]);
        this.writeShort(ImageEncoder.constants[21]);
        this.writeInt(ImageEncoder.constants[1]);
        this.writeInt(ImageEncoder.constants[1]);
        this.writeInt(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(this.rows);
        this.writeShort(this.columns);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(ImageEncoder.constants[1]);
        this.writeShort(this.rows);
        this.writeShort(this.columns);
        this.writeShort(ImageEncoder.constants[1]);
        // Counts every pixel-section byte, including the per-row length fields, so that the parity
        // check after the loop sees the whole section.
        int totalByteCount = ImageEncoder.constants[1];
        // two bytes more than four a column: the three packed channels of a one-pixel row take six
        final byte[] buffer = new byte[this.byteCount + ImageEncoder.constants[23]];
        for (int j = ImageEncoder.constants[1]; ImageEncoder.lessThan(j, this.rows); ++j) {
            final int[] row = this.matrix[j];
            // index of the current run header; ends up as the packed row length
            int bufferIndex = ImageEncoder.constants[1];
            // run-length pack each colour channel of the row in turn
            for (int k = ImageEncoder.constants[1]; ImageEncoder.lessThan(k, ImageEncoder.constants[20]); ++k) {
                // The k-th character of entry 1 goes with each pixel to blendChannel, so entry 1
                // must hold at least three characters or charAt throws.
                final char c = ImageEncoder.stringTable[ImageEncoder.constants[0]].charAt(k);
                // off marks where this channel's bytes begin; both the size check and the literal
                // rewrite need it.
                final int off = bufferIndex;
                // Each run has a one-byte header at bufferIndex, followed by its values from
                // bufferIndex + 1.
                int writeIndex = bufferIndex + ImageEncoder.constants[0];
                int l = ImageEncoder.constants[1];
                while (ImageEncoder.lessThan(l, this.columns)) {
                    int n = blendChannel(row[l++], c);
                    buffer[writeIndex++] = (byte) n;
                    // readCount starts at 1 for the value just stored. A lone last value keeps
                    // isRepeatingData false and gets header 0, which makes it a literal run of
                    // one.
                    int readCount = ImageEncoder.constants[0];
                    boolean isRepeatingData = ImageEncoder.constants[1] != 0;
                    if (ImageEncoder.lessThan(l, this.columns)) {
                        isRepeatingData = (ImageEncoder.isEqual(n, blendChannel(row[l], c)) ? ImageEncoder.constants[0] : ImageEncoder.constants[1]) != 0;
                        if (!isRepeatingData) {
                            // Literal run: copy values while each differs from the previous one,
                            // up to 128 values in all. On meeting an equal pair, the first value
                            // of the pair is dropped from this run and re-read as the start of a
                            // repeat run.
                            while (ImageEncoder.lessThan(readCount, ImageEncoder.constants[24]) && ImageEncoder.lessThan(l, this.columns)) {
                                final int next = blendChannel(row[l], c);
                                if (ImageEncoder.isEqual(n, next)) {
                                    // leave the repeated value for the next run
                                    --writeIndex;
                                    --readCount;
                                    --l;
                                    break;
                                }
                                else {
                                    buffer[writeIndex++] = (byte) next;
                                    n = next;
                                    ++readCount;
                                    ++l;
                                }
                            }
                        }
                        else {
                            // Repeat run: count the consecutive columns equal to n, up to 128.
                            // Only n itself was stored.
                            while (ImageEncoder.lessThan(readCount, ImageEncoder.constants[24]) && ImageEncoder.lessThan(l, this.columns)) {
                                if (n != blendChannel(row[l], c)) {
                                    break;
                                }
                                ++readCount;
                                ++l;
                            }
                        }
                    }

                    // A repeat of r values stores 128 | (129 - r). Because 129 - r lies in 1..127,
                    // this equals 257 - r; for example, r = 3 gives 254. A literal of r values
                    // stores r - 1.
                    if (isRepeatingData) buffer[bufferIndex] = (byte) (ImageEncoder.constants[24] | ImageEncoder.constants[25] - readCount);
                    else buffer[bufferIndex] = (byte) (readCount - ImageEncoder.constants[0]);
                    // The next header goes in the first free slot, and writeIndex moves one past
                    // it. After the last run, bufferIndex therefore equals the bytes used so far
                    // in the row.
                    bufferIndex = writeIndex++;
                }

                // packing did not pay off: store the channel as plain literal runs
                if (ImageEncoder.greaterThan(bufferIndex - off, this.columns + this.columns / ImageEncoder.constants[24])) {
                    // One header precedes every 128 values and holds the run length minus 1. For
                    // example, 300 columns give headers 127, 127 and 43, for 303 bytes in all.
                    int remaining = this.columns;
                    bufferIndex = off;
                    for (int m = ImageEncoder.constants[1]; ImageEncoder.lessThan(m, this.columns); ++m) {
                        if (m % ImageEncoder.constants[24] == 0) {
                            final int runLength = ImageEncoder.greaterThan(remaining, ImageEncoder.constants[24]) ? ImageEncoder.constants[24] : remaining;
                            buffer[bufferIndex++] = (byte) (runLength - ImageEncoder.constants[0]);
                            remaining -= runLength;
                        }

                        buffer[bufferIndex++] = (byte) blendChannel(row[m], c);
                    }
                }
            }

            // Row length is written as a short when byteCount exceeds 250, which happens from 63
            // columns up (4 * 63 = 252); otherwise it is a single byte.
            if (ImageEncoder.greaterThan(this.byteCount, ImageEncoder.constants[22])) {
                this.writeShort(bufferIndex);
                totalByteCount += 2;
            }
            else {
                this.writeByte(bufferIndex);
                ++totalByteCount;
            }

            for (int k = ImageEncoder.constants[1]; ImageEncoder.lessThan(k, bufferIndex); ++k) this.writeByte(buffer[k]);
            totalByteCount += bufferIndex;
        }

        // When the pixel section's byte total is odd, one zero byte makes it even.
        if (ImageEncoder.isEqual(totalByteCount % ImageEncoder.constants[23], ImageEncoder.constants[0])) {
            this.writeByte(ImageEncoder.constants[1]);
        }

        // Fixed record order: table entries 2 to 14, the row count as decimal text, entry 15,
        // every property string, then entries 16 to 19, followed by two closing words.
        if (this.properties != null) {
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[23]]);
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[20]]);
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[2]]);
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[26]]);
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[27]]);
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[28]]);
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[21]]);
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[29]]);
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[13]]);
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[30]]);
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[31]]);
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[32]]);
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[33]]);
            this.writeString("" + this.rows + "");
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[34]]);
            for (int k = ImageEncoder.constants[1]; ImageEncoder.lessThan(k, this.properties.length); ++k) this.writeString(this.properties[k]);
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[18]]);
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[7]]);
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[35]]);
            this.writeString(ImageEncoder.stringTable[ImageEncoder.constants[36]]);
            this.writeShort(ImageEncoder.constants[3]);
            this.writeShort(ImageEncoder.constants[5]);
        }

        // This closing word is written whether or not string records were emitted.
        this.writeShort(ImageEncoder.constants[16]);
    }

    /**
     * Takes effect only at the next writeImage call, since the flag is read once at its start.
     */
    public final void setCompressed(final boolean compressed) {
        this.compressed = compressed;
    }
}
