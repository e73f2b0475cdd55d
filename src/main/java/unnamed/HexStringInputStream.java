/*
 * Reads bytes back from an array of hex strings, joined in order as one stream: each read parses
 * the next two hex digits of the current string, moves past used-up or empty strings, and returns
 * -1 once every string is consumed.
 */
package unnamed;

import java.io.InputStream;

final class HexStringInputStream extends InputStream
	{
	private int charIndex;
	private int stringIndex;
	private static int[] constants =
		{0, -1, 1, 16, 4};
	private String[] hexStrings;

	private static boolean isAtLeast(int a, int b)
		{
		return a >= b;
		}

	@Override
	final public int read()
		{
		while (!isAtLeast(this.stringIndex, this.hexStrings.length) && (isAtLeast(this.charIndex, this.hexStrings[this.stringIndex].length())))
			{
			this.stringIndex
							+= constants[2];
			this.charIndex
							= constants[0];
			}
		if (isAtLeast(this.stringIndex, this.hexStrings.length)) return constants[1];
		// Two characters are consumed per byte, so each string needs an even length; for example
		// "4F" gives 4 << 4 | 15 = 79.
		return (Character.digit(this.hexStrings[this.stringIndex].charAt(
						this.charIndex++), constants[3]) << constants[4])
						| Character.digit(
										this.hexStrings[this.stringIndex].charAt(
														this.charIndex++), constants[3]);
										
		}

	public HexStringInputStream(String[] hexStrings)
		{
		this.hexStrings = hexStrings;
		this.stringIndex = constants[0];
		this.charIndex = constants[0];
		}
	}
