/*
 * Turns each written byte into two uppercase hex characters on a wrapped PrintStream, starting a
 * new line once 76 characters sit on the current one; flush and close pass straight through.
 */
package unnamed;

import java.io.OutputStream;
import java.io.PrintStream;

final class HexOutputStream extends OutputStream
	{
	/**
	 * Hex characters printed since the last line break; grows by two per byte.
	 */
	private int column;
	private PrintStream printStream;
	private static int[] constants =
		{0, 256, 255, 1, 2, 76};
						
	@Override
	final public void close()
		{
		this.printStream.close();
		}

	@Override
	final public void write(int value)
		{
		// adding 256 keeps a leading zero so characters 1 and 2 are the two hex digits
		String hex = Integer.toHexString(constants[1]
						+ (value & constants[2])).toUpperCase();
						
		// Example: value 10 gives 266, hex "10A", so '0' and 'A' are printed; masking with 255
		// first maps -1 to 255, giving "1FF" and then "FF".
		this.printStream.write(hex.charAt(constants[3]));
		this.printStream.write(hex.charAt(constants[4]));
		this.column
						+= constants[4];
						
		// A line therefore ends after every 38 bytes.
		if (this.column >= constants[5])
			{
			this.column
							= constants[0];
							
			this.printStream.println();
			}
		}

	@Override
	final public void flush()
		{
		this.printStream.flush();
		}

	public HexOutputStream(PrintStream printStream)
		{
		this.printStream = printStream;
		this.printStream.flush();
		this.column
						= constants[0];
						
		}
	}
