/*
 * Converts images to and from URL-safe Base64 text. encodeImage redraws the image onto an RGB
 * BufferedImage, has ImageIO write it in a format named by the string table, and encodes the
 * bytes; decodeImage reverses this and answers null for null input, a reserved marker string, bad
 * Base64 or unreadable data. The static block fills the eight-slot string table first, using two
 * cipher-based decoders and one XOR decoder, since both conversions read from it.
 */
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
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int j = constants[0];
		char[] chars = decoded.toCharArray();
		for (int k = constants[0], m = chars.length; k < m; k++)
			{
			builder.append((char)(chars[k] ^ keyChars[j % keyChars.length]));
			j++;
			}
		strings[constants[7]] = String.valueOf(builder);

		strings[constants[9]] = decryptWithCipher("", "");
		strings[constants[10]] = decryptWithCipher("", "");
		}

	public static ImageHolder decodeImage(String text)
		{
		// Text equal to strings[4] is treated as meaning no image.
		if ((text != null) && (!text.equals(strings[constants[6]])))
			try
				{
				byte[] bytes = Base64.getUrlDecoder().decode(text);
				BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
				// ImageIO.read returns null when no installed reader recognises the bytes, and
				// that null is passed on.
				return image == null ? null : new ImageHolder(image, (byte)0);
				}
			catch (IOException | IllegalArgumentException e)
				{
				// Malformed Base64 throws IllegalArgumentException, so it also ends here with
				// null.
				return null;
				}
		return null;
		}

	/**
	 * Takes the first 8 bytes of a digest of key as the DES key, decrypts the Base64 payload and
	 * returns it as UTF-8 text; any exception is printed and gives null.
	 */
	private static String decryptDes(String encoded, String key)
		{
		try
			{
			byte[] digest = MessageDigest.getInstance("").digest(
							key.getBytes(StandardCharsets.UTF_8));

			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest, 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			// Mode 2 is Cipher.DECRYPT_MODE.
			cipher.init(2, keySpec);
			byte[] encrypted = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));

			return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		return null;
		}

	public static String encodeImage(ImageHolder holder)
		{
		// A null holder encodes to strings[2] instead of image data.
		if (holder == null) return strings[constants[4]];
		try
			{
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			Image image = holder.image;
			// Redrawing onto TYPE_INT_RGB drops any alpha channel before the image is written.
			BufferedImage rgb = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
			Graphics g = rgb.getGraphics();
			g.drawImage(image, 0, 0, null);
			g.dispose();

			ImageIO.write(rgb, strings[constants[5]], out);


			byte[] bytes = out.toByteArray();
			return Base64.getUrlEncoder().encodeToString(bytes);
			}
		catch (IOException e)
			{
			return null;
			}
		}

	/**
	 * Same steps as decryptDes, but the whole digest is the key, and the key and cipher algorithms
	 * are named by their own strings.
	 */
	private static String decryptWithCipher(String encoded, String key)
		{
		try
			{
			byte[] digest = MessageDigest.getInstance("").digest(
							key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec keySpec = new SecretKeySpec(digest, "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(2, keySpec);
			byte[] encrypted = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(encrypted),
							StandardCharsets.UTF_8);
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		return null;
		}
	}
