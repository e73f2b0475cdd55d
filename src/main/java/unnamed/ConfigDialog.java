/*
 * Collects a user, a host and an address, plus a primary value, for a dialog owned by an
 * ActorBase. The constructor prefills each field from a public String field of the program's class
 * found by reflection, falling back to system properties and the local host name. Edits to the
 * user, host or address field recheck hasValidInput and enable the save button only when it
 * passes. Pressing either button records in confirmed whether save was chosen and hides the
 * dialog.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ConfigDialog implements ActionListener, DocumentListener
{
	JDialog dialog;
	JTextField addressField;
	JTextField hostField;
	JTextField userField;
	JTextField primaryField;
	Component owner;
	JButton saveButton;
	JButton cancelButton;
	/**
	 * True only after the save button was pressed; the cancel button sets it back to false.
	 */
	boolean confirmed;
	
	public final String getUser()
	{
		return userField.getText().trim();
	}
	
	public final String getHost()
	{
		return hostField.getText().trim();
	}

	static boolean isNull(Object value)
	{
		return value == null;
	}

	/**
	 * Every document change in the host, user or address field reruns the full check, so the save
	 * button tracks the current text. primaryField has no listener and never affects the button.
	 */
	public final void removeUpdate(DocumentEvent event)
	{
		saveButton.setEnabled(hasValidInput());
	}
	
	public final String getAddress()
	{
		return addressField.getText().trim();
	}

	/**
	 * Hashes the key text and uses the whole digest as the key; constants[4] = 2 is
	 * Cipher.DECRYPT_MODE. A failure prints a stack trace and returns null.
	 */
	private static String decryptHashed(String encoded, String key) {
		try {
			byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
			java.security.MessageDigest digest = java.security.MessageDigest.getInstance("");
			keyBytes = digest.digest(keyBytes);
			javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(keyBytes, "");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("");
			cipher.init(constants[4], secretKey);
			byte[] decodedText = java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
			byte[] plainText = cipher.doFinal(decodedText);
			return new String(plainText, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public ConfigDialog(ActorBase program)
	{
		owner = program;
		userField = new JTextField();
		hostField = new JTextField();
		addressField = new JTextField();
		primaryField = new JTextField();
		cancelButton = new JButton(strings[constants[0]]);
		saveButton = new JButton(strings[constants[1]]);
		
		// Listeners are attached before any setText call, so filling the fields below already runs
		// hasValidInput and sets the save button's starting state.
		hostField.getDocument().addDocumentListener(this);
		userField.getDocument().addDocumentListener(this);
		addressField.getDocument().addDocumentListener(this);		
		cancelButton.addActionListener(this);
		saveButton.addActionListener(this);
		
		// constants[17] is 13, so this reads strings[13]; constants maps a slot number to the real
		// index.
		String prop = readOwnerField(strings[constants[17]], program);
		userField.setText(prop);
		String primaryKey = readOwnerField(strings[constants[18]], program);
		primaryField.setText(primaryKey);
		prop = readOwnerField(strings[constants[19]], program);
		// Host fallback when the owner value is empty: a system property with the local host name
		// joined after it. If the property is missing, a stored default replaces it and no host
		// name is added.
		if (prop.length() == 0)
		{
			prop = System.getProperty(strings[constants[20]]);
			if (isNull(prop))
				prop = strings[constants[21]];
			else
			{
				String host = AppletUtils.getHostName();
				if (host != null)
					prop = prop + "" + host;
			}
		}
		hostField.setText(prop);
		// The address fallback mirrors the host fallback, but a system property value is used as
		// is. The local host name is consulted only when both the owner value and the property are
		// missing.
		prop = readOwnerField(strings[constants[22]], program);
		if (prop.length() == 0)
			prop = System.getProperty(strings[constants[23]]);
		if (isNull(prop))
		{
			String host = AppletUtils.getHostName();
			if (host == null)
				prop = strings[constants[24]];
			else
			{
				// domain part after the first '.', kept only if it answers on port 25 within three seconds
				prop = host.substring(host.indexOf(constants[25]) + constants[1]);
				// With no '.' in the host name, indexOf gives -1, so -1 + 1 = 0 and the whole name
				// is kept. A connection that fails or takes over 3000 ms swaps in a stored
				// default, and try-with-resources closes the socket either way.
				try (java.net.Socket socket = new java.net.Socket())
				{
					socket.connect(new java.net.InetSocketAddress(prop, constants[26]), 3000);
				}
				catch (Exception e)
				{
					prop = strings[constants[27]];
				}		
			}
		}
		addressField.setText(prop);
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		// constants[1] & 1 is 1 and constants[0] & 1 is 0, so the save button yields true and any
		// other source yields false.
		confirmed = event.getSource() == saveButton ? (constants[1] & 1) != 0 : (constants[0] & 1) != 0;
		// Hides rather than disposes the dialog, so the caller can still read confirmed and the
		// field getters afterwards. dialog must be non-null by the time a button fires.
		dialog.setVisible(constants[0] != 0);
	}

	/**
	 * Base64-decodes to UTF-8 text and XORs each char with the key repeated from its start, so a
	 * two-char key is used at positions 0, 1, 0, 1.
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

	// both host and user must contain '@' and the address must not be empty
	public final boolean hasValidInput()
	{
		// constants[2] is 0x40, the code of '@', and constants[3] is -1, indexOf's not-found
		// result. For example, host "mail" fails at once, while host "a@b", user "u@v" and address
		// "x" pass. The getters trim first, so text made only of spaces counts as empty.
		if (isEqual(getHost().indexOf(constants[2]), constants[3]))
			return constants[0] != 0;
		if (isEqual(getUser().indexOf(constants[2]), constants[3]))
			return constants[0] != 0;
		if (getAddress().length() == 0)
			return constants[0] != 0;
		return constants[1] != 0;
	}
	private static boolean isEqual(int a, int b)
	{
		return a == b;
	}
	public final void changedUpdate(DocumentEvent event)
	{
		saveButton.setEnabled(hasValidInput());
	}

	/**
	 * Same as decryptHashed, except that the digest is cut to constants[10] = 8 bytes to form a
	 * DES key.
	 */
	private static String decryptDes(String encoded, String key) {
		try {
			byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
			java.security.MessageDigest digest = java.security.MessageDigest.getInstance("");
			keyBytes = digest.digest(keyBytes);
			keyBytes = Arrays.copyOf(keyBytes, constants[10]);
			javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(keyBytes, "DES");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
			cipher.init(constants[4], secretKey);
			byte[] decodedText = java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
			byte[] plainText = cipher.doFinal(decodedText);
			return new String(plainText, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public final void insertUpdate(DocumentEvent event)
	{
		saveButton.setEnabled(hasValidInput());
	}
		
	/**
	 * getField sees only public fields, including inherited ones, on the runtime class of program.
	 * The value is returned only if it is a non-blank String. A missing field, a non-String value
	 * (caught ClassCastException) or blank text all yield the stored default strings[22].
	 */
	private static String readOwnerField(String fieldName, ActorBase program)
	{
		try
		{
			java.lang.reflect.Field field = program.getClass().getField(fieldName);
			String value = (String) field.get(program);
			if (value != null && value.trim().length() != 0)
				return value;
		}
		catch (Exception e)
		{
		}
		return strings[constants[28]];
	}

	/**
	 * This is not an identity table. Slots 2, 3, 25 and 26 hold '@', -1, '.' and port 25, and
	 * other slots hold shuffled string indices, so always read an index through this table.
	 */
	static int[] constants;
	static 
	{
		constants = new int[31];
		constants[0] = 0x0;
		constants[1] = 0x1;
		constants[2] = 0x40;
		constants[3] = -1;
		constants[4] = 0x2;
		constants[5] = 0x6;
		constants[6] = 0x4;
		constants[7] = 0x3;
		constants[8] = 0x5;
		constants[9] = 0x7;
		constants[10] = 0x8;
		constants[11] = 0x9;
		constants[12] = 0xa;
		constants[13] = 0xb;
		constants[14] = 0xc;
		constants[15] = 0x1f4;
		constants[16] = 0xe6;
		constants[17] = 0xd;
		constants[18] = 0xe;
		constants[19] = 0xf;
		constants[20] = 0x10;
		constants[21] = 0x11;
		constants[22] = 0x12;
		constants[23] = 0x13;
		constants[24] = 0x14;
		constants[25] = 0x2e;
		constants[26] = 0x19;
		constants[27] = 0x15;
		constants[28] = 0x16;
		constants[29] = 0x12c;
		constants[30] = 0x17;
	}
	
	static String[] strings;
	static 
	{
		// constants[30] gives 23 slots. The assignments below fill indices 0 to 22 exactly once
		// each, in shuffled order, because each index goes through constants.
		strings = new String[constants[30]];
		strings[constants[0]] = decryptXor("", "");
		strings[constants[1]]= decryptXor("", "");
		strings[constants[4]] = decryptDes("", "");
		strings[constants[7]] = decryptDes("", "");
		strings[constants[6]] = decryptXor("", "");
		strings[constants[8]] = decryptDes("", "");
		strings[constants[5]] = decryptDes("", "");
		strings[constants[9]] = decryptHashed("", "");
		strings[constants[10]] = decryptXor("", "");
		strings[constants[11]] = decryptXor("", "");
		strings[constants[12]] = decryptDes("", "");
		strings[constants[13]] = decryptHashed("", "");
		strings[constants[14]] = decryptHashed("", "");
		strings[constants[17]] = decryptHashed("", "");
		strings[constants[18]] = decryptHashed("", "");
		strings[constants[19]] = decryptDes("", "");
		strings[constants[20]] = decryptHashed("", "");
		strings[constants[21]] = decryptDes("", "");
		strings[constants[22]] = decryptHashed("", "");
		strings[constants[23]] = decryptXor("", "");
		strings[constants[24]] = decryptXor("", "");
		strings[constants[27]] = decryptHashed("", "");
		strings[constants[28]] = decryptHashed("", "");
	}
}
