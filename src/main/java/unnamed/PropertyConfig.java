/*
 * Static helpers that read JVM system properties and treat them as an integer, as a set/unset
 * switch, or as one of a fixed table of lowercase values. Every check goes through readProperty,
 * which returns a table entry when the security manager denies access. The flags block must run
 * before the strings block because the table's size and indices come from it. Table entries come
 * from three decoding helpers; the two cipher-based ones print the stack trace and return null if
 * anything throws.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class PropertyConfig {
	private static int[] flags = new int[9];

	static {

		flags[0] = 1;
		flags[1] = 0;
		flags[2] = 2;
		flags[3] = 3;
		flags[4] = 4;
		flags[5] = 5;
		flags[6] = 6;
		flags[7] = 7;
		flags[8] = 8;
	}

	private static String[] strings = new String[flags[7]];

	static {

		strings[flags[1]] = decryptXor("", "");
		strings[flags[0]] = decryptXor("", "");
		strings[flags[2]] = decryptXor("", "");
		strings[flags[3]] = decryptDes("", "");
		strings[flags[4]] = decryptAes("", "");
		strings[flags[5]] = decryptDes("", "");
		strings[flags[6]] = decryptAes("", "");
	}

	public static int getIntProperty(String propertyName) {
		// Integer.parseInt throws NumberFormatException when the property is unset (null) or is
		// not a decimal integer.
		return Integer.parseInt(readProperty(propertyName));
	}

	private static String decryptXor(String b64, String key) {
		final String xored = new String(Base64.getDecoder().decode(b64.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder out = new StringBuilder();
		final char[] k = key.toCharArray();

		int i = flags[1];
		for (char c : xored.toCharArray()) {
			out.append((char) (c ^ k[i % k.length]));
			i++;
		}
		return String.valueOf(out);
	}

	private static String readProperty(String name) {
		try {
			return System.getProperty(name); // $NON-NLS$
		} catch (SecurityException e) {
			// A SecurityException yields table entry 0 instead of propagating.
			return strings[flags[1]];
		}
	}

	public static boolean isPropertyEnabled(String name) {
		final String str;
		// Any non-empty value counts as enabled, including "false" or "0".
		if ((str = readProperty(name)) != null && !str.isEmpty()) {
			return flags[0] != 0;
		}
		return flags[1] != 0;
	}

	public static boolean isCustomProperty(String name) {
		if (isPropertyEnabled(name)) {
			final String str;
			// The property is read a second time, and String.valueOf turns a null result into the
			// text "null" instead of failing. The value is lowercased with the default locale and
			// interned, and each check compares references, through isDifferent or ==, not equals,
			// against table entries 1 to 6.
			if (((str = String.valueOf(readProperty(name)).toLowerCase().intern()) != null)
					&& (!isDifferent(str, strings[flags[0]]) || !isDifferent(str, strings[flags[2]])
							|| !isDifferent(str, strings[flags[3]]) || !isDifferent(str, strings[flags[4]])
							|| !isDifferent(str, strings[flags[5]]) || (str == strings[flags[6]]))) {
				return flags[0] != 0;
			}
			return flags[1] != 0;
		} else {
			return flags[1] != 0;
		}
	}

	private static String decryptAes(String ciphertextB64, String password) {
		try {
			final MessageDigest sha256 = MessageDigest.getInstance(""); // $NON-NLS$
			final SecretKeySpec keySpec = new SecretKeySpec(sha256.digest(password.getBytes(StandardCharsets.UTF_8)),
					""); // $NON-NLS$
			final Cipher cipher = Cipher.getInstance(""); // $NON-NLS$
			cipher.init(flags[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertextB64.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isDifferent(Object o1, Object o2) {
		// Reference identity only: two equal strings held in different objects count as different.
		if (o1 != o2) {
			return true;
		}
		return false;
	}

	private static String decryptDes(String ciphertextB64, String password) {
		try {
			final MessageDigest sha256 = MessageDigest.getInstance(""); // $NON-NLS$
			final byte[] key = sha256.digest(password.getBytes(StandardCharsets.UTF_8));
			// The digest is cut to its first flags[8] = 8 bytes, the key length DES takes.
			final SecretKeySpec keySpec = new SecretKeySpec(java.util.Arrays.copyOf(key, flags[8]), "DES"); // $NON-NLS$
			final Cipher cipher = Cipher.getInstance("DES"); // $NON-NLS$
			// flags[2] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(flags[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertextB64.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
