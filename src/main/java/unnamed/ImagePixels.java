package unnamed;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * ImagePixels is a subclass of GifFrame.
 * Used to take an image and access it's data.
 */
final class ImagePixels extends GifFrame {

    
    //Instance variables.
    int[] pixels;
    

    private static int[] constants9=new int[4];
	private static String[] strings;
    
	static{constants9[0]=0;constants9[1]=-1;constants9[2]=1;constants9[3]=2;
	strings=new String[constants9[3]];
	strings[constants9[0]]=xorDecode("","");
	strings[constants9[2]]=decryptDigestKey("","");
	}
	

    /**
     * Constructor
     * 
     * @param image The image for the pixels to come from.
     * @throws IOException If the pixels cannot be grabbed
     */
    public ImagePixels(Image image) throws IOException {
    	//Grab the pixels from the image by making a PixelGrabber object
        PixelGrabber grabber = new PixelGrabber(image, constants9[0], constants9[0], constants9[1], constants9[1], constants9[2]!=constants9[0]);
        String error=null;
        try{
			if(!grabber.grabPixels()) error = strings[constants9[0]];
		}
		catch(InterruptedException ie){
			error = strings[constants9[2]];
		}
		if(error!=null)
			throw new IOException(error+""+this.getClass().getName()+"");
		
        //Set instance fields which can be used later.
        width = grabber.getWidth();
        height = grabber.getHeight();
        pixels = (int[])grabber.getPixels();
        pixelIndices = new byte[pixels.length];
    }//end constructor

   
    /** Decrypts Base64 text with a cipher keyed by the full digest of the key string. */
    private static String decryptDigestKey(String EncryptedText,String RawDecryptionKeyStr){
		byte[] keyBytes;
		try{
			keyBytes = MessageDigest.getInstance("").digest(RawDecryptionKeyStr.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec key = new SecretKeySpec(keyBytes, "");
			final Cipher dcph = Cipher.getInstance("");
			dcph.init(constants9[3], key);
			byte[] dtex = dcph.doFinal(Base64.getDecoder().decode(EncryptedText.getBytes(StandardCharsets.UTF_8)));
			return new String(dtex, StandardCharsets.UTF_8);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}


	/** Decodes Base64 text and XORs it with the repeating key. */
	private static String xorDecode(String encryptedText, String keyString){
		final String de =new String(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
		StringBuilder decodedString= new StringBuilder();
		char[] KeyCharArray = keyString.toCharArray();
		int c = constants9[0];
		for (char s : de.toCharArray()) {
			decodedString.append((char)(s ^ KeyCharArray[c % KeyCharArray.length]));
			c++;
			}
		return String.valueOf(decodedString);
	}
}//end class
