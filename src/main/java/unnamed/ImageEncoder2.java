/*
 * Writes an image as an uncompressed big-endian TIFF with one strip per row and three bytes per
 * pixel. writeImage turns the image into a matrix of pixel ints and computes where each block of
 * out-of-line data will sit. It then emits the header, the tagged directory, the out-of-line
 * values, the per-row offset and length tables, and finally the padded pixel rows. All offsets are
 * computed up front, so the write order must match them byte for byte.
 */
package unnamed;

import java.awt.Image;

class ImageEncoder2 extends ImageStreamWriter
{
	private int rowCount;
	private int columnCount;
	private int margin;
	private int[][] modules;
	private int timingStart;
	private int rowStride;
	private int formatStart;
	private int formatEnd;
	private int dataStart;
	private int alignStart;
	private int versionStart;
	private int errorStart;

	private static boolean isLess(int a, int b)
	{
		return a < b;
	}

	@Override
	public final void writeImage(Image image)
	{
		int pixel, value;
		// The matrix must have at least one row, since the width is read from row 0, and every row
		// is taken to be that long.
		modules = ImageLoader.toMatrix(image);
		columnCount = modules[codeTable[0]].length;
		rowCount = modules.length;
		margin = codeTable[3];
		// Worked layout: the 8-byte header, the 2-byte entry count and 13 twelve-byte entries
		// reach 8 + 2 + 156 = 166, where the 4-byte next-directory pointer sits. 170 holds three
		// shorts, 176 and 184 hold two eight-byte rationals, and 192 starts the offset table. For
		// 10 rows the length table starts at 232 and the pixel data at 272.
		versionStart = margin + codeTable[27] + codeTable[14];
		timingStart = versionStart + codeTable[6];
		formatStart = timingStart + codeTable[28];
		formatEnd = formatStart + codeTable[3];
		errorStart = formatEnd + codeTable[3];
		alignStart = errorStart + codeTable[6] * rowCount;
		// Stride example: width 5 gives (15 + 3) & ~3 = 16, so each row gets one zero byte of
		// padding; width 4 gives 12 with no padding.
		dataStart = alignStart + codeTable[6] * rowCount;
		// each row of RGB bytes is padded to a multiple of four
		rowStride = (columnCount * codeTable[11] + codeTable[11]) & codeTable[29];
		// big-endian TIFF header followed by a single directory of tagged entries
		writeByte(codeTable[1]); 
		writeByte(codeTable[1]); 
		writeShort(codeTable[2]); 
		writeInt(codeTable[3]); 
		writeShort(codeTable[4]); 
		// Each entry is a tag short, a type short, a count int and a four-byte value. A short
		// value is left-aligned and followed by a zero short to fill the four bytes.
		writeShort(codeTable[5]);
		writeShort(codeTable[6]);
		writeInt(codeTable[7]);
		writeInt(codeTable[0]);
		writeShort(codeTable[8]);
		writeShort(codeTable[6]);
		writeInt(codeTable[7]);
		writeInt(columnCount); 
		writeShort(codeTable[9]);
		writeShort(codeTable[6]);
		writeInt(codeTable[7]);
		writeInt(rowCount); 
		writeShort(codeTable[10]);
		writeShort(codeTable[11]);
		writeInt(codeTable[11]);
		// Three shorts do not fit in four bytes, so this entry stores the offset timingStart,
		// where the three values are written after the directory.
		writeInt(timingStart); 
		writeShort(codeTable[12]);
		writeShort(codeTable[11]);
		writeInt(codeTable[7]);
		writeShort(codeTable[7]);
		writeShort(codeTable[0]);
		writeShort(codeTable[13]);
		writeShort(codeTable[11]);
		writeInt(codeTable[7]);
		writeShort(codeTable[14]);
		writeShort(codeTable[0]);
		writeShort(codeTable[15]);
		writeShort(codeTable[6]);
		writeInt(rowCount); 
		// a single strip's offset and byte count fit in the entry itself
		writeInt(rowCount == codeTable[7] ? dataStart : errorStart); 
		writeShort(codeTable[16]);
		writeShort(codeTable[11]);
		writeInt(codeTable[7]);
		writeShort(codeTable[11]);
		writeShort(codeTable[0]);
		writeShort(codeTable[17]);
		writeShort(codeTable[6]);
		writeInt(codeTable[7]);
		writeInt(codeTable[7]);
		writeShort(codeTable[18]);
		writeShort(codeTable[6]);
		writeInt(rowCount); 
		// Byte counts exclude row padding: each row counts columnCount * 3 bytes even when the
		// stride is larger.
		writeInt(rowCount == codeTable[7] ? columnCount * codeTable[11] : alignStart); 
		writeShort(codeTable[19]);
		writeShort(codeTable[20]);
		writeInt(codeTable[7]);
		// Rationals take eight bytes, so these two entries point at formatStart and formatEnd
		// instead of holding values.
		writeInt(formatStart); 
		writeShort(codeTable[21]);
		writeShort(codeTable[20]);
		writeInt(codeTable[7]);
		writeInt(formatEnd); 
		writeShort(codeTable[22]);
		writeShort(codeTable[11]);
		writeInt(codeTable[7]);
		writeShort(codeTable[7]);
		writeShort(codeTable[0]);
		// A zero next-directory pointer ends the only directory. The writes after it must land
		// exactly at timingStart, formatStart, formatEnd and errorStart.
		writeInt(codeTable[0]); 
		writeShort(codeTable[3]); 
		writeShort(codeTable[3]); 
		writeShort(codeTable[3]); 
		writeInt(codeTable[23]); 
		writeInt(codeTable[7]);
		writeInt(codeTable[23]); 
		writeInt(codeTable[7]);
		for (int row = codeTable[0]; isLess(row, rowCount);row++)
		{
			// Row r starts at dataStart + r * rowStride, for example 272 + 16r in the 10-row,
			// width-5 case.
			writeInt(dataStart + row * rowStride);
		}
		for (int row = codeTable[0]; isLess(row, rowCount);row++)
		{
			writeInt(columnCount * codeTable[11]);
		}
		for (int row = codeTable[0]; isLess(row, rowCount);row++)
		{
			for (int column = codeTable[0]; isLess(column, columnCount);column++)
			{
				pixel = modules[row][column];
				// Three bytes per pixel, one blendChannel call for each selector taken from the
				// table.
				value = blendChannel(pixel, (char) codeTable[24]);
				writeByte(value);
				value = blendChannel(pixel, (char) codeTable[25]);
				writeByte(value);
				value = blendChannel(pixel, (char) codeTable[26]);
				writeByte(value);
			}
			// Pads with zeros from the row's data length up to the stride.
			for (int padding = columnCount * codeTable[11]; isLess(padding, rowStride);padding++)
			{
				writeByte(codeTable[0]);
			}
		}
	}
	private static int[] codeTable;
	static 
	{
		codeTable = new int[30];
		codeTable[0x0] = 0x0;
		codeTable[0x1] = 0x4d;
		codeTable[0x2] = 0x2a;
		codeTable[0x3] = 0x8;
		codeTable[0x4] = 0xd;
		codeTable[0x5] = 0xfe;
		codeTable[0x6] = 0x4;
		codeTable[0x7] = 0x1;
		codeTable[0x8] = 0x100;
		codeTable[0x9] = 0x101;
		codeTable[0xa] = 0x102;
		codeTable[0xb] = 0x3;
		codeTable[0xc] = 0x103;
		codeTable[0xd] = 0x106;
		codeTable[0xe] = 0x2;
		codeTable[0xf] = 0x111;
		codeTable[0x10] = 0x115;
		codeTable[0x11] = 0x116;
		codeTable[0x12] = 0x117;
		codeTable[0x13] = 0x11a;
		codeTable[0x14] = 0x5;
		codeTable[0x15] = 0x11b;
		codeTable[0x16] = 0x128;
		codeTable[0x17] = 0x48;
		codeTable[0x18] = 0x52;
		codeTable[0x19] = 0x47;
		codeTable[0x1a] = 0x42;
		codeTable[0x1b] = 0x9c;
		codeTable[0x1c] = 0x6;
		codeTable[0x1d] = 0xfffffffc;
	}
}
