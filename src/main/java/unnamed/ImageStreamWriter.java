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
	OutputStream output;

	static
		{
		strings = new String[constants[6]];
		// XOR the Base64-decoded text with a repeating key
		String key = "";
		String decoded = new String(Base64.getDecoder().decode(
						("").getBytes(StandardCharsets.UTF_8)),
						StandardCharsets.UTF_8);
		StringBuilder localStringBuilder = new StringBuilder();
		char[] arrayOfChar1 = key.toCharArray();
		int j = constants[0];
		char[] arrayOfChar2 = decoded.toCharArray();
		for (int k = constants[0]; (k < arrayOfChar2.length ? true: false); k++)
			{
			char c2 = arrayOfChar2[k];
			int m = (c2 ^ arrayOfChar1[(j++ % arrayOfChar1.length)]);
			localStringBuilder.append((char)m);
			}
		strings[constants[0]]
						= String.valueOf(localStringBuilder);
						
		strings[constants[5]]
						= decryptDes("", "");
						
		}

	public ImageStreamWriter()
		{
		}

	final public void writeShort(int paramInt)
		{
		try
			{
			this.output.write(paramInt >> constants[1]);
			this.output.write(paramInt);
			return;
			} catch (IOException localIOException)
			{
			throw new WrappedException(
							"saveImage: " + localIOException.getMessage());
			}
		}

	private static String decryptDes(String paramString1, String paramString2)
		{
		try
			{
			byte[] arrayOfByte1 = MessageDigest.getInstance("").digest(
							paramString2.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec localSecretKeySpec = new SecretKeySpec(Arrays.copyOf(arrayOfByte1, constants[1]), "DES");
			Cipher localCipher = Cipher.getInstance("DES");
			localCipher.init(constants[6], localSecretKeySpec);
			return new String(localCipher.doFinal(Base64.getDecoder().decode(
							paramString1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			}
		catch (Exception localException)
			{
			localException.printStackTrace();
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

	public void setOutputFile(File paramFile)
		{
		}

	final public void writeByte(int paramInt)
		{
		try
			{
			this.output.write(paramInt);
			return;
			}
		catch (IOException localIOException)
			{
			throw new WrappedException(
							"saveImage: " + localIOException.getMessage());
			}
		}

	final public void writeInt(int paramInt)
		{
		try
			{
			this.output.write(paramInt >> constants[2]);
			this.output.write(paramInt >> constants[3]);
			this.output.write(paramInt >> constants[1]);
			this.output.write(paramInt);
			return;
			}
		catch (IOException localIOException)
			{
			throw new WrappedException(
							"saveImage: " + localIOException.getMessage());
			}
		}

	public void writeImage(Image paramImage)
		{
		BufferedImage localBufferedImage = ImageLoader.toBufferedImage(paramImage,
						this.imageType);

		ImageOutputStream localImageOutputStream = new MemoryCacheImageOutputStream(
						this.output);

		try
			{
			if (!ImageIO.write(localBufferedImage, this.formatName,
							localImageOutputStream) ? true: false) throw new IOException(
								strings[constants[0]]);
								
			localImageOutputStream.close();
			return;
			}
		catch (IOException localIOException)
			{
			throw new WrappedException(
							"saveImage: " + localIOException.getMessage());
			}
		}

	// blends one colour channel of an ARGB pixel against white by its alpha
	public static int blendChannel(int paramInt, char paramChar)
		{
		int c = (paramInt >> constants[2]
						& constants[4]);

		int d;
		switch (paramChar)
			{
			case 'R':
				d = paramInt >> constants[3];
				break;
			case 'G':
				d = paramInt >> constants[1];
				break;
			case 'B':
				d = paramInt;
				break;
			default:
				throw new WrappedException(strings[constants[5]]);
			}
			
		d &= constants[4];
		return (c * d + (constants[4]
						- c) * constants[4])
						/ constants[4];
						
		}
	}
