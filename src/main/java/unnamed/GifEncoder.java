/*
 * Writes one image as a GIF stream to the inherited output. GifImage first turns the picture into
 * a single frame of palette indices plus a color table. writeImage then emits the header, logical
 * screen descriptor, global color table, an optional loop-count extension, each frame's control
 * extension, descriptor and LZW data, and finally the trailer. LZW compression runs through
 * LzwEncoder2: its fields are reset here before each frame, and its encode calls write codes
 * straight to the stream. The static block fills the two strings that setOutputFile passes to
 * ExportHelper, and any IOException during writing is rethrown as a WrappedException.
 */
package unnamed;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class GifEncoder extends ImageStreamWriter {
    /**
     * Small index and length constants: 0, 1, the size of strings, and 8, the DES key length in
     * bytes used by decryptDes.
     */
    private static int[] ints;
    private static String[] strings;

    static {
        ints = new int[4];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 8;
        strings = new String[ints[2]];
        int counter = ints[0];
        String xorKey = "";
        // strings[0] is built by Base64-decoding a constant and XORing each decoded char with the
        // key char at the same position modulo the key length.
        String decoded = new String(Base64.getDecoder().decode("IBAFCA==".getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = xorKey.toCharArray();
        int keyIndex = ints[0];
        char[] decodedChars = decoded.toCharArray();
        int length = decodedChars.length;
        for (int i = ints[0]; i < length; i++) {
            result.append((char) (decodedChars[i] ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        strings[counter] = String.valueOf(result);
        // strings[1] comes from decryptDes, so it is null whenever that method catches an
        // exception.
        strings[ints[1]] = decryptDes("", "");
    }

    @Override
    public final void writeImage(Image image) {
        try {
            // Building the GifImage maps the picture to palette indices and adds exactly one
            // frame, so frames.size() is 1 on this path.
            GifImage gifImg = new GifImage(image);
            int counter = ints[0];
            // Replaces any transparent index the constructor picked with 0; because 0 is not -1,
            // count2 below becomes 1 and every frame gets a control extension naming index 0 as
            // transparent.
            gifImg.lzwEncoder.prefix = counter;
            counter = ints[0];
            // Index 0 exists because the constructor always adds one frame; the null branch is
            // reached only with an empty frame list.
            GifFrame firstFrame = !GifImage.isNonZero(counter >= 0 && GifImage.isLess(counter, gifImg.frames.size()) ? GifImage.ints[1] : GifImage.ints[0]) ? null : gifImg.frames.elementAt(counter);
            // Sets the interlace bit written in this frame's descriptor, and the same flag is
            // passed to LzwEncoder2.
            firstFrame.interlaced = ints[1] != 0;
            OutputStream os = output;
            int numFrames;
            // Holds 1 only when there is more than one frame; that enables the loop-count
            // extension and forces a control extension for every frame.
            int repeatCount = !GifImage.isGreater(numFrames = gifImg.frames.size(), GifImage.ints[1]) ? GifImage.ints[0] : GifImage.ints[1];
            LzwEncoder lzwEncoder = gifImg.lzwEncoder;
            // Bit depth from the number of colors collected; for example, 10 colors give 4 bits,
            // so the color table below has 16 entries.
            lzwEncoder.codeSize = LzwEncoder.codeSizeFor(lzwEncoder.nextCode);
            // The header string from GifImage.strings[0] goes out first, one byte per char.
            GifStreamUtil.writeString(GifImage.strings[GifImage.ints[0]], os);
            // logical screen descriptor
            GifStreamUtil.writeShort(gifImg.screenSize.width, os);
            GifStreamUtil.writeShort(gifImg.screenSize.height, os);
            // Packed field: 240 sets the global color table flag and the color-resolution bits,
            // and codeSize - 1 in the low bits declares 2^codeSize table entries; codeSize 4
            // writes 243.
            os.write(GifImage.ints[4] | gifImg.lzwEncoder.codeSize - GifImage.ints[1]);
            // The background color index is transparentIndex, which the constructor sets to 0. The
            // aspect-ratio byte 0 follows.
            os.write(gifImg.transparentIndex);
            os.write(GifImage.ints[0]);
            // global color table
            int maxIndex = LzwEncoder.constants[3] << lzwEncoder.codeSize;
            // Writes 2^codeSize RGB triplets. Slots beyond the colors found are still zero from
            // array creation and come out as 0,0,0, which keeps the table length matching the
            // packed field.
            for (counter = LzwEncoder.constants[2]; LzwEncoder.isLess(counter, maxIndex); counter++) {
                // Red is bits 16-23 of the stored pixel, green bits 8-15 and blue bits 0-7.
                os.write(lzwEncoder.codes[counter] >> LzwEncoder.constants[4] & LzwEncoder.constants[5]);
                os.write(lzwEncoder.codes[counter] >> LzwEncoder.constants[6] & LzwEncoder.constants[5]);
                os.write(lzwEncoder.codes[counter] & LzwEncoder.constants[5]);
            }
            // application extension carrying the loop count
            if (GifImage.isNonZero(repeatCount) && gifImg.loopCount != GifImage.ints[1]) {
                // Application extension: introducer 33, label 255 and block size 11, followed by
                // the text in GifImage.strings[3].
                os.write(GifImage.ints[5]);
                os.write(GifImage.ints[6]);
                os.write(GifImage.ints[7]);
                GifStreamUtil.writeString(GifImage.strings[GifImage.ints[8]], os);
                // A sub-block of 3 bytes: the value 1, then the 16-bit loop count.
                os.write(GifImage.ints[8]);
                os.write(GifImage.ints[1]);
                // A loopCount above 1 is written as loopCount - 1, so 3 writes 2; 0 or a negative
                // value writes 0.
                GifStreamUtil.writeShort(GifImage.isGreater(gifImg.loopCount, GifImage.ints[1])
                    ? gifImg.loopCount - GifImage.ints[1] : GifImage.ints[0], os);
                os.write(GifImage.ints[0]);
            }
            for (int imgIdx = GifImage.ints[0]; GifImage.isLess(imgIdx, numFrames); imgIdx++) {
                GifFrame frame = gifImg.frames.elementAt(imgIdx);
                int fmt = gifImg.lzwEncoder.codeSize;
                int fmtBase = gifImg.lzwEncoder.prefix;
                // The transparency flag is 0 when the transparent index is -1 and 1 otherwise.
                int count2 = fmtBase == GifFrame.constants[0] ? GifFrame.constants[1] : GifFrame.constants[2];
                // graphic control extension
                if (count2 == GifFrame.constants[2] || GifFrame.isNonZero(repeatCount)) {
                    // Graphic control extension: 33, 249 and block size 4, then a packed byte with
                    // disposal in bits 2-4 and the transparency flag in bit 0; the default
                    // disposal 1 with the flag writes 5.
                    os.write(GifFrame.constants[3]);
                    os.write(GifFrame.constants[4]);
                    os.write(GifFrame.constants[5]);
                    os.write(frame.disposal << GifFrame.constants[6] | count2);
                    // Delay 0, then the transparent index and a zero block terminator.
                    GifStreamUtil.writeShort(0, os);
                    os.write(fmtBase);
                    os.write(GifFrame.constants[1]);
                }
                // image descriptor
                os.write(GifFrame.constants[7]);
                // The separator 44 has just been written; position and size follow as
                // little-endian shorts.
                GifStreamUtil.writeShort(frame.offset.x, os);
                GifStreamUtil.writeShort(frame.offset.y, os);
                GifStreamUtil.writeShort(frame.width, os);
                GifStreamUtil.writeShort(frame.height, os);
                // 64 sets the interlace bit; the local color table flag is never set, so the frame
                // uses the global table.
                os.write(frame.interlaced ? GifFrame.constants[8] : GifFrame.constants[1]);

                // LZW-compressed image data
                LzwEncoder2 lzw = new LzwEncoder2(frame.width, frame.height, frame.pixelIndices,
                    frame.interlaced, fmt);
                // The minimum code size byte, taken from the LzwEncoder2 constructor, precedes the
                // compressed codes.
                os.write(lzw.minCodeSize);
                // Per-frame reader state restarts: remaining begins at width*height, and the
                // position fields begin at constants[3].
                lzw.remaining = lzw.width * lzw.height;
                int start = LzwEncoder2.constants[3];
                lzw.pass = start;
                lzw.row = start;
                lzw.column = start;
                // The starting code width is derived from minCodeSize, and maxCode is the largest
                // code that width allows, as given by maxCodeFor.
                int initCodeSize = lzw.minCodeSize + LzwEncoder2.constants[5];
                lzw.initBits = initCodeSize;
                lzw.clearFlag = LzwEncoder2.constants[3] != 0;
                lzw.currentBits = lzw.initBits;
                lzw.maxCode = LzwEncoder2.maxCodeFor(lzw.currentBits);
                // pixelCount serves as the clear code, emitted at the start and on every reset.
                // eofCode is the end code, and nextCode is the first free dictionary code after
                // both.
                lzw.pixelCount = LzwEncoder2.constants[5] << initCodeSize - LzwEncoder2.constants[5];
                lzw.eofCode = lzw.pixelCount + LzwEncoder2.constants[5];
                lzw.nextCode = lzw.pixelCount + LzwEncoder2.constants[6];
                lzw.bufferCount = LzwEncoder2.constants[3];
                // The first pixel becomes the current string code before the loop runs.
                int instCode = lzw.readPixel();
                int hashBits = LzwEncoder2.constants[3];
                // hashBits counts how many multiplications by constants[6] take hashSize up to
                // constants[34]; hashShift then sets how far each pixel is shifted when forming a
                // hash index.
                for (int probe = lzw.hashSize; LzwEncoder2.isLessThan(probe, LzwEncoder2.constants[34]);
                     probe *= LzwEncoder2.constants[6]) {
                    hashBits++;
                }
                int hashShift = LzwEncoder2.constants[16] - hashBits;
                int instHashSize = lzw.hashSize;
                // The tables are emptied and a clear code is sent before any data code.
                lzw.clearHashTable(instHashSize);
                lzw.encode(lzw.pixelCount, os);
                int nextPixel;
                // The label lets the collision probe skip to the next pixel as soon as the
                // extended string is found.
                encodeLoop:
                while (LzwEncoder2.isNotEqual(nextPixel = lzw.readPixel(), LzwEncoder2.constants[33])) {
                    // Key for the current string followed by this pixel: the pixel sits above
                    // maxBits and the current code below, so each pair gets its own key.
                    int pixelCode = (nextPixel << lzw.maxBits) + instCode;
                    // Primary slot for the key; a negative hashTable entry marks an empty slot.
                    int hashIdx = nextPixel << hashShift ^ instCode;
                    if (LzwEncoder2.isEqual(lzw.hashTable[hashIdx], pixelCode)) {
                        instCode = lzw.codeTable[hashIdx];
                        continue;
                    }
                    // secondary probing on hash collision
                    if (LzwEncoder2.isNonNegative(lzw.hashTable[hashIdx])) {
                        // Probes backwards by hashSize - hashIdx, wrapping below zero, until it
                        // finds the key or an empty slot. Slot 0 uses step 1 because a full-size
                        // step would land on slot 0 again.
                        int displacement = instHashSize - hashIdx;
                        if (LzwEncoder2.isZero(hashIdx)) {
                            displacement = LzwEncoder2.constants[5];
                        }
                        do {
                            if (LzwEncoder2.isNegative(hashIdx -= displacement)) {
                                hashIdx += instHashSize;
                            }
                            if (LzwEncoder2.isEqual(lzw.hashTable[hashIdx], pixelCode)) {
                                instCode = lzw.codeTable[hashIdx];
                                continue encodeLoop;
                            }
                        } while (!LzwEncoder2.isNegative(lzw.hashTable[hashIdx]));
                    }
                    // When the string is not found, the code of the longest known string is
                    // emitted and a new string starts at this pixel.
                    lzw.encode(instCode, os);
                    instCode = nextPixel;
                    // The new entry goes into the empty slot where probing stopped, so hashIdx
                    // must still point there.
                    if (LzwEncoder2.isLessThan(lzw.nextCode, lzw.tableSize)) {
                        lzw.codeTable[hashIdx] = lzw.nextCode++;
                        lzw.hashTable[hashIdx] = pixelCode;
                        continue;
                    }
                    // table full: reset and emit a clear code
                    lzw.clearHashTable(lzw.hashSize);
                    // Codes restart just after the clear and end codes, as at the start of the
                    // frame.
                    lzw.nextCode = lzw.pixelCount + LzwEncoder2.constants[6];
                    lzw.clearFlag = LzwEncoder2.constants[5] != 0;
                    lzw.encode(lzw.pixelCount, os);
                }
                // Emits the code of the string still pending when pixels run out, then the end
                // code.
                lzw.encode(instCode, os);
                lzw.encode(lzw.eofCode, os);
                os.write(LzwEncoder2.constants[3]);
            }
            // Trailer byte 59 ends the stream after all frames, and flush pushes out any buffered
            // bytes.
            os.write(GifImage.ints[2]);
            os.flush();
        } catch (IOException ex) {
            // The IOException is rethrown unchecked, with a prefix naming the operation.
            throw new WrappedException("saveImage: " + ex.getMessage());
        }
    }

    /**
     * Decrypts Base64 ciphertext with DES: keyString is hashed with MessageDigest and the digest
     * is cut to 8 bytes for the key. Any exception is printed and yields null.
     */
    private static String decryptDes(String encText, String keyString) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(
                keyString.getBytes(StandardCharsets.UTF_8)
            );
            keyBytes = Arrays.copyOf(keyBytes, ints[3]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encText.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public final void setOutputFile(File outputFile) {
        // Hands the file and both static strings to ExportHelper rather than opening an output
        // here.
        String formatName = strings[ints[0]];
        String suffix = strings[ints[1]];
        ExportHelper.convertWithLabels(outputFile, formatName, suffix);
    }
}
