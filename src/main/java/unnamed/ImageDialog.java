/*
 * Base class for a modal AWT dialog that holds an image canvas, a wrapped-text message canvas, a
 * row of buttons supplied by a subclass and a bottom label. A static initializer fills a table of
 * seven strings: one by XOR-ing a Base64-decoded payload with a repeating key, six by
 * Base64-decoding and decrypting with a hashed key. The constructor uses these strings as the
 * label text and as BorderLayout constraints when placing its panels, then sizes and centres the
 * dialog over its owner. Subclasses receive button events as the ActionListener.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

abstract class ImageDialog extends Dialog implements ActionListener {

	private WrappedTextCanvas content;

	public final void setMessage(final String message)
	{
		// This only stores the new text, and nothing here requests a repaint, so the change shows
		// when the canvas is next painted.
		this.content.text = message;
	}

	private static int[] constants = new int[13];
	static {
		constants[0] = 1;
		constants[1] = 0;
		constants[2] = 2;
		constants[3] = 3;
		constants[4] = 4;
		constants[5] = 5;
		constants[6] = 6;
		constants[7] = 130;
		constants[8] = 57;
		constants[9] = 260;
		constants[10] = 115;
		constants[11] = 7;
		constants[12] = 8;
	}
	/**
	 * Hashes the key's UTF-8 bytes into an AES-style key, Base64-decodes the input and decrypts it
	 * in mode 2, which is Cipher.DECRYPT_MODE. Any exception is printed and turned into a null
	 * result.
	 */
	private static String decryptWithDigest(String enc, String key) {
		try {
			SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[2], secretkeyspec);
			byte[] decoded = cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)));
			return new String(decoded, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}





	private static String decryptDes(String enc, String key) {
		try {
			// DES needs an 8-byte key, so the digest is cut to its first constants[12] = 8 bytes.
			SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], secretkeyspec);
			byte[] decoded = cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)));
			return new String(decoded, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Seven entries: index 0 comes from the XOR step and indexes 1 to 6 from decryption. They must
	 * be filled before any constructor runs, because the constructor reads them.
	 */
	private static String strings[] = new String[constants[11]];
	static {
		// Base64-decode the XOR payload
		String xorKey = "";
		String cipherKey = "", payload = "";
		{
			final String token = "";
			payload = new String(Base64.getDecoder().decode(token.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		}

		// XOR the payload with the repeating key
		int keyIndex = constants[1];
		StringBuilder sb = new StringBuilder();
		{
			char[] key = xorKey.toCharArray();
			char[] data = payload.toCharArray();
			for(int i = constants[1]; (i < data.length); i++) {
				// The key index wraps with the modulo, so with a 3-character key the fifth
				// character (i = 4) is XOR-ed with key[1].
				sb.append((char) (data[i] ^ key[keyIndex % key.length]));
				keyIndex++;
			}
		}
		strings[constants[1]] = String.valueOf(sb);

		// Decrypt the remaining strings
		strings[constants[0]] = decryptDes("", cipherKey);
		strings[constants[2]] = decryptWithDigest("", cipherKey);
		strings[constants[3]] = decryptWithDigest("", cipherKey);
		strings[constants[4]] = decryptWithDigest("", cipherKey);
		strings[constants[5]] = decryptDes("", cipherKey);
		strings[constants[6]] = decryptWithDigest("", cipherKey);
	}

	public abstract void buildButtons(Panel bottom);

	public ImageDialog(final Frame frame, final String title, final Image image)
	{
		// constants[0] is 1, so this always passes true and the dialog is modal.
		super(frame, title, constants[0] != 0);

		this.setLayout(new BorderLayout());

		final Panel top = new Panel();
		final Panel bottom = new Panel();
		final Panel contents = new Panel();
		final Panel copyright = new Panel();

		top.setLayout(new BorderLayout());
		bottom.setLayout(new FlowLayout());
		contents.setLayout(new BorderLayout());
		copyright.setLayout(new BorderLayout());

		copyright.add(new Label(strings[constants[1]]));

		this.content = new WrappedTextCanvas();
		contents.add(this.content, strings[constants[0]]);

		// Runs from the superclass constructor before any subclass field initializers, so
		// overrides must not rely on the subclass's own fields.
		this.buildButtons(bottom);

		top.add(new ImageCanvas(image), strings[constants[2]]);
		top.add(contents, strings[constants[3]]);

		this.add(top, strings[constants[4]]);
		this.add(bottom, strings[constants[5]]);
		this.add(copyright, strings[constants[6]]);

		// Center the dialog over the owner frame
		Rectangle screen = frame.getBounds();
		int cx = screen.x + screen.width / constants[2];
		int cy = screen.y + screen.height / constants[2];
		// The offsets 130 and 57 are half of the 260 by 115 size. For example, an 800 by 600 frame
		// at (0,0) has its centre at (400,300), which places the dialog at (270,243).
		this.setBounds(cx - constants[7], cy - constants[8], constants[9], constants[10]);
		this.validate();
	}
}
