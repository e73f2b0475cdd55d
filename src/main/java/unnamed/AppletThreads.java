/*
 * Keeps a static map from each applet to a list of threads and, on request, drains one applet's
 * list and invokes a no-argument method on every entry in order, finding the method by reflection
 * from decoded names. The string table is decoded once at class initialization by three private
 * helpers, and runAppletThreads reads two of its slots. The class is itself a Thread whose run
 * does nothing and whose start always throws.
 */
package unnamed;

import java.applet.Applet;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AppletThreads extends Thread {

	/**
	 * Keyed by applet; runAppletThreads removes an applet's entry before invoking anything, so a
	 * stored list is run at most once.
	 */
	private static HashMap<Applet, ArrayList<Thread>> threadsByApplet = new HashMap<Applet, ArrayList<Thread>>();

	@Override
	public final void run() {}
	

	private static int[] constants=new int[12];
	/**
	 * Fills all nine string slots at class initialization, each through one of the three decoding
	 * helpers; decryptDes and decryptDigestKey return null on error, which leaves null in that
	 * slot.
	 */
	private static String[] strings;static{constants[0]=0;constants[1]=7;constants[2]=1;constants[3]=4;constants[4]=2;constants[5]=3;constants[6]=5;constants[7]=10;constants[8]=6;constants[9]=420;constants[10]=8;constants[11]=9;strings=new String[constants[11]];strings[constants[0]]=decryptDes("","");strings[constants[2]]=xorDecode("","");strings[constants[4]]=decryptDigestKey("","");strings[constants[5]]=decryptDigestKey("","");strings[constants[3]]=decryptDes("",
"");strings[constants[6]]=decryptDes("","");strings[constants[8]]=decryptDigestKey("","");strings[constants[1]]=xorDecode("","");strings[constants[10]]=xorDecode("","");}
	
	
	
	/** Removes the threads registered for the applet and runs each of them through reflection. */
	public static void runAppletThreads(Applet who) {
		try {
			// The class name comes from slot 6 and the method name from slot 7 (constants[8]=6,
			// constants[1]=7); the zero-length Class array asks for a public method with no
			// parameters.
			Class threadClass = Class.forName(strings[constants[8]]);
			Method run = threadClass.getMethod(strings[constants[1]], new Class[constants[0]]);
			Object[] args = new Object[constants[0]];

			ArrayList threadList;
		
			// The entry is removed before the loop, so a later call for the same applet finds
			// nothing unless a new list is stored.
			if ((threadList = threadsByApplet.get(who)) != null) {
				threadsByApplet.remove(who);
				int threadNum = threadList.size();
				// Any exception from the lookup or from one invoke goes to the catch below, so the
				// remaining threads in the list are skipped without notice.
				for (int i = 0; isLessThan(i, threadNum); ++i) {
					run.invoke(threadList.get(i), args);
				}//end for
			}//end if
		}//end try
		catch (Exception e) {
			//just return
		}//end catch
	}//end runAppletThreads


	@Override
	public final void start() {
		// throw null raises a NullPointerException, so calling start on this object always fails.
		throw null;
	}//end start



	/** Decrypts Base64 text with DES, keyed by the first eight bytes of the key string's digest. */
	private static String decryptDes(String EncryptedText,String RawDecryptionKeyStr){
		try{
			final byte[] key = MessageDigest.getInstance("").digest(RawDecryptionKeyStr.getBytes(StandardCharsets.UTF_8));
			// Arrays.copyOf cuts the digest to eight bytes, the DES key length, and would pad with
			// zero bytes if the digest were shorter.
			final byte[] keyBytes = Arrays.copyOf(key, constants[10]);
			final SecretKeySpec keysec = new SecretKeySpec(keyBytes, "DES");
			final Cipher dcph = Cipher.getInstance("DES");
			// constants[4] is 2, the value of Cipher.DECRYPT_MODE.
			dcph.init(constants[4], keysec);
			byte[] dtex = dcph.doFinal(Base64.getDecoder().decode(EncryptedText.getBytes(StandardCharsets.UTF_8)));
			return new String(dtex, StandardCharsets.UTF_8);
		}
		catch(Exception e1){
			e1.printStackTrace();
			return null;
		}
			
	}
	
	/** Decodes Base64 text and XORs it with the repeating key. */
	private static String xorDecode(String encryptedText, String RawDecryptionKeyStr) {
		final String ot=new String(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
		StringBuilder decodeS= new StringBuilder();
		char[] keyValue = RawDecryptionKeyStr.toCharArray();
		int c = constants[0];
		for (char s : ot.toCharArray()) {
			// Works on chars of the UTF-8-decoded text, not on raw bytes; with key "ab",
			// characters 0, 1 and 2 are XORed with a, b, a. Unlike the two cipher helpers nothing
			// is caught here, so malformed Base64 throws IllegalArgumentException to the caller.
			decodeS.append((char) (s ^ keyValue[c % keyValue.length]));
			c++;
		}
		return String.valueOf(decodeS);
	}

	
	/** Decrypts Base64 text with a cipher keyed by the full digest of the key string. */
	private static String decryptDigestKey(String EncryptedText,String RawDecryptionKeyStr){
		byte[] keyBytes;
		try{
			keyBytes = MessageDigest.getInstance("").digest(RawDecryptionKeyStr.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec key = new SecretKeySpec(keyBytes, "");
			final Cipher dcph = Cipher.getInstance("");
			dcph.init(constants[4], key);
			byte[] dtex = dcph.doFinal(Base64.getDecoder().decode(EncryptedText.getBytes(StandardCharsets.UTF_8)));
			return new String(dtex, StandardCharsets.UTF_8);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	
	private static boolean isLessThan(int a, int b) {
		if (a < b)
			return true;
		else
			return false;
	}//end isLessThan

	
}//end class
