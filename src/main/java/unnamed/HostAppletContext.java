/*
 * Acts as both stub and context for an ActorBase applet. It always reports itself active, derives
 * both code base and document base from a local path, and offers no parameters and no other
 * applets. Resize, status and document requests go to the applet, or to a frame once one is set.
 * Images come from a URL's content, audio clips come through a reflected lookup on Applet, and the
 * three stream methods always throw.
 */
package unnamed;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class HostAppletContext implements AppletContext, AppletStub {
	private Applet applet;
	Frame frame;
	private boolean resizing;

	public HostAppletContext(final ActorBase applet) {
		this.applet = applet;
	}

	@Override
	public final boolean isActive() {
		return true;
	}

	@Override
	public final URL getDocumentBase() {
		return getCodeBase();
	}

	@Override
	public final URL getCodeBase() {
		try {
			// The code base is built from the absolute path of a table entry with its spaces
			// removed; if that text is not a valid URL, a WrappedException is thrown instead.
			return new URL("" + stripSpaces(strings[0]));
		} catch (final MalformedURLException e) {
		}
		throw new WrappedException(strings[1]);
	}

	@Override
	public final String getParameter(final String str) {
		return null;
	}

	@Override
	public final AppletContext getAppletContext() {
		return this;
	}

	@Override
	public final void appletResize(final int width, final int height) {
		if (frame == null) {
			// Applet.resize calls back into its stub's appletResize when the size changes, so this
			// flag stops that nested call from recursing. Nothing in this class assigns frame;
			// once it is set, the frame is resized instead of the applet.
			if (!resizing) {
				resizing = true;

				applet.resize(width, height);
				applet.validate();

				resizing = false;
			}
		} else {
			frame.setSize(width, height);
			frame.validate();
		}
	}

	@Override
	public final AudioClip getAudioClip(final URL url) {
		return loadAudioClip(url);
	}

	@Override
	public final Image getImage(final URL url) {
		try {
			// Only content that arrives as an ImageProducer becomes an image; any other content,
			// or an IOException, gives null.
			final Object content = url.getContent();

			if (!(content instanceof ImageProducer)) {
				return null;
			}

			return applet.createImage((ImageProducer) content);
		} catch (final IOException ioException) {
			return null;
		}
	}

	@Override
	public final Enumeration<Applet> getApplets() {
		return new Vector<Applet>().elements();
	}

	@Override
	public final Applet getApplet(final String str) {
		return null;
	}

	@Override
	public final void showDocument(final URL url) {
		if (applet != null) {
			applet.getAppletContext().showDocument(url);
		}
	}

	@Override
	public final void showDocument(final URL url, final String s) {
		if (applet != null) {
			applet.getAppletContext().showDocument(url, s);
		}
	}

	@Override
	public final void showStatus(final String s) {
		if (applet == null) {
			System.out.println(s);
		} else {
			applet.showStatus(s);
		}
	}

	@Override
	public final InputStream getStream(final String s) {
		throw new WrappedException(strings[3]);
	}

	@Override
	public final Iterator<String> getStreamKeys() {
		throw new WrappedException(strings[4]);
	}

	@Override
	public final void setStream(final String s, final InputStream is) {
		throw new WrappedException(strings[5]);
	}

	private static String[] strings;
	private static int[] constants;

	/**
	 * Looks up a public Applet method named by the table that takes one URL and invokes it with a
	 * null receiver, so the call succeeds only if that method is static. Any failure returns null.
	 */
	private synchronized AudioClip loadAudioClip(final URL url) {
		try {
			final Class<?>[] param = new Class<?>[] { URL.class };
			final Method method = Applet.class.getMethod(strings[2], param);
			final Object[] args = new Object[] { url };
			return (AudioClip) method.invoke(null, args);
		} catch (final Exception e) {
			return null;
		}
	}

	static {
		// Index 2 is 32, the char code of a space, and index 3 is -1, the not-found result of
		// indexOf; both are used by stripSpaces. Index 8 sizes the string table to six entries.
		constants = new int[10];
		constants[0] = 1;
		constants[1] = 0;
		constants[2] = 32;
		constants[3] = -1;
		constants[4] = 2;
		constants[5] = 3;
		constants[6] = 4;
		constants[7] = 5;
		constants[8] = 6;
		constants[9] = 8;

		strings = new String[constants[8]];
		strings[0] = decodeXor("",
				"");

		strings[1] = decryptCipher("", "");

		strings[2] = decodeXor("",
				"");

		strings[3] = decodeXor("",
				"");

		strings[4] = decryptCipher("",
				"");

		strings[5] = decryptDes("",
				"");

	}

	/**
	 * Returns the absolute path of the given file with all spaces removed.
	 */
	private static String stripSpaces(final String string) {
		String path = new File(string).getAbsolutePath();
		int index;

		// Each pass cuts out the first remaining space: "/a b/c d" becomes "/ab/c d", then
		// "/ab/cd", and the loop ends when indexOf returns -1.
		while (!((index = path.indexOf(constants[2])) == constants[3])) {
			path = path.substring(constants[1], index) + ""
					+ path.substring(index + constants[0]);
		}
		return path;
	}

	/**
	 * XORs each char j of the Base64-decoded UTF-8 text with k[j % k.length], so the key repeats
	 * along the text.
	 */
	private static String decodeXor(final String d, final String c) {
		String d2 = new String(Base64.getDecoder().decode(d.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder s = new StringBuilder();
		char[] k = c.toCharArray();
		int j = constants[1];

		for (char x : d2.toCharArray()) {
			x = (char) (x ^ k[j % k.length]);
			j = j + 1;
			s.append(x);
		}

		return String.valueOf(s);
	}

	/**
	 * Digests the key text, uses the digest as the secret key and decrypts the Base64 data in mode
	 * 2, Cipher.DECRYPT_MODE. Errors print a trace and return null.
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
			cipher.init(constants[4], secretKey);
			byte[] decryptedMessageBytes = cipher.doFinal(Base64.getDecoder()
					.decode(d.getBytes(StandardCharsets.UTF_8)));
			return new String(decryptedMessageBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Like decryptCipher, but keeps only the first 8 digest bytes (constants[9]), the length of a
	 * DES key.
	 */
	private static String decryptDes(final String d, final String c) {
		try {
			MessageDigest h = MessageDigest.getInstance(
					"");
			byte[] dArr = h.digest(c.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(dArr, constants[9]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[4], secretKey);
			byte[] decryptedMessageBytes = cipher.doFinal(Base64.getDecoder()
					.decode(d.getBytes(StandardCharsets.UTF_8)));
			return new String(decryptedMessageBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
