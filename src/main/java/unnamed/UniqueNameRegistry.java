/*
 * Records names in insertion order and tells callers whether each name is new. It also carries a
 * delegate slot and a default name taken from a string table built when the class loads.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class UniqueNameRegistry {
	ImageHolder delegate = null;
	/**
	 * Filled from the static table, which is built before any instance exists; it is null if that
	 * entry failed to decrypt.
	 */
	String defaultName = strings[1];
	final LinkedHashSet<String> names = new LinkedHashSet<String>();

	private static int[] constants;

	private static String[] strings;

	static {
		constants = new int[4];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 2;
		constants[3] = 8;

		strings = new String[constants[2]];
		strings[constants[0]] = decrypt("", "");

		strings[constants[1]] = decryptDes("", "");
	}

	/**
	 * Returns false for a name already held (constants[0] is 0) and true after adding a new one
	 * (constants[1] is 1). For example, register("a") gives true, then false on a second call.
	 */
	public final boolean register(final String s) {
		if (names.contains(s)) {
			return constants[0] != 0;
		}
		names.add(s);
		return constants[1] != 0;
	}

	private static String decrypt(final String d, final String c) {
		String d2 = new String(Base64.getDecoder().decode(d.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder s = new StringBuilder();
		char[] k = c.toCharArray();
		int j = constants[0];

		for (char x : d2.toCharArray()) {
			x = (char) (x ^ k[j % k.length]);
			j = j + 1;
			s.append(x);
		}

		return String.valueOf(s);
	}

	/**
	 * Keeps the first 8 digest bytes as the DES key and decrypts the Base64 data in mode 2,
	 * Cipher.DECRYPT_MODE; failures print a trace and return null.
	 */
	private static String decryptDes(final String d, final String c) {
		try {
			MessageDigest h = MessageDigest.getInstance(
					"");
			byte[] dArr = h.digest(c.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(dArr, constants[3]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], secretKey);
			byte[] decryptedMessageBytes = cipher.doFinal(Base64.getDecoder()
					.decode(d.getBytes(StandardCharsets.UTF_8)));
			return new String(decryptedMessageBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
