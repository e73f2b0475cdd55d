package unnamed;

import java.awt.Component;
import java.awt.FlowLayout;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * File chooser for picking a directory, with an extra checkbox in its dialog.
 */
final class SaveFileChooser extends JFileChooser {

    Component owner;

    
	JCheckBox defaultNameBox;


    private static String[] strings=new String[3];
    static int[] constants=new int[6];
   
	static{constants[0]=1;constants[1]=0;constants[2]=46;constants[3]=2;constants[4]=3;constants[5]=8;
	strings[constants[1]]=decryptDes("","");strings[constants[0]]=decryptDigestKey("","");strings[constants[3]]=xorDecode("", "");
	}

	@Override
	protected final JDialog createDialog(Component parent) {
		JDialog dialog = super.createDialog(parent);
		final JPanel panel=new JPanel();
		panel.setLayout(new FlowLayout(constants[1]));
		panel.add(defaultNameBox);
		dialog.getContentPane().add(panel, strings[constants[3]]);
		dialog.validate();
		return dialog;
	}//end createDialog
   

    /**
     * Constructor
     * 
     * @param file File
     * @param actor Actor
     */
    public SaveFileChooser(File file, ActorBase actor) {
	super(file);
	//Causing it to choose a directory
	setFileSelectionMode(constants[0]);
	setDialogTitle(strings[constants[1]]);
	//Figuring out a good name for this file.
	final String name = actor.getClass().getName();
	String base = name.substring(name.lastIndexOf(constants[2]) + constants[0]);
	
	setSelectedFile(new File(file, base));
	//Initilizing checkbox to true
	defaultNameBox = new JCheckBox(strings[constants[0]]);
	defaultNameBox.setSelected(constants[0] != constants[1]);
	owner = actor;
    }//end constructor
    
    
	/** Decrypts Base64 text with a cipher keyed by the full digest of the key string. */
	private static String decryptDigestKey(String EncryptedText,String RawDecryptionKeyStr){
		byte[] keyBytes;
		try{
			keyBytes = MessageDigest.getInstance("").digest(RawDecryptionKeyStr.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec key = new SecretKeySpec(keyBytes, "");
			final Cipher dcph = Cipher.getInstance("");
			dcph.init(constants[3], key);
			byte[] dtex = dcph.doFinal(Base64.getDecoder().decode(EncryptedText.getBytes(StandardCharsets.UTF_8)));
			return new String(dtex, StandardCharsets.UTF_8);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	
	/** Decrypts Base64 text with DES, keyed by the first eight bytes of the key string's digest. */
	private static String decryptDes(String encryptedText, String keyString){
		try{
			final byte[] key = MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8));
			final byte[] keyBytes = Arrays.copyOf(key, constants[5]);
			final SecretKeySpec keysec = new SecretKeySpec(keyBytes, "DES");
			final Cipher dcph = Cipher.getInstance("DES");
			dcph.init(constants[3], keysec);
			byte[] dtex = dcph.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
			return new String(dtex, StandardCharsets.UTF_8);
		}
		catch(Exception e1){
			e1.printStackTrace();
			return null;
		}
			
	}
	
	
	/** Decodes Base64 text and XORs it with the repeating key. */
	private static String xorDecode(String encryptedText, String keyString){
		final String de =new String(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
		StringBuilder decodedString= new StringBuilder();
		char[] KeyCharArray = keyString.toCharArray();
		int c = constants[1];
		for (char s : de.toCharArray()) {
			decodedString.append((char)(s ^ KeyCharArray[c % KeyCharArray.length]));
			c++;
			}
		return String.valueOf(decodedString);
	}
}//end class
