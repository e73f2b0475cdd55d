package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class DefaultImageStreamWriter extends ImageStreamWriter
	{
	private static String[] strings5;
	private static int[] constants10 =
		{0, 1};
	static
		{
		strings5 = new String[constants10[1]];
		// XOR the Base64-decoded text with a repeating key
		String key = "";
		String decoded = new String(Base64.getDecoder().decode(("").getBytes(StandardCharsets.UTF_8)),
						StandardCharsets.UTF_8);
		StringBuilder localStringBuilder = new StringBuilder();
		char[] arrayOfChar1 = key.toCharArray();
		int j = constants10[0];
		char[] arrayOfChar2 = decoded.toCharArray();
		for (int m = constants10[0]; (m < arrayOfChar2.length ? true: false); m++)
			{
			char c1 = arrayOfChar2[m];
			int n = (c1 ^ arrayOfChar1[(j++ % arrayOfChar1.length)]);
			localStringBuilder.append((char)n);
			}
		strings5[constants10[0]]
						= String.valueOf(localStringBuilder);
						
		}

	public DefaultImageStreamWriter()
		{
		super(strings5[constants10[0]], constants10[1]);
		}
	}
