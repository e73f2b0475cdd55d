/*
 * A Swing form whose buttons send keyed queries through HttpTransport and redraw a board for the
 * current name: a blue title, a stored image or an empty frame, a footer line and a list of
 * messages, with a status line at the bottom. Every label, query key and sentinel reply comes from
 * stringTable, which the static initializer fills from indexTable before any instance exists.
 * actionPerformed dispatches on the button text, reload rebuilds the whole drawing from server
 * replies, and showError rewrites the status line that drawHeader creates. currentName and the
 * static serverHost are the shared state that each request reads.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public final class NoteBoard extends AbstractScalingApplet
{
	/**
	 * Static, so a host set through the host button applies to every instance; initTables gives it
	 * a starting value from the last table slot.
	 */
	private static String serverHost;
	/**
	 * An empty name means there is no current entry: the title, comment and image branches send
	 * nothing while it is empty, and deleting the current name sets it back to empty. These
	 * instance initializers can read indexTable because the static block at the end of the class
	 * runs before any constructor.
	 */
	private String currentName = stringTable[indexTable[0]];
	/**
	 * indexTable[1] is 15, so each text field is built 15 columns wide.
	 */
	private JTextField nameField = new JTextField(indexTable[1]);
	private JTextField commentField = new JTextField(indexTable[1]);
	private JTextField imageField = new JTextField(indexTable[1]);
	private JTextField titleField = new JTextField(indexTable[1]);
	private JTextField hostField = new JTextField(indexTable[1]);
	/**
	 * Null until drawHeader runs; showError writes into it, so it must not be called before
	 * drawHeader.
	 */
	private TextBlock headerBlock = null;


	/**
	 * Fetches the stored image for currentName and fits it into a 200 by 200 box whose top sits 20
	 * below startY, or draws the placeholder when the reply equals the sentinel in slot 75. It
	 * returns the box top, not its bottom, so callers add the 200 themselves.
	 */
	private double drawImageSection(double startY) throws
			IOException
	{
		double currentY = startY + 20;
		final QueryString queryBuilder = new QueryString(stringTable[indexTable[74]]);
		queryBuilder.put(stringTable[indexTable[75]], currentName);
		final String base64Image = HttpTransport.send(serverHost, queryBuilder);
		if((!base64Image.equals(stringTable[indexTable[76]])))
		{
			final ImageHolder image = ImageCodec.decodeImage(base64Image);
			final double size = 200;
			// The smaller ratio keeps the aspect and fits both sides: a 400 by 100 image gives
			// min(0.5, 2.0) = 0.5 and ends up 200 by 50.
			final double scale = Math.min(size / image.getWidth(), size / image.getHeight());
			image.scale(scale, scale);
			placeItem(image, 20.0, currentY);
		}
		else
		{
			// No image stored: draw an empty frame with a centred caption
			final RectShape rectangle = new RectShape();
			final TextBlock placeholder = new TextBlock(stringTable[indexTable[77]], (byte) 0);
			placeholder.setFont(stringTable[indexTable[78]]);
			// Centres the caption horizontally inside the 200-wide frame with its baseline near
			// mid-height: a caption 80 wide with ascent 12 lands at x = 60, y = 106 from the frame
			// corner.
			final double x = (200 - placeholder.getWidth()) / 2.0;
			final double y = (200 + placeholder.getAscent()) / 2.0;
			placeItem(rectangle, 20.0, currentY);
			placeItem(placeholder, 20.0 + x, currentY + y);
		}
		return currentY;
	}


	/**
	 * Places currentName at x 20 with its baseline 20 below the top and returns that baseline,
	 * which reload hands on as the start of the image section; an ascent of 30 gives 50.
	 */
	private double drawTitle()
	{
		final TextBlock title = new TextBlock(currentName, (byte) 0);
		title.setColor(Color.BLUE);
		title.setFont(stringTable[indexTable[79]]);
		final double margin = 20.0;
		final double yOffset = margin + title.getAscent();
		placeItem(title, 20.0, yOffset);
		return yOffset;
	}

	public static void main(final String[] args)
	{
		new NoteBoard().start(args);
	}

	@Override
	public final void run()
	{
		// Draws the status line, then issues one request with no parameters and prints the reply
		// or the error message to standard output without drawing anything.
		drawHeader();
		try
		{
			final QueryString queryBuilder = new QueryString(stringTable[indexTable[27]]);
			final String response = HttpTransport.send(serverHost, queryBuilder);
			System.out.println(response);
		}
		catch(IOException e)
		{
			System.out.println(e.getMessage());
		}
	}

	private void drawHeader()
	{
		headerBlock = new TextBlock(stringTable[indexTable[61]], (byte) 0);
		headerBlock.setFont(stringTable[indexTable[62]]);
		// The status line sits 20 above the bottom edge and is centred: a 600-wide view and
		// 200-wide text give x = 200. Each call replaces headerBlock with a new block, so messages
		// must be shown after any redraw.
		final double y = getHeight() - 20;
		final double x = (getWidth() - headerBlock.getWidth()) / 2.0;
		placeItem(headerBlock, x, y);
	}


	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		// Dispatches on the action command, which for a JButton defaults to its label text, so a
		// branch fires only when its table string equals the text of a button added in init.
		final String buttonLabel = event.getActionCommand();
		if(buttonLabel.equals(stringTable[indexTable[30]]))
		{
			final String newName = nameField.getText();
			if(!newName.isEmpty())
			{
				try
				{
					final QueryString queryBuilder = new QueryString(stringTable[indexTable[57]]);
					queryBuilder.put(stringTable[indexTable[58]], newName);
					final String response = HttpTransport.send(serverHost, queryBuilder);
					// Unlike sendRequest, this branch reads the reply: only the sentinel in slot
					// 58 switches currentName and redraws; any other reply leaves the current name
					// alone and shows the slot 59 message formatted with the rejected name.
					if(response.equals(stringTable[indexTable[59]]))
					{
						currentName = newName;
						this.reload();
					}
					else
					{
						this.showError(String.format(stringTable[indexTable[60]], newName));
					}
				}
				catch(IOException e)
				{
					this.showError(e.getMessage());
				}
			}
		}
		else if(buttonLabel.equals(stringTable[indexTable[31]]))
		{
			final String titleText = titleField.getText();
			if(!titleText.isEmpty() && !currentName.isEmpty())
			{
				final QueryString queryBuilder = new QueryString(stringTable[indexTable[46]]);
				queryBuilder.put(stringTable[indexTable[47]], currentName);
				queryBuilder.put(stringTable[indexTable[48]], titleText);
				final boolean success = sendRequest(queryBuilder);
				if(success)
				{
					// reload must come before showError: reload calls drawHeader, which replaces
					// headerBlock, so a message set earlier would vanish with the old block.
					this.reload();
					this.showError(String.format(stringTable[indexTable[49]], titleText));
				}
			}
		}
		else if(buttonLabel.equals(stringTable[indexTable[32]]))
		{
			final String postComment = commentField.getText();
			if(!postComment.isEmpty() && !currentName.isEmpty())
			{
				final QueryString queryBuilder = new QueryString(stringTable[indexTable[42]]);
				queryBuilder.put(stringTable[indexTable[43]], currentName);
				queryBuilder.put(stringTable[indexTable[44]], postComment);
				final boolean success = sendRequest(queryBuilder);
				if(success)
				{
					this.reload();
					this.showError(String.format(stringTable[indexTable[45]], postComment));
				}
			}
		}
		else if(buttonLabel.equals(stringTable[indexTable[33]]))
		{
			final String imageSource = this.imageField.getText();
			if(!currentName.isEmpty() && !imageSource.isEmpty())
			{
				// The image is loaded from the typed source, encoded to a string by ImageCodec and
				// sent together with currentName.
				final ImageHolder image = new ImageHolder(imageSource, (byte) 0);
				final String encodedImage = ImageCodec.encodeImage(image);
				final QueryString queryBuilder = new QueryString(stringTable[indexTable[38]]);
				queryBuilder.put(stringTable[indexTable[39]], currentName);
				queryBuilder.put(stringTable[indexTable[40]], encodedImage);
				final boolean success = sendRequest(queryBuilder);
				if(success)
				{
					this.reload();
					this.showError(String.format(stringTable[indexTable[41]], imageSource));
				}
			}
		}
		else if(buttonLabel.equals(stringTable[indexTable[34]]))
		{
			final String loadName = nameField.getText();
			if(!loadName.isEmpty())
			{
				final QueryString queryBuilder = new QueryString(stringTable[indexTable[50]]);
				queryBuilder.put(stringTable[indexTable[51]], loadName);
				final boolean success = sendRequest(queryBuilder);
				if(success)
				{
					// currentName changes only after the request returned without an IOException,
					// so a failed load keeps the previous board on screen.
					this.currentName = loadName;
					this.reload();
					this.showError(String.format(stringTable[indexTable[52]], loadName));
				}
			}
		}
		else if(buttonLabel.equals(stringTable[indexTable[35]]))
		{
			final String deleteName = nameField.getText();
			if(!deleteName.isEmpty())
			{
				final QueryString queryBuilder = new QueryString(stringTable[indexTable[53]]);
				queryBuilder.put(stringTable[indexTable[54]], deleteName);
				final boolean success = sendRequest(queryBuilder);
				if(success)
				{
					this.showError(String.format(stringTable[indexTable[55]], deleteName));
				}
				// When the deleted name is the one on screen, the board is wiped down to the
				// status line, the second message replaces the one just shown, and currentName is
				// cleared so the title, comment and image buttons do nothing until another name is
				// loaded.
				if(success && deleteName.equals(currentName))
				{
					this.refreshView();
					this.showError(String.format(stringTable[indexTable[56]], deleteName));
					currentName = "";
				}
			}
		}
		else if(buttonLabel.equals(stringTable[indexTable[36]]))
		{
			// The field text becomes the static host for all later requests; nothing checks that
			// it is non-empty.
			serverHost = new StringBuilder().append(hostField.getText()).append("").toString();
			this.showError(String.format(stringTable[indexTable[37]], serverHost));
		}
	}


	@Override
	public final void init()
	{
		// All label texts, button texts and placement strings come from stringTable, so renaming a
		// button also means changing the table entry that actionPerformed compares against.
		setTitle(stringTable[indexTable[2]]);
		add(new JLabel(stringTable[indexTable[3]]), stringTable[indexTable[4]]);
		add(nameField, stringTable[indexTable[5]]);
		add(new JButton(stringTable[indexTable[6]]), stringTable[indexTable[7]]);
		add(new JButton(stringTable[indexTable[8]]), stringTable[indexTable[9]]);
		add(new JButton(stringTable[indexTable[10]]), stringTable[indexTable[11]]);
		add(commentField, stringTable[indexTable[12]]);
		add(new JButton(stringTable[indexTable[13]]), stringTable[indexTable[14]]);
		add(new JLabel(stringTable[indexTable[15]]), stringTable[indexTable[1]]);
		add(imageField, stringTable[indexTable[16]]);
		add(new JButton(stringTable[indexTable[17]]), stringTable[indexTable[18]]);
		add(new JLabel(stringTable[indexTable[19]]), stringTable[indexTable[20]]);
		add(titleField, stringTable[indexTable[21]]);
		add(new JButton(stringTable[indexTable[22]]), stringTable[indexTable[23]]);
		add(hostField, stringTable[indexTable[24]]);
		add(new JButton(stringTable[indexTable[25]]), stringTable[indexTable[26]]);
		addActionListeners();
	}

	/**
	 * Success means only that the transport call returned; the reply body is discarded, and on
	 * IOException the message goes to the status line and false is returned.
	 */
	private boolean sendRequest(final QueryString queryBuilder)
	{
		try
		{
			HttpTransport.send(serverHost, queryBuilder);
			return true;
		}
		catch(IOException e)
		{
			showError(e.getMessage());
			return false;
		}
	}

	// Decrypts a Base64 ciphertext with a key derived from the digest of the given key string
	private static String decryptCipher(final String ciphertext, final String keyHex)
	{
		try
		{
			// Hashes the key string and uses the whole digest as the secret key, decrypts the
			// Base64-decoded bytes and reads them as UTF-8; any exception is printed and turns
			// into a null result, which initTables stores unchecked.
			final MessageDigest digest = MessageDigest.getInstance("");
			final byte[] hashBytes = digest.digest(keyHex.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec secretKey = new SecretKeySpec(hashBytes, "");
			final Cipher cipher = Cipher.getInstance("");
			// indexTable[3] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(indexTable[3], secretKey);
			final byte[] decodedBytes = Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8));
			final byte[] plainText = cipher.doFinal(decodedBytes);
			return new String(plainText, StandardCharsets.UTF_8);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reverses a repeating-key XOR: the Base64 input is decoded to UTF-8 text and each char is
	 * XORed with the key char at the same position modulo the key length, so with a three-char key
	 * the fourth char reuses key char 0. The key must be non-empty whenever the decoded text is
	 * not, or the modulo divides by zero.
	 */
	private static String xorDecode(final String encoded, final String key)
	{
		final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIdx = indexTable[0];
		for(final char c : decoded.toCharArray())
		{
			result.append((char) (c ^ keyChars[keyIdx % keyChars.length]));
			keyIdx++;
		}
		return String.valueOf(result);
	}


	/**
	 * Requests the message list for currentName and draws a fixed heading and then one line per
	 * message at the horizontal centre. Lines advance by each message's ascent only: offset 70,
	 * descent 5 and ascent 12 put the heading at 75 and the messages at 87, 99 and so on.
	 */
	private void drawMessages(final double offset) throws IOException
	{
		final QueryString queryBuilder = new QueryString(stringTable[indexTable[63]]);
		queryBuilder.put(stringTable[indexTable[64]], currentName);
		final String rawOutput = HttpTransport.send(serverHost, queryBuilder);
		// Strip the enclosing brackets, then split into the individual entries
		final String content = rawOutput.substring(indexTable[2], rawOutput.length() - indexTable[2]);
		// split treats the separator as a regular expression; the trim and filter that follow drop
		// blank pieces, so doubled or trailing separators add no empty lines.
		final String[] tokens = content.split(stringTable[indexTable[80]]);
		final ArrayList<String> messageList = Arrays.stream(tokens)
				.map(String::trim)
				.filter(Predicate.not(String::isEmpty))
				.collect(Collectors.toCollection(ArrayList::new));
		final TextBlock headerView = new TextBlock(stringTable[indexTable[65]], (byte) 0);
		headerView.setFont(stringTable[indexTable[66]]);
		double currentY = offset + headerView.getFontMetrics().getDescent();
		final double xPosition = getWidth() / 2.0;
		this.placeItem(headerView, xPosition, currentY);
		for(final String message : messageList)
		{
			final TextBlock messageView = new TextBlock(message, (byte) 0);
			messageView.setFont(stringTable[indexTable[67]]);
			currentY += messageView.getAscent();
			placeItem(messageView, xPosition, currentY);
		}
	}

	/**
	 * Clears everything and redraws only the status line, leaving an empty board with a fresh
	 * headerBlock.
	 */
	private void refreshView()
	{
		removeAll();
		drawHeader();
	}

	/**
	 * Rebuilds the board from four requests in order: the image section starts from the title
	 * baseline, and the footer and messages both start from the image section's top. If any
	 * request fails, whatever was already placed is discarded through refreshView before the error
	 * is shown.
	 */
	private void reload()
	{
		removeAll();
		drawHeader();
		try
		{
			final double titleEnd = drawTitle();
			final double imageEnd = drawImageSection(titleEnd);
			// The footer adds the 200-pixel image height itself, while the messages start at
			// imageEnd and sit at the horizontal centre beside it.
			drawFooter(imageEnd);
			drawMessages(imageEnd);
		}
		catch(IOException e)
		{
			refreshView();
			showError(e.getMessage());
		}
	}

	private static String decryptDes(final String ciphertext, final String keyHex)
	{
		try
		{
			final MessageDigest digest = MessageDigest.getInstance("");
			final byte[] hashBytes = digest.digest(keyHex.getBytes(StandardCharsets.UTF_8));
			// indexTable[9] is 8, so only the first eight digest bytes form the key, the length a
			// DES key takes.
			final byte[] truncatedKey = Arrays.copyOf(hashBytes, indexTable[9]);
			final SecretKeySpec secretKey = new SecretKeySpec(truncatedKey, "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(indexTable[3], secretKey);
			final byte[] decodedBytes = Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8));
			final byte[] plainText = cipher.doFinal(decodedBytes);
			return new String(plainText, StandardCharsets.UTF_8);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Serves both errors and confirmations: it swaps the text of the current headerBlock and
	 * recentres it 20 above the bottom, since a new text changes the width.
	 */
	private void showError(final String errorText)
	{
		headerBlock.setLabel(errorText);
		final double y = getHeight() - 20;
		final double x = (getWidth() - headerBlock.getWidth()) / 2.0;
		headerBlock.setLocation(x, y);
	}

	/**
	 * Asks the server about currentName and draws one line below the image area; the sentinel in
	 * slot 69 picks fixed text, otherwise slot 71 is formatted with the name and the reply. With y
	 * = 70 and ascent 14 the baseline is 70 + 200 + 20 + 14 = 304.
	 */
	private void drawFooter(final double y) throws IOException
	{
		final QueryString queryBuilder = new QueryString(stringTable[indexTable[68]]);
		queryBuilder.put(stringTable[indexTable[69]], currentName);
		final String response = HttpTransport.send(serverHost, queryBuilder);
		String labelText;
		if(response.equals(stringTable[indexTable[70]]))
		{
			labelText = stringTable[indexTable[71]];
		}
		else
		{
			labelText = String.format(stringTable[indexTable[72]], currentName, response);
		}
		final TextBlock footer = new TextBlock(labelText, (byte) 0);
		footer.setFont(stringTable[indexTable[73]]);
		final double margin = 20.0;
		final double imageSize = 200.0;
		final double yOffset = y + imageSize + margin + footer.getAscent();
		placeItem(footer, margin, yOffset);
	}
	/**
	 * Declared without initializers, so the static block at the end of the class makes the only
	 * assignment.
	 */
	private static String[] stringTable;
	private static int[] indexTable;

	// Builds the index and string tables used throughout the class
	private static void initTables()
	{
		// indexTable is filled first because the string table's length and every slot written
		// below are read from it; its last entry, 83, sizes stringTable to slots 0 through 82.
		indexTable = new int[85];
		indexTable[0] = 0;
		indexTable[1] = 15;
		indexTable[2] = 1;
		indexTable[3] = 2;
		indexTable[4] = 3;
		indexTable[5] = 4;
		indexTable[6] = 5;
		indexTable[7] = 6;
		indexTable[8] = 7;
		indexTable[9] = 8;
		indexTable[10] = 9;
		indexTable[11] = 10;
		indexTable[12] = 11;
		indexTable[13] = 12;
		indexTable[14] = 13;
		indexTable[15] = 14;
		indexTable[16] = 16;
		indexTable[17] = 17;
		indexTable[18] = 18;
		indexTable[19] = 19;
		indexTable[20] = 20;
		indexTable[21] = 21;
		indexTable[22] = 22;
		indexTable[23] = 23;
		indexTable[24] = 24;
		indexTable[25] = 25;
		indexTable[26] = 26;
		indexTable[27] = 27;
		indexTable[28] = 28;
		indexTable[29] = -1;
		indexTable[30] = 29;
		indexTable[31] = 30;
		indexTable[32] = 31;
		indexTable[33] = 32;
		indexTable[34] = 33;
		indexTable[35] = 34;
		indexTable[36] = 35;
		indexTable[37] = 36;
		indexTable[38] = 37;
		indexTable[39] = 38;
		indexTable[40] = 39;
		indexTable[41] = 40;
		indexTable[42] = 41;
		indexTable[43] = 42;
		indexTable[44] = 43;
		indexTable[45] = 44;
		indexTable[46] = 45;
		indexTable[47] = 46;
		indexTable[48] = 47;
		indexTable[49] = 48;
		indexTable[50] = 49;
		indexTable[51] = 50;
		indexTable[52] = 51;
		indexTable[53] = 52;
		indexTable[54] = 53;
		indexTable[55] = 54;
		indexTable[56] = 55;
		indexTable[57] = 56;
		indexTable[58] = 57;
		indexTable[59] = 58;
		indexTable[60] = 59;
		indexTable[61] = 60;
		indexTable[62] = 61;
		indexTable[63] = 62;
		indexTable[64] = 63;
		indexTable[65] = 64;
		indexTable[66] = 65;
		indexTable[67] = 66;
		indexTable[68] = 67;
		indexTable[69] = 68;
		indexTable[70] = 69;
		indexTable[71] = 70;
		indexTable[72] = 71;
		indexTable[73] = 72;
		indexTable[74] = 73;
		indexTable[75] = 74;
		indexTable[76] = 75;
		indexTable[77] = 76;
		indexTable[78] = 77;
		indexTable[79] = 78;
		indexTable[80] = 79;
		indexTable[81] = 80;
		indexTable[82] = 81;
		indexTable[83] = 82;
		indexTable[84] = 83;
		stringTable = new String[indexTable[84]];
		// Each slot is set by one of the three decoders; the two decrypting ones return null on
		// any exception, so a slot may hold null and fail later where it is compared or formatted.
		stringTable[indexTable[0]] = decryptDes("", "");
		stringTable[indexTable[2]] = xorDecode("", "");
		stringTable[indexTable[3]] = xorDecode("", "");
		stringTable[indexTable[4]] = xorDecode("", "");
		stringTable[indexTable[5]] = decryptDes("", "");
		stringTable[indexTable[6]] = decryptCipher("", "");
		stringTable[indexTable[7]] = xorDecode("", "");
		stringTable[indexTable[8]] = decryptCipher("", "");
		stringTable[indexTable[9]] = decryptDes("", "");
		stringTable[indexTable[10]] = decryptCipher("", "");
		stringTable[indexTable[11]] = decryptDes("", "");
		stringTable[indexTable[12]] = xorDecode("", "");
		stringTable[indexTable[13]] = decryptCipher("", "");
		stringTable[indexTable[14]] = xorDecode("", "");
		stringTable[indexTable[15]] = xorDecode("", "");
		stringTable[indexTable[1]] = xorDecode("", "");
		stringTable[indexTable[16]] = decryptCipher("", "");
		stringTable[indexTable[17]] = xorDecode("", "");
		stringTable[indexTable[18]] = xorDecode("", "");
		stringTable[indexTable[19]] = decryptCipher("", "");
		stringTable[indexTable[20]] = decryptCipher("", "");
		stringTable[indexTable[21]] = decryptDes("", "");
		stringTable[indexTable[22]] = xorDecode("", "");
		stringTable[indexTable[23]] = decryptCipher("", "");
		stringTable[indexTable[24]] = xorDecode("", "");
		stringTable[indexTable[25]] = xorDecode("", "");
		stringTable[indexTable[26]] = decryptCipher("", "");
		stringTable[indexTable[27]] = xorDecode("", "");
		stringTable[indexTable[28]] = decryptCipher("", "");
		stringTable[indexTable[30]] = decryptCipher("", "");
		stringTable[indexTable[31]] = xorDecode("", "");
		stringTable[indexTable[32]] = xorDecode("", "");
		stringTable[indexTable[33]] = decryptCipher("", "");
		stringTable[indexTable[34]] = xorDecode("", "");
		stringTable[indexTable[35]] = xorDecode("", "");
		stringTable[indexTable[36]] = xorDecode("", "");
		stringTable[indexTable[37]] = decryptDes("", "");
		stringTable[indexTable[38]] = decryptDes("", "");
		stringTable[indexTable[39]] = xorDecode("", "");
		stringTable[indexTable[40]] = decryptDes("", "");
		stringTable[indexTable[41]] = xorDecode("", "");
		stringTable[indexTable[42]] = decryptDes("", "");
		stringTable[indexTable[43]] = decryptDes("", "");
		stringTable[indexTable[44]] = xorDecode("", "");
		stringTable[indexTable[45]] = decryptDes("", "");
		stringTable[indexTable[46]] = decryptDes("", "");
		stringTable[indexTable[47]] = xorDecode("", "");
		stringTable[indexTable[48]] = decryptCipher("", "");
		stringTable[indexTable[49]] = decryptCipher("", "");
		stringTable[indexTable[50]] = xorDecode("", "");
		stringTable[indexTable[51]] = decryptCipher("", "");
		stringTable[indexTable[52]] = decryptDes("", "");
		stringTable[indexTable[53]] = xorDecode("", "");
		stringTable[indexTable[54]] = decryptCipher("", "");
		stringTable[indexTable[55]] = decryptDes("", "");
		stringTable[indexTable[56]] = decryptDes("", "");
		stringTable[indexTable[57]] = xorDecode("", "");
		stringTable[indexTable[58]] = xorDecode("", "");
		stringTable[indexTable[59]] = decryptCipher("", "");
		stringTable[indexTable[60]] = xorDecode("", "");
		stringTable[indexTable[61]] = decryptDes("", "");
		stringTable[indexTable[62]] = decryptDes("", "");
		stringTable[indexTable[63]] = decryptDes("", "");
		stringTable[indexTable[64]] = xorDecode("", "");
		stringTable[indexTable[65]] = xorDecode("", "");
		stringTable[indexTable[66]] = decryptDes("", "");
		stringTable[indexTable[67]] = decryptDes("", "");
		stringTable[indexTable[68]] = xorDecode("", "");
		stringTable[indexTable[69]] = decryptDes("", "");
		stringTable[indexTable[70]] = decryptDes("", "");
		stringTable[indexTable[71]] = xorDecode("", "");
		stringTable[indexTable[72]] = decryptCipher("", "");
		stringTable[indexTable[73]] = decryptDes("", "");
		stringTable[indexTable[74]] = decryptDes("", "");
		stringTable[indexTable[75]] = decryptCipher("", "");
		stringTable[indexTable[76]] = decryptDes("", "");
		stringTable[indexTable[77]] = xorDecode("", "");
		stringTable[indexTable[78]] = xorDecode("", "");
		stringTable[indexTable[79]] = xorDecode("", "");
		stringTable[indexTable[80]] = xorDecode("", "");
		stringTable[indexTable[81]] = xorDecode("", "");
		stringTable[indexTable[82]] = xorDecode("", "");
		stringTable[indexTable[83]] = xorDecode("", "");
		// The default host is read from the last slot, so this assignment has to stay after the
		// fill.
		serverHost = stringTable[indexTable[83]];
	}

	/**
	 * Runs once at class initialization, before main and before any instance field initializer
	 * reads the tables.
	 */
	static
	{
		initTables();
	}
}
