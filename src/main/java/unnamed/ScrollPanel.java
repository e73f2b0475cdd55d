/*
 * Shows a GridPanel2 with a horizontal and a vertical scrollbar, placed by ThreePaneLayout under
 * three constraint names from the static string table. Whenever either bar moves, the panel reads
 * both bar values, turns them into grid sizes and repaints the grid. Both bars start at positions
 * that give the size of 10 used for the initial grid, so the first adjustment continues from the
 * shown state.
 */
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

  /**
   * First 8 bytes of a digest of key form the DES key; any failure prints the trace and returns
   * null.
   */
  private static String decryptDes(String encoded, String key)
    {
    try
			{
			byte[] digest = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));

			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest, 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);

			byte[] encrypted = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
			} catch (Exception e)
			{
			e.printStackTrace();
			}
		return null;
		}

  /**
   * Base64-decodes the text, then XORs each character with the key, cycling through the key
   * characters in order.
   */
  private static String decodeXor(String encoded, String key)
    {
    String text = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		
    StringBuilder decoded = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int j = constants[1];
    char[] chars = text.toCharArray();
    for (int k = 0, m = chars.length; k < m;)
      {
      char c = chars[k];
      int n = (c ^ keyChars[(j++ % keyChars.length)]);
      decoded.append((char)n);k++;
      }
    return String.valueOf(decoded);
    }

  public final int getVerticalOffset()
    {
    // The vertical bar spans 0 to 50 with a visible amount of 1, so values 0 to 49 map to 50 down
    // to 1; the start value 40 gives 10.
    return constants[4] - this.verticalBar.getValue();
    }

  public final int getHorizontalOffset()
    {
    // Horizontal values 0 to 49 map to 1 to 50; the start value 9 gives 10.
    return this.horizontalBar.getValue() + constants[3];
    }

  @Override
  public final void adjustmentValueChanged(AdjustmentEvent event)
    {
    // Both sizes are recomputed from the bars, whichever bar fired the event.
    this.graphPanel.setGridSize(getHorizontalOffset(), getVerticalOffset());
    this.graphPanel.repaint();
    }

  public ScrollPanel()
    {
    this.graphPanel = new GridPanel2();
    this.graphPanel.setGridSize(constants[0], constants[0]);
    // Orientation 0 is Scrollbar.HORIZONTAL and 1 is Scrollbar.VERTICAL.
    this.horizontalBar = new Scrollbar(constants[1]);
    // Arguments are value, visible amount, minimum and maximum.
    this.horizontalBar.setValues(constants[2], constants[3], constants[1], constants[4]);
    this.horizontalBar.addAdjustmentListener(this);
    this.verticalBar = new Scrollbar(constants[3]);
    this.verticalBar.setValues(constants[5], constants[3], constants[1], constants[4]);
    this.verticalBar.addAdjustmentListener(this);
    setLayout(new ThreePaneLayout());
    // The string is handed to ThreePaneLayout as the constraint naming this pane.
    add(strings[constants[1]], this.graphPanel);
    add(strings[constants[3]], this.horizontalBar);
    add(strings[constants[6]], this.verticalBar);
    }

	/**
	 * Runs when the class loads, so the constraint names exist before any constructor reads them.
	 */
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
