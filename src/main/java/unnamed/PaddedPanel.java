package unnamed;

import java.awt.Component;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JPanel;

/**
 * Non-opaque panel laid out by an AxisLayout. Null components are replaced by spacers.
 */
final class PaddedPanel extends JPanel {

	private static int[] flags = new int[3];

	static {

		flags[0] = 2;
		flags[1] = 0;
		flags[2] = 1;
	}

	private static String[] strings = new String[flags[2]];

	static {

		strings[flags[1]] = decryptBlowfish("", "");
	}

	private static String decryptBlowfish(String ciphertextB64, String password) {
		try {
			final MessageDigest sha256 = MessageDigest.getInstance(""); // $NON-NLS$
			final SecretKeySpec keySpec = new SecretKeySpec(sha256.digest(password.getBytes(StandardCharsets.UTF_8)),
					"Blowfish"); // $NON-NLS$
			final Cipher cipher = Cipher.getInstance("Blowfish"); // $NON-NLS$
			cipher.init(flags[0], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertextB64.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Overridden to replace null components with a {@link SpacerComponent}.
	 * 
	 * @param component
	 *            New component.
	 * @param constraints
	 *            Layout constraints.
	 * @return The added component.
	 * 
	 */
	@Override
	public final Component add(String constraints, Component component) {
		if (component == null) {
			component = new SpacerComponent();
		}
		return super.add(constraints, component);
	}

	/**
	 * Overridden to add the new component with the default constraints.
	 * 
	 * @param component
	 *            New component.
	 * @return The added component.
	 */
	@Override
	public final Component add(Component component) {
		return add(strings[flags[1]], component);
	}

	public PaddedPanel() {
		setLayout(new AxisLayout(flags[0]));
		setOpaque(flags[1] != 0);
	}
}
