package unnamed;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class ImageCodec
	{
	private static String[] strings;

	private static int[] constants =
		{0, 1, 92, 47, 2, 3, 4, 5, 46, 6, 7, 8};

	static
		{
		strings = new String[constants[11]];
		strings[constants[0]] = decryptWithCipher("", "");
		strings[constants[1]] = decryptDes("", "");
		strings[constants[4]] = decryptDes("", "");
		strings[constants[5]] = decryptWithCipher("", "");
		strings[constants[6]] = decryptDes("", "");

		// XOR the Base64-decoded text with a repeating key
		String key = "";
		String decoded = new String(Base64.getDecoder().decode("".getBytes(StandardCharsets.UTF_8)),
						StandardCharsets.UTF_8);
		StringBuilder localStringBuilder = new StringBuilder();
		char[] arrayOfChar1 = key.toCharArray();
		int j = constants[0];
		char[] arrayOfChar2 = decoded.toCharArray();
		for (int k = constants[0], m = arrayOfChar2.length; (k < m ? true: false); k++)
			{
			localStringBuilder.append((char)(arrayOfChar2[k] ^ arrayOfChar1[j % arrayOfChar1.length]));
			j++;
			}
		strings[constants[7]] = String.valueOf(localStringBuilder);

		strings[constants[9]] = decryptWithCipher("", "");
		strings[constants[10]] = decryptWithCipher("", "");
		}

	public static ImageHolder decodeImage(String paramString)
		{
		if ((paramString != null) && (!paramString.equals(strings[constants[6]])))
			try
				{
				byte[] arrayOfByte = Base64.getUrlDecoder().decode(paramString);
				BufferedImage localBufferedImage = ImageIO.read(new ByteArrayInputStream(arrayOfByte));
				return localBufferedImage == null ? null : new ImageHolder(localBufferedImage, (byte)0);
				}
			catch (IOException | IllegalArgumentException localIOException)
				{
				return null;
				}
		return null;
		}

	private static String decryptDes(String paramString1, String paramString2)
		{
		try
			{
			byte[] arrayOfByte1 = MessageDigest.getInstance("").digest(
							paramString2.getBytes(StandardCharsets.UTF_8));

			SecretKeySpec localSecretKeySpec = new SecretKeySpec(Arrays.copyOf(arrayOfByte1, 8), "DES");
			Cipher localCipher = Cipher.getInstance("DES");
			localCipher.init(2, localSecretKeySpec);
			byte[] arrayOfByte2 = Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8));

			return new String(localCipher.doFinal(arrayOfByte2), StandardCharsets.UTF_8);
			}
		catch (Exception localException)
			{
			localException.printStackTrace();
			}
		return null;
		}

	public static String encodeImage(ImageHolder paramImageHolder)
		{
		if (paramImageHolder == null) return strings[constants[4]];
		try
			{
			ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();

			Image v = paramImageHolder.image;
			BufferedImage v2 = new BufferedImage(v.getWidth(null), v.getHeight(null), BufferedImage.TYPE_INT_RGB);
			Graphics g = v2.getGraphics();
			g.drawImage(v, 0, 0, null);
			g.dispose();

			ImageIO.write(v2, strings[constants[5]], localByteArrayOutputStream);


			byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
			return Base64.getUrlEncoder().encodeToString(arrayOfByte);
			}
		catch (IOException localIOException)
			{
			return null;
			}
		}

	private static String decryptWithCipher(String paramString1, String paramString2)
		{
		try
			{
			byte[] arrayOfByte1 = MessageDigest.getInstance("").digest(
							paramString2.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec localSecretKeySpec = new SecretKeySpec(arrayOfByte1, "");

			Cipher localCipher = Cipher.getInstance("");
			localCipher.init(2, localSecretKeySpec);
			byte[] arrayOfByte2 = Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8));
			return new String(localCipher.doFinal(arrayOfByte2),
							StandardCharsets.UTF_8);
			}
		catch (Exception localException)
			{
			localException.printStackTrace();
			}
		return null;
		}
	}
