/*
 * Bridges AWT mouse events to handler methods on the owning applet. The constructor looks up five
 * names from the string table as public methods of the owner's runtime class, each taking one
 * Position. A press, release, click, move or drag with a found handler calls that handler with a
 * new Position built from the event's x and y. A missing handler leaves its field null, and that
 * kind of event is dropped. After every click, threads waiting on this dispatcher's monitor are
 * woken.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class MouseEventDispatcher implements MouseListener, MouseMotionListener {
	private AbstractScalingApplet target;
	// cached references
	private Method pressedHandler, clickedHandler, releasedHandler;
	/**
	 * Package-visible so AbstractScalingApplet can skip registering for motion events when both
	 * are null.
	 */
	Method movedHandler, draggedHandler;

	public MouseEventDispatcher(final AbstractScalingApplet owner) {
		// cache all handler methods
		this.target = owner;
		try {
			// getMethod finds only public methods, inherited ones included, so a non-public
			// handler counts as missing.
			Class<?> cls = owner.getClass();
			final Class<?>[] param = new Class<?>[] { Position.class };

			try {
				pressedHandler = cls.getMethod(strings[0], param);
			} catch (NoSuchMethodException noSuchMethodException) {
			}

			try {
				releasedHandler = cls.getMethod(strings[1], param);
			} catch (NoSuchMethodException noSuchMethodException) {
			}

			try {
				clickedHandler = cls.getMethod(strings[2], param);
			} catch (NoSuchMethodException noSuchMethodException) {
			}

			try {
				movedHandler = cls.getMethod(strings[3], param);
			} catch (NoSuchMethodException noSuchMethodException) {
			}

			try {
				draggedHandler = cls.getMethod(strings[4], param);
			} catch (NoSuchMethodException noSuchMethodException) {
			}
		} catch (final Exception e) {
			// Any other failure during lookup, such as a SecurityException, is rethrown wrapped.
			throw new WrappedException(e);
		}
	}

	/**
	 * notifyAll needs this object's monitor, hence synchronized; it wakes every thread blocked in
	 * wait() on the dispatcher.
	 */
	private synchronized void signalAll() {
		notifyAll();
	}

	public final void mouseClicked(final MouseEvent e) {
		if (clickedHandler != null) {
			try {
				clickedHandler.invoke(target, new Object[] { new Position(e.getX(), e
						.getY()) });
			} catch (final Exception ex) {
				// A handler's own exception arrives here inside an InvocationTargetException and
				// is rethrown wrapped.
				throw new WrappedException(ex);
			}
		}
		// Runs after the handler returns, and also when no click handler was found.
		signalAll();
	}

	public final void mousePressed(final MouseEvent e) {
		if (pressedHandler != null) {
			try {
				pressedHandler.invoke(target, new Object[] { new Position(e.getX(), e
						.getY()) });
			} catch (final Exception ex) {
				throw new WrappedException(ex);
			}
		}
	}

	public final void mouseReleased(final MouseEvent e) {
		if (releasedHandler != null) {
			try {
				releasedHandler.invoke(target, new Object[] { new Position(e.getX(), e
						.getY()) });
			} catch (final Exception ex) {
				throw new WrappedException(ex);
			}
		}
	}

	public final void mouseDragged(final MouseEvent e) {
		if (draggedHandler != null) {
			try {
				draggedHandler.invoke(target, new Object[] { new Position(e.getX(), e
						.getY()) });
			} catch (final Exception ex) {
				throw new WrappedException(ex);
			}
		}
	}

	public final void mouseEntered(final MouseEvent e) {
		// ignored
	}

	public final void mouseExited(final MouseEvent e) {
		// ignored
	}

	public final void mouseMoved(final MouseEvent e) {
		if (movedHandler != null) {
			try {
				movedHandler.invoke(target, new Object[] { new Position(e.getX(), e
						.getY()) });
			} catch (final Exception ex) {
				throw new WrappedException(ex);
			}
		}
	}

	private static String[] strings;
	static {
		strings = new String[5];
		strings[0] = decryptCipher("", "");
		strings[1] = decodeXor("", "");
		strings[2] = decryptCipher("", "");
		strings[3] = decryptCipher("", "");
		strings[4] = decodeXor("", "");
	}

	/**
	 * Digests the key text, uses the hash as the secret key and decrypts the Base64 data; errors
	 * print a trace and give null.
	 */
	private static String decryptCipher(String d, String c) {
		try {
			MessageDigest h = MessageDigest.getInstance("");
			byte[] dArr = h.digest(c.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(dArr, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			byte[] decryptedMessageBytes = cipher.doFinal(Base64.getDecoder()
					.decode(d.getBytes(StandardCharsets.UTF_8)));
			return new String(decryptedMessageBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * XORs each char of the Base64-decoded UTF-8 text with k[j % k.length], reusing the key
	 * cyclically.
	 */
	private static String decodeXor(String d, String c) {
		String d2 = new String(Base64.getDecoder().decode(d.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder s = new StringBuilder();
		char[] k = c.toCharArray();
		int j = 0;

		for (char x : d2.toCharArray()) {
			x ^= k[j % k.length];
			j++;
			s.append(x);
		}

		return String.valueOf(s);
	}
}
