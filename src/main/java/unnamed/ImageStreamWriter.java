/*
 * Writes raw big-endian integers and whole encoded images to the stream held in the output field;
 * every write turns an IOException into a WrappedException whose message starts with "saveImage:
 * ". writeImage converts the image through ImageLoader to the configured image type and has
 * ImageIO encode it under the configured format name. blendChannel stands apart and composites one
 * channel of an ARGB pixel over white. A static block fills the two messages used for a failed
 * encode and for a bad channel letter.
 */
package unnamed;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

class ImageStreamWriter
	{
	private String formatName;
	private int imageType;
	private static int[] constants =
		{0, 8, 24, 16, 255, 1, 2};
	private static String[] strings;
	/**
	 * Nothing in this class assigns this stream, so it must be set before any write method runs.
	 */
	OutputStream output;

	static
		{
		strings = new String[constants[6]];
		// XOR the Base64-decoded text with a repeating key
		String key = "";
		String decoded = new String(Base64.getDecoder().decode(
						("").getBytes(StandardCharsets.UTF_8)),
						StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int j = constants[0];
		char[] chars = decoded.toCharArray();
		for (int k = constants[0]; k < chars.length; k++)
			{
			char c = chars[k];
			int m = (c ^ keyChars[(j++ % keyChars.length)]);
			builder.append((char)m);
			}
		strings[constants[0]]
						= String.valueOf(builder);
						
		// strings[1] is the message for an unknown channel letter in blendChannel.
		strings[constants[5]]
						= decryptDes("", "");
						
		}

	public ImageStreamWriter()
		{
		}

	final public void writeShort(int value)
		{
		try
			{
			// High byte first; OutputStream.write keeps only the low 8 bits, so 0x1234 writes 0x12
			// then 0x34.
			this.output.write(value >> constants[1]);
			this.output.write(value);
			return;
			} catch (IOException e)
			{
			// The method declares no checked exceptions, so WrappedException is unchecked and
			// reaches the caller directly.
			throw new WrappedException(
							"saveImage: " + e.getMessage());
			}
		}

	private static String decryptDes(String encoded, String key)
		{
		try
			{
			byte[] digest = MessageDigest.getInstance("").digest(
							key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest, constants[1]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[6], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(
							encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			}
		catch (Exception e)
			{
			e.printStackTrace();
			return null;
			}
		}

	public ImageStreamWriter(String formatName, int imageType)
		{
		this.formatName
						= formatName;
						
		this.imageType
						= imageType;
						
		}

	/**
	 * The file argument is ignored and output is left as it was.
	 */
	public void setOutputFile(File file)
		{
		}

	final public void writeByte(int value)
		{
		try
			{
			this.output.write(value);
			return;
			}
		catch (IOException e)
			{
			throw new WrappedException(
							"saveImage: " + e.getMessage());
			}
		}

	final public void writeInt(int value)
		{
		try
			{
			// Example: 0x01020304 goes out as 01, 02, 03, 04.
			this.output.write(value >> constants[2]);
			this.output.write(value >> constants[3]);
			this.output.write(value >> constants[1]);
			this.output.write(value);
			return;
			}
		catch (IOException e)
			{
			throw new WrappedException(
							"saveImage: " + e.getMessage());
			}
		}

	public void writeImage(Image image)
		{
		BufferedImage buffered = ImageLoader.toBufferedImage(image,
						this.imageType);

		ImageOutputStream imageOutput = new MemoryCacheImageOutputStream(
						this.output);

		try
			{
			// ImageIO.write returns false when no writer handles formatName; that case becomes an
			// IOException carrying strings[0], then is wrapped like any other failure.
			if (!ImageIO.write(buffered, this.formatName,
							imageOutput)) throw new IOException(
								strings[constants[0]]);
								
			// Closing pushes the cached bytes to output; MemoryCacheImageOutputStream does not
			// close the stream beneath it, so output stays usable.
			imageOutput.close();
			return;
			}
		catch (IOException e)
			{
			throw new WrappedException(
							"saveImage: " + e.getMessage());
			}
		}

	// blends one colour channel of an ARGB pixel against white by its alpha
	public static int blendChannel(int pixel, char channel)
		{
		// Alpha is held in bits 24 to 31.
		int alpha = (pixel >> constants[2]
						& constants[4]);

		int value;
		switch (channel)
			{
			case 'R':
				value = pixel >> constants[3];
				break;
			case 'G':
				value = pixel >> constants[1];
				break;
			case 'B':
				value = pixel;
				break;
			default:
				throw new WrappedException(strings[constants[5]]);
			}
			
		value &= constants[4];
		// Integer form of (alpha*value + (255-alpha)*255) / 255: alpha 255 returns value, alpha 0
		// returns 255, and alpha 128 with value 0 gives 32385 / 255 = 127.
		return (alpha * value + (constants[4]
						- alpha) * constants[4])
						/ constants[4];
						
		}
	}
