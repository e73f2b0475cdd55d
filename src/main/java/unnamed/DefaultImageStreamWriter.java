/*
 * Supplies ImageStreamWriter with a fixed format name and image type: a static block fills a
 * one-slot string table by Base64-decoding text and XOR-ing each character with a key that
 * repeats, and the no-argument constructor passes that string on.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class DefaultImageStreamWriter extends ImageStreamWriter
	{
	private static String[] strings;
	private static int[] constants =
		{0, 1};
	static
		{
		strings = new String[constants[1]];
		// XOR the Base64-decoded text with a repeating key
		String key = "";
		String decoded = new String(Base64.getDecoder().decode(("").getBytes(StandardCharsets.UTF_8)),
						StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int j = constants[0];
		char[] chars = decoded.toCharArray();
		for (int m = constants[0]; m < chars.length; m++)
			{
			char c = chars[m];
			int n = (c ^ keyChars[(j++ % keyChars.length)]);
			builder.append((char)n);
			}
		strings[constants[0]]
						= String.valueOf(builder);
						
		}

	public DefaultImageStreamWriter()
		{
		// The decoded string becomes formatName and the integer 1 becomes imageType, which
		// writeImage later uses.
		super(strings[constants[0]], constants[1]);
		}
	}
