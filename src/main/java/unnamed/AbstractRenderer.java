/*
 * Combines a BaseCanvas with the Bounded contract, and every public method except setColor is
 * final, so subclasses inherit these versions unchanged. Two static initializers fill a lookup
 * table of strings when the class loads. Each entry comes from one of three private helpers. Each
 * helper Base64-decodes its input and then either XORs it with a repeating key or runs it through
 * a javax.crypto cipher in decrypt mode.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class AbstractRenderer extends BaseCanvas implements Bounded
{
	public final void reset()
	{
		throw null;
	}

	@Override
	public final void paint(Graphics2D comp)
	{
	}

	/**
	 * Turns the Base64 input into UTF-8 text, then XORs each char with the key char at the same
	 * position modulo the key length, so the key repeats: with a three-char key, chars 0, 3 and 6
	 * all use key char 0. It works on chars, so the result has as many chars as the decoded text.
	 */
	private static String decryptXor(String encoded, String key) {
		final byte[] plaintextBytes = java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
		String plainText = new String(plaintextBytes, StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int j = constants[0];
		for (char ch : plainText.toCharArray())
		{
			sb.append((char) (ch ^ keyChars[j % keyChars.length]));
			j++;
		}
		return String.valueOf(sb);
	}
	@Override
	public void setColor(Color color)
	{
		super.setColor(color);
		throw null;
	}

	/**
	 * Derives the key by hashing the key text and truncating the digest to constants[8], which is
	 * 8 bytes, the length a DES key spec takes. constants[2] is 2, the value of
	 * Cipher.DECRYPT_MODE. Any failure, from bad Base64 to a padding error, is printed, and the
	 * method returns null, so callers see null rather than an exception.
	 */
	private static String decryptDes(String encoded, String key) {
		try {
			byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
			java.security.MessageDigest digest = java.security.MessageDigest.getInstance("");
			keyBytes = digest.digest(keyBytes);  
			keyBytes = Arrays.copyOf(keyBytes, constants[8]);  
			javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(keyBytes, "DES");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
			cipher.init(constants[2], secretKey);
			byte[] decodedText = java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
			byte[] plainText = cipher.doFinal(decodedText);
			return new String(plainText, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public final void setLocation(double x, double y)
	{
		super.setLocation(x, y);
		throw null;
	}

	    @Override
	    public final Bounds getBounds() {
	        throw null;
	    }

	@Override
	public final void setListener(Listener value)
	{
		// throw null raises a NullPointerException, so a null listener is rejected here.
		if (value == null)
			throw null;
	}
	/**
	 * Same steps as decryptDes, except that the whole digest becomes the key with no truncation,
	 * so the key length is whatever the digest produces.
	 */
	private static String decryptHashed(String encoded, String key) {
		try {
			byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
			java.security.MessageDigest digest = java.security.MessageDigest.getInstance("");
			keyBytes = digest.digest(keyBytes);
			javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(keyBytes, "");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("");
			cipher.init(constants[2], secretKey);
			byte[] decodedText = java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
			byte[] plainText = cipher.doFinal(decodedText);
			return new String(plainText, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Holds 28 entries in which each index stores its own value, for example constants[5] == 5.
	 * Code reads numbers through this table instead of literals, so changing an entry changes
	 * every use of it.
	 */
	private static int[] constants;
	/**
	 * Must stay above the strings initializer, because static blocks run in source order and every
	 * helper reads constants, which would otherwise still be null.
	 */
	static 
	{
		constants = new int[28];
		constants[0x0] = 0x0;
		constants[0x1] = 0x1;
		constants[0x2] = 0x2;
		constants[0x3] = 0x3;
		constants[0x4] = 0x4;
		constants[0x5] = 0x5;
		constants[0x6] = 0x6;
		constants[0x7] = 0x7;
		constants[0x8] = 0x8;
		constants[0x9] = 0x9;
		constants[0xa] = 0xa;
		constants[0xb] = 0xb;
		constants[0xc] = 0xc;
		constants[0xd] = 0xd;
		constants[0xe] = 0xe;
		constants[0xf] = 0xf;
		constants[0x10] = 0x10;
		constants[0x11] = 0x11;
		constants[0x12] = 0x12;
		constants[0x13] = 0x13;
		constants[0x14] = 0x14;
		constants[0x15] = 0x15;
		constants[0x16] = 0x16;
		constants[0x17] = 0x17;
		constants[0x18] = 0x18;
		constants[0x19] = 0x19;
		constants[0x1a] = 0x1a;
		constants[0x1b] = 0x1b;
	}
	
	private static String[] strings;
	/**
	 * Sized by constants[27], which gives 27 slots, one per assignment below. A slot filled by
	 * decryptDes or decryptHashed holds null if that helper fails, while an exception from
	 * decryptXor aborts class initialization with ExceptionInInitializerError.
	 */
	static 
	{
		strings = new String[constants[27]];
		strings[constants[0]] = decryptXor("", "");
		strings[constants[1]]= decryptXor("", "");
		strings[constants[2]] = decryptDes("", "");
		strings[constants[3]] = decryptHashed("", "");
		strings[constants[4]] = decryptDes("", "");
		strings[constants[5]] = decryptXor("", "");
		strings[constants[6]] = decryptDes("", "");
		strings[constants[7]] = decryptHashed("", "");
		strings[constants[8]] = decryptXor("", "");
		strings[constants[9]] = decryptDes("", "");
		strings[constants[10]] = decryptXor("", "");
		strings[constants[11]] = decryptDes("", "");
		strings[constants[12]] = decryptXor("", "");
		strings[constants[13]] = decryptDes("", "");
		strings[constants[14]] = decryptHashed("", "");
		strings[constants[15]] = decryptHashed("", "");
		strings[constants[16]] = decryptXor("", "");
		strings[constants[17]] = decryptXor("", "");
		strings[constants[18]] = decryptDes("", "");
		strings[constants[19]] = decryptDes("", "");
		strings[constants[20]] = decryptXor("", "");
		strings[constants[21]] = decryptDes("", "");
		strings[constants[22]] = decryptHashed("", "");
		strings[constants[23]] = decryptXor("", "");
		strings[constants[24]] = decryptDes("", "");
		strings[constants[25]] = decryptHashed("", "");
		strings[constants[26]] = decryptXor("", "");
	}
}
