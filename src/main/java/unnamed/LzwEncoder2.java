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
	private int bitBuffer;
	int bufferCount;
	int height;
	int remaining;
	int row;
	private int bitCount;
	int pass;
	private int[] bitMasks;
	int maxCode;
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
	private byte[] packetBuffer;
	int pixelCount;
	int hashSize;
	int nextCode;
	private byte[] pixels;
	int maxBits = constants[0];

	final void clearHashTable(int paramInt)
		{
		int i = constants[3];
		while (isLessThan(i, paramInt))
			{
			this.hashTable[i]
							= constants[33];
							
			i += 1;
			}
		return;
		}

	static boolean isNonNegative(int paramInt)
		{
		return paramInt >= 0 ? true: false;
		}

	static boolean isZero(int paramInt)
		{
		return paramInt == 0 ? true: false;
		}

	static int maxCodeFor(int paramInt)
		{
		return (constants[5] << paramInt) - constants[5];
		}

	static boolean isNotEqual(int paramInt1, int paramInt2)
		{
		return paramInt1 != paramInt2 ? true: false;
		}

	static boolean isNegative(int paramInt)
		{
		return paramInt < 0 ? true: false;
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
						
		this.clearFlag = (!isZero(constants[3]));
		this.bitBuffer
						= constants[3];
						
		this.bitCount = constants[3];
		int[] arrayOfInt;
		arrayOfInt = new int [constants[4]];
		arrayOfInt[constants[3]]
						= constants[3];
						
		arrayOfInt[constants[5]]
						= constants[5];
						
		arrayOfInt[constants[6]]
						= constants[7];
						
		arrayOfInt[constants[7]]
						= constants[8];
						
		arrayOfInt[constants[9]]
						= constants[10];
						
		arrayOfInt[constants[11]]
						= constants[12];
						
		arrayOfInt[constants[13]]
						= constants[14];
						
		arrayOfInt[constants[8]]
						= constants[15];
						
		arrayOfInt[constants[16]]
						= constants[17];
						
		arrayOfInt[constants[18]]
						= constants[19];
						
		arrayOfInt[constants[20]]
						= constants[21];
						
		arrayOfInt[constants[22]]
						= constants[23];
						
		arrayOfInt[constants[0]]
						= constants[24];
						
		arrayOfInt[constants[25]]
						= constants[26];
						
		arrayOfInt[constants[27]]
						= constants[28];
						
		arrayOfInt[constants[10]]
						= constants[29];
						
		arrayOfInt[constants[30]]
						= constants[31];
						
		this.bitMasks
						= arrayOfInt;
						
		this.packetBuffer
						= new byte[constants[32]];
						
		this.width = width;
		this.height = height;
		this.pixels = pixels;
		this.blockMode = useGlobalColorMap;
		this.minCodeSize = Math.max(constants[6], bitsPerPixel);
		}

	final void encode(int paramInt, OutputStream paramOutputStream) throws IOException
		{
		this.bitBuffer
						&= this.bitMasks[this.bitCount];
						
		if (this.bitCount > 0 ? true: false) this.bitBuffer
						|= paramInt << this.bitCount;
						else
						this.bitBuffer
						= paramInt;
						
						
		this.bitCount += this.currentBits;
		while (isAtLeast(this.bitCount, constants[16]))
			{
			writeByte((byte)(this.bitBuffer & constants[17]), paramOutputStream);
			this.bitBuffer
							>>= constants[16];
							
			this.bitCount
							-= constants[16];
			}
		// widen the codes once the table passes the current maximum, or reset the width after a clear
		if ((!isAtMost(this.nextCode, this.maxCode)) || (!isZero(this.clearFlag ? constants[5]: constants[3]))) if (isZero(this.clearFlag ? constants[5]: constants[3]))
				{
				this.currentBits
								+= constants[5];
								
				if (isEqual(this.currentBits, this.maxBits)) this.maxCode
								= this.tableSize;
								else
								this.maxCode
								= maxCodeFor(this.currentBits);
				} else
			{
			this.currentBits
							= this.initBits;
							
			this.maxCode
							= maxCodeFor(this.currentBits);
			this.clearFlag = (!isZero(constants[3]));
			}
		if (isEqual(paramInt, this.eofCode))
			{
			while (this.bitCount > 0 ? true: false)
				{
				writeByte((byte)(this.bitBuffer & constants[17]), paramOutputStream);
				this.bitBuffer
								>>= constants[16];
								
				this.bitCount
								-= constants[16];
				}
			flushPacket(paramOutputStream);
			}
		}

	private static boolean isAtLeast(int paramInt1, int paramInt2)
		{
		return paramInt1 >= paramInt2 ? true: false;
		}

	private void writeByte(byte paramByte, OutputStream paramOutputStream) throws IOException
		{
		byte[] arrayOfByte = this.packetBuffer;
		int i = this.bufferCount;
		this.bufferCount += constants[5];
		arrayOfByte[i] = paramByte;
		if (isAtLeast(this.bufferCount, constants[35])) flushPacket(paramOutputStream);
		}

	private void nextPixel()
		{
		this.column += constants[5];
		if (isEqual(this.column, this.width))
			{
			this.column = constants[3];
			if (!this.blockMode ? true: false) this.row += constants[5];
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
				case 3:
					this.row += constants[6];
					}
			}
		}

	private static boolean isAtMost(int paramInt1, int paramInt2)
		{
		return paramInt1 <= paramInt2 ? true: false;
		}

	private void flushPacket(OutputStream paramOutputStream) throws IOException
		{
		if (this.bufferCount > 0 ? true: false)
			{
			paramOutputStream.write(this.bufferCount);
			paramOutputStream.write(this.packetBuffer, constants[3], this.bufferCount);
			this.bufferCount
							= constants[3];
							
			}
		}

	static boolean isEqual(int paramInt1, int paramInt2)
		{
		return paramInt1 == paramInt2 ? true: false;
		}

	final int readPixel()
		{
		if (this.remaining == 0 ? true: false) return constants[33];
		this.remaining -= constants[5];
		byte b = this.pixels
						[this.row * this.width + this.column];
						
		nextPixel();
		return b & constants[17];
		}

	static boolean isLessThan(int paramInt1, int paramInt2)
		{
		return paramInt1 < paramInt2 ? true: false;
		}
	}
