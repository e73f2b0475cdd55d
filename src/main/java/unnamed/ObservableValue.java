/*
 * Wraps Observable so that one publish call marks the object changed and passes a value to every
 * registered observer, and makes toString return a label. The label is either given at
 * construction or taken from a static string table. The two static blocks must run in order: flags
 * is filled first because the strings table takes its size and indices from it, and the table is
 * filled by decoding helpers that print the stack trace and return null when decryption throws.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Observable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Simple subclass of {@link Observable} for more convenient setChanged()/notifyObservers() calls.
 * 
 * @param <T>
 *            Class of the observed value.
 */
public final class ObservableValue<T> extends Observable {

	/** The observer label. */
	private String label;

	private static int[] flags = new int[4];

	static {

		flags[0] = 0;
		flags[1] = 1;
		flags[2] = 2;
		flags[3] = 8;
	}

	/**
	 * Sized by flags[2], so it holds two entries, indexed by flags[0] and flags[1].
	 */
	private static String[] strings = new String[flags[2]];

	static {

		strings[flags[0]] = decryptXor("", "");
		strings[flags[1]] = decryptDes("", "");
	}

	public ObservableValue() {
		this.label = strings[flags[0]];
	}

	/**
	 * Creates with custom label.
	 * 
	 * @param label
	 *            The label.
	 */
	public ObservableValue(String label) {
		this.label = strings[flags[1]];
		this.label = label;
	}

	/**
	 * Notifies observers of a new value.
	 * 
	 * @param value
	 *            Value.
	 */
	public final void publish(T value) {
		// Observable.notifyObservers only notifies when the changed flag is set and clears it
		// afterwards, so every publish reaches the observers, even for a value equal to the last
		// one.
		setChanged();
		notifyObservers(value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String toString() {
		return this.label;
	}

	private static String decryptXor(String b64, String key) {
		final String xored = new String(Base64.getDecoder().decode(b64.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder out = new StringBuilder();
		final char[] k = key.toCharArray();

		int i = flags[0];
		for (char c : xored.toCharArray()) {
			// Key chars repeat cyclically: with a three-char key, the fifth char (i = 4) is XORed
			// with k[1].
			out.append((char) (c ^ k[i % k.length]));
			i++;
		}
		return String.valueOf(out);
	}

	private static String decryptDes(String ciphertextB64, String password) {
		try {
			final MessageDigest sha256 = MessageDigest.getInstance(""); // $NON-NLS$
			final byte[] key = sha256.digest(password.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec keySpec = new SecretKeySpec(java.util.Arrays.copyOf(key, flags[3]), "DES"); // $NON-NLS$
			final Cipher cipher = Cipher.getInstance("DES"); // $NON-NLS$
			cipher.init(flags[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertextB64.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
