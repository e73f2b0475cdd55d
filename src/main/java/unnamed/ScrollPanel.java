package unnamed;

import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class ScrollPanel extends Panel implements AdjustmentListener
	{
	private Scrollbar horizontalBar;
	private Scrollbar verticalBar;
	private GridPanel2 graphPanel;
	private static int[] constants
			= {10, 0, 9, 1, 50, 40, 2, 3, 8};
	private static String[] strings;

  private static String decryptDes(String paramString1, String paramString2)
    {
    try
			{
			byte[] arrayOfByte1 = MessageDigest.getInstance("").digest(paramString2.getBytes(StandardCharsets.UTF_8));

			SecretKeySpec localSecretKeySpec = new SecretKeySpec(Arrays.copyOf(arrayOfByte1, 8), "DES");
			Cipher localCipher = Cipher.getInstance("DES");
			localCipher.init(Cipher.DECRYPT_MODE, localSecretKeySpec);

			byte[] arrayOfByte2 = Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8));
			return new String(localCipher.doFinal(arrayOfByte2), StandardCharsets.UTF_8);
			} catch (Exception localException)
			{
			localException.printStackTrace();
			}
		return null;
		}

  private static String decodeXor(String paramString1, String paramString2)
    {
    String str = new String(Base64.getDecoder().decode((paramString1).getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		
    StringBuilder localStringBuilder = new StringBuilder();
    char[] arrayOfChar1 = (paramString2).toCharArray();
    int j = constants[1];
    char[] arrayOfChar2 = (str).toCharArray();
    for (int k = 0, m = arrayOfChar2.length; (k < m ? true: false);)
      {
      char c2 = arrayOfChar2[k];
      int n = (c2 ^ arrayOfChar1[(j++ % arrayOfChar1.length)]);
      localStringBuilder.append((char)n);k++;
      }
    return String.valueOf(localStringBuilder);
    }

  public final int getVerticalOffset()
    {
    return constants[4] - this.verticalBar.getValue();
    }

  public final int getHorizontalOffset()
    {
    return this.horizontalBar.getValue() + constants[3];
    }

  @Override
  public final void adjustmentValueChanged(AdjustmentEvent paramAdjustmentEvent)
    {
    this.graphPanel.setGridSize(getHorizontalOffset(), getVerticalOffset());
    this.graphPanel.repaint();
    }

  public ScrollPanel()
    {
    this.graphPanel = new GridPanel2();
    this.graphPanel.setGridSize(constants[0], constants[0]);
    this.horizontalBar = new Scrollbar(constants[1]);
    this.horizontalBar.setValues(constants[2], constants[3], constants[1], constants[4]);
    this.horizontalBar.addAdjustmentListener(this);
    this.verticalBar = new Scrollbar(constants[3]);
    this.verticalBar.setValues(constants[5], constants[3], constants[1], constants[4]);
    this.verticalBar.addAdjustmentListener(this);
    setLayout(new ThreePaneLayout());
    add(strings[constants[1]], this.graphPanel);
    add(strings[constants[3]], this.horizontalBar);
    add(strings[constants[6]], this.verticalBar);
    }

	static
		{
		strings = new String[constants[7]];
		strings[constants[1]]
						= decryptDes("", "");
						
		strings[constants[3]]
						= decodeXor("", "");
						
		strings[constants[6]]
						= decodeXor("", "");
						
		}
	}
