/*
 * Places items on a single ItemCanvas and keeps that canvas in step with the applet's background,
 * size, opaqueness and repaints. Mouse events on the canvas go to a MouseEventDispatcher, which
 * calls matching handler methods on the concrete subclass. Motion events are wired up only when a
 * move or drag handler was found. Iterating, removing and repainting items are passed straight to
 * the canvas.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class AbstractScalingApplet extends ActorBase implements CombinedMouseListener, Iterable<BaseCanvas> {
	private ItemCanvas canvas;

	/**
	 * The mouseHandler field initializer runs after the superclass constructor but before this
	 * body, so the dispatcher already holds its looked-up handlers when its motion fields are
	 * tested below.
	 */
	public AbstractScalingApplet() {
		canvas = new ItemCanvas();

		// forward all mouse events we get
		canvas.addMouseListener(mouseHandler);

		// only listen for motion if a motion handler exists
		if (mouseHandler.movedHandler != null
				|| mouseHandler.draggedHandler != null) {
			canvas.addMouseMotionListener(mouseHandler);
		}

		// finally, add the canvas and lay out
		add(canvas, strings[0]);
		validate();
	}

	public final void placeItem(BaseCanvas item, double x, double y) {
		item.setLocation(x, y);
		canvas.addItem(item);
	}

	public Iterator<BaseCanvas> iterator() {
		return canvas.iterator();
	}

	protected final void refresh() {
		super.refresh();

		canvas.repaint();
	}

	public void removeAll() {
		canvas.removeAll();
	}

	/**
	 * Counts as laid out only when the canvas exists, the superclass agrees, and the canvas has a
	 * nonzero width and height; a 0 x 300 canvas, for example, yields false.
	 */
	protected final boolean isLaidOut() {
		if (canvas != null && super.isLaidOut()) {
			Dimension size = canvas.getSize();
			if (size != null && size.width != 0 && size.height != 0) {
				return true;
			}
		}
		return false;
	}

	public void init() {
	}

	public void run() {
	}

	public void repaint() {
		canvas.repaint();
		super.repaint();
	}

	public boolean isOpaque() {
		return canvas.isOpaque();
	}

	public void setBackground(final Color bg) {
		super.setBackground(bg);
		// canvas stays null until the constructor body assigns it, so any earlier call changes
		// only the applet.
		if (canvas != null) {
			canvas.setBackground(bg);
		}
	}

	public void setSize(final int width, final int height) {
		String layout;
		// For layout modes starting with either of two table prefixes only the applet is resized.
		// Otherwise the canvas also gets the size as both its actual and preferred size, and any
		// enclosing window is packed around that preferred size.
		if ((layout = getLayoutMode()).startsWith(strings[4])
				|| layout.startsWith(strings[5]))
			super.setSize(width, height);
		else {
			super.setSize(width, height); // the applet

			if (canvas != null) {
				Dimension d = new Dimension(width, height);
				canvas.setSize(d);
				canvas.setPreferredSize(d);

				Window f;
				if ((f = getWindow()) != null) {
					f.pack();
				}
			}
		}
	}

	private MouseEventDispatcher mouseHandler = new MouseEventDispatcher(this);

	private static String[] strings;

	private static int[] constants;

	static {
		// Each slot holds its own index, 0 to 6; slot 6 sizes the six-entry string table.
		constants = new int[7];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 2;
		constants[3] = 3;
		constants[4] = 4;
		constants[5] = 5;
		constants[6] = 6;

		strings = new String[constants[6]];
		strings[constants[0]] = decryptCipher("",
				"");

		strings[constants[1]] = decryptCipher("",
				"");

		strings[constants[2]] = decodeXor("",
				"");

		strings[constants[3]] = decryptCipher("",
				"");

		strings[constants[4]] = decryptCipher("",
				"");

		strings[constants[5]] = decryptCipher("",
				"");
	}

	/**
	 * Base64-decodes d, reads the bytes as UTF-8, then XORs each char with the key chars in turn,
	 * cycling the key. With a three-char key, the fifth char (j = 4) uses k[4 % 3] = k[1].
	 */
	private static String decodeXor(final String d, final String c) {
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
	 * Hashes the key text with a named digest, uses the hash bytes as the secret key and decrypts
	 * the Base64-decoded data in mode 2, Cipher.DECRYPT_MODE. Any failure prints a stack trace and
	 * returns null, which leaves that table entry null.
	 */
	private static String decryptCipher(final String d, final String c) {
		try {
			MessageDigest h = MessageDigest.getInstance(
					"");
			byte[] dArr = h.digest(c.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(
					dArr,
					"");
			Cipher cipher = Cipher.getInstance(
					"");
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
