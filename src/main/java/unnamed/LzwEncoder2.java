/*
 * Keeps the bit-packing and pixel-walking state of one LZW-coded image. readPixel hands out pixels
 * one at a time while remaining is positive, with nextPixel choosing the next position; encode
 * appends each code at the current width, widens the width as nextCode passes maxCode or resets it
 * after a clear, and on eofCode drains the leftover bits and the last sub-block. The class never
 * assigns initBits, eofCode or remaining, and changes currentBits and maxCode only inside encode,
 * so all of them must be set before encoding starts.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * GIF LZW code writer: packs variable-length codes into sub-blocks of at
 * most 254 bytes and walks the source pixels row by row or in interlaced
 * passes.
 */
final class LzwEncoder2
	{

	// when set, rows are visited in the four interlaced passes
	private boolean blockMode;
	/**
	 * Pending code bits not yet written as bytes; only the low bitCount bits are valid.
	 */
	private int bitBuffer;
	int bufferCount;
	int height;
	int remaining;
	int row;
	private int bitCount;
	int pass;
	/**
	 * bitMasks[n] is (1 << n) - 1 for n from 0 to 16, e.g. bitMasks[9] = 511.
	 */
	private int[] bitMasks;
	int maxCode;
	/**
	 * Index 0 is the 12-bit limit, 1 the 4096 table size, 2 the 5003 hash size, 33 the -1 empty
	 * marker and 35 the 254-byte sub-block limit.
	 */
	static int[] constants =
		{12, 1 << 12, 5003, 0, 17, 1, 2, 3, 7, 4, 15, 5, 31,
						6, 63, 127, 8, 255, 9, 511, 10, 1023, 11, 2047,
						4095, 13, 8191, 14, 16383, 32767, 16, 65535,
						256, -1, 65536, 254};
	int[] codeTable;
	int column;
	int initBits;
	int tableSize;
	int[] hashTable;
	int eofCode;
	int minCodeSize;
	int width;
	boolean clearFlag;
	int currentBits;
	/**
	 * Holds one sub-block; 256 bytes leaves room beyond the 254 at which writeByte flushes.
	 */
	private byte[] packetBuffer;
	int pixelCount;
	int hashSize;
	int nextCode;
	private byte[] pixels;
	int maxBits = constants[0];

	/**
	 * Marks the first size slots empty with -1; size must not exceed 5003, the table length.
	 */
	final void clearHashTable(int size)
		{
		int i = constants[3];
		while (isLessThan(i, size))
			{
			this.hashTable[i]
							= constants[33];
							
			i += 1;
			}
		return;
		}

	static boolean isNonNegative(int value)
		{
		return value >= 0;
		}

	static boolean isZero(int value)
		{
		return value == 0;
		}

	/**
	 * Largest code at a given width: 9 bits gives 511.
	 */
	static int maxCodeFor(int bits)
		{
		return (constants[5] << bits) - constants[5];
		}

	static boolean isNotEqual(int a, int b)
		{
		return a != b;
		}

	static boolean isNegative(int value)
		{
		return value < 0;
		}

	public LzwEncoder2(int width, int height, byte[] pixels, boolean useGlobalColorMap, int bitsPerPixel)
		{
		this.tableSize
						= constants[1];
						
		this.hashTable
						= new int[constants[2]];
						
		this.codeTable
						= new int[constants[2]];
						
		this.hashSize
						= constants[2];
						
		this.nextCode
						= constants[3];
						
		// isZero(0) is true, so clearFlag starts false.
		this.clearFlag = (!isZero(constants[3]));
		this.bitBuffer
						= constants[3];
						
		this.bitCount = constants[3];
		int[] masks;
		masks = new int [constants[4]];
		masks[constants[3]]
						= constants[3];
						
		masks[constants[5]]
						= constants[5];
						
		masks[constants[6]]
						= constants[7];
						
		masks[constants[7]]
						= constants[8];
						
		masks[constants[9]]
						= constants[10];
						
		masks[constants[11]]
						= constants[12];
						
		masks[constants[13]]
						= constants[14];
						
		masks[constants[8]]
						= constants[15];
						
		masks[constants[16]]
						= constants[17];
						
		masks[constants[18]]
						= constants[19];
						
		masks[constants[20]]
						= constants[21];
						
		masks[constants[22]]
						= constants[23];
						
		masks[constants[0]]
						= constants[24];
						
		masks[constants[25]]
						= constants[26];
						
		masks[constants[27]]
						= constants[28];
						
		masks[constants[10]]
						= constants[29];
						
		masks[constants[30]]
						= constants[31];
						
		this.bitMasks
						= masks;
						
		this.packetBuffer
						= new byte[constants[32]];
						
		this.width = width;
		this.height = height;
		this.pixels = pixels;
		// Decides in nextPixel whether rows run straight down or in four interlaced passes.
		this.blockMode = useGlobalColorMap;
		// Code size is at least 2 even for 1-bit images: bitsPerPixel 1 gives 2.
		this.minCodeSize = Math.max(constants[6], bitsPerPixel);
		}

	final void encode(int code, OutputStream out) throws IOException
		{
		// Drops bits above bitCount left over from earlier right shifts before the new code is
		// ORed in.
		this.bitBuffer
						&= this.bitMasks[this.bitCount];
						
		if (this.bitCount > 0) this.bitBuffer
						|= code << this.bitCount;
						else
						this.bitBuffer
						= code;
						
						
		// Example: with 3 bits pending and a 9-bit code, bitCount becomes 12, one byte is written
		// and 4 bits remain.
		this.bitCount += this.currentBits;
		while (isAtLeast(this.bitCount, constants[16]))
			{
			writeByte((byte)(this.bitBuffer & constants[17]), out);
			this.bitBuffer
							>>= constants[16];
							
			this.bitCount
							-= constants[16];
			}
		// widen the codes once the table passes the current maximum, or reset the width after a clear
		if ((!isAtMost(this.nextCode, this.maxCode)) || (!isZero(this.clearFlag ? constants[5]: constants[3]))) if (isZero(this.clearFlag ? constants[5]: constants[3]))
				{
				// Example: at 8 bits, nextCode 256 exceeds maxCode 255, so the width moves to 9
				// and maxCode to 511.
				this.currentBits
								+= constants[5];
								
				// At the 12-bit limit maxCode becomes 4096, so the width stops growing until a
				// clear resets it.
				if (isEqual(this.currentBits, this.maxBits)) this.maxCode
								= this.tableSize;
								else
								this.maxCode
								= maxCodeFor(this.currentBits);
				} else
			{
			// After a clear the width falls back to initBits and clearFlag is lowered so later
			// codes widen normally again.
			this.currentBits
							= this.initBits;
							
			this.maxCode
							= maxCodeFor(this.currentBits);
			this.clearFlag = (!isZero(constants[3]));
			}
		// The end code must be the last one passed in: the leftover bits go out as a final byte
		// padded with zero bits, then the partly filled sub-block is flushed.
		if (isEqual(code, this.eofCode))
			{
			while (this.bitCount > 0)
				{
				writeByte((byte)(this.bitBuffer & constants[17]), out);
				this.bitBuffer
								>>= constants[16];
								
				this.bitCount
								-= constants[16];
				}
			flushPacket(out);
			}
		}

	private static boolean isAtLeast(int a, int b)
		{
		return a >= b;
		}

	private void writeByte(byte value, OutputStream out) throws IOException
		{
		byte[] buffer = this.packetBuffer;
		int index = this.bufferCount;
		this.bufferCount += constants[5];
		buffer[index] = value;
		if (isAtLeast(this.bufferCount, constants[35])) flushPacket(out);
		}

	/**
	 * Interlaced order: pass 0 visits every 8th row from 0, pass 1 every 8th from 4, pass 2 every
	 * 4th from 2, pass 3 every 2nd from 1; height 10 gives rows 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
	 */
	private void nextPixel()
		{
		this.column += constants[5];
		if (isEqual(this.column, this.width))
			{
			this.column = constants[3];
			if (!this.blockMode) this.row += constants[5];
				else switch (this.pass)
				{
				case 0:
					this.row += constants[16];
					if (isAtLeast(this.row, this.height))
						{
						this.pass += constants[5];
						this.row
										= constants[9];
										
						}
					return;
				case 1:
					this.row += constants[16];
					if (isAtLeast(this.row, this.height))
						{
						this.pass += constants[5];
						this.row
										= constants[6];
										
						}
					return;
				case 2:
					this.row += constants[9];
					if (isAtLeast(this.row, this.height))
						{
						this.pass += constants[5];
						this.row
										= constants[5];
										
						}
					return;
				// The last pass has no wrap; readPixel stops handing out pixels once remaining
				// reaches zero.
				case 3:
					this.row += constants[6];
					}
			}
		}

	private static boolean isAtMost(int a, int b)
		{
		return a <= b;
		}

	/**
	 * Writes the sub-block as a length byte followed by that many data bytes, then empties the
	 * buffer; an empty buffer writes nothing, so no zero-length block is produced here.
	 */
	private void flushPacket(OutputStream out) throws IOException
		{
		if (this.bufferCount > 0)
			{
			out.write(this.bufferCount);
			out.write(this.packetBuffer, constants[3], this.bufferCount);
			this.bufferCount
							= constants[3];
							
			}
		}

	static boolean isEqual(int a, int b)
		{
		return a == b;
		}

	final int readPixel()
		{
		// -1 tells the caller no pixels are left.
		if (this.remaining == 0) return constants[33];
		this.remaining -= constants[5];
		// Pixels are stored row by row, width bytes per row.
		byte b = this.pixels
						[this.row * this.width + this.column];
						
		nextPixel();
		// The mask turns a signed byte into 0 to 255, e.g. -1 becomes 255.
		return b & constants[17];
		}

	static boolean isLessThan(int a, int b)
		{
		return a < b;
		}
	}
