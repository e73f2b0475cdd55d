/*
 * Runs one named report action for an ActorBase on whatever thread executes it. It matches the
 * action text against two stored strings and then either saves a report or opens a report dialog,
 * each with a fresh progress bar. When the action throws, it hides the bar and sends a readable
 * error message to the first available input channel, so the exception does not escape run.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class CommandTask implements Runnable
{
	private ActorBase program;
	private String action;
	
	public CommandTask(ActorBase program, String action)
	{
		this.program = program;
		this.action = action;
	}
	
	/**
	 * Hashes the key text and keeps the first constants[3] = 8 bytes of the digest as the DES key;
	 * constants[2] = 2 is Cipher.DECRYPT_MODE. Any failure prints a stack trace and returns null.
	 */
	private static String decryptDes(String encoded, String key) {
		try {
			byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
			java.security.MessageDigest digest = java.security.MessageDigest.getInstance("");
			keyBytes = digest.digest(keyBytes);  
			keyBytes = Arrays.copyOf(keyBytes, constants[3]);  
			javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(keyBytes, "DES");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
			cipher.init(constants[2], secretKey);
			byte[] decodedText = java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
			byte[] plainText = cipher.doFinal(decodedText);
			return new String(plainText, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public void run()
	{
		ProgressBarUtils bar = new ProgressBarUtils(program);
		java.io.StringWriter trace = new java.io.StringWriter();
		java.io.PrintWriter traceWriter = new java.io.PrintWriter(trace);
		try
		{
			// An action matching neither string does nothing. A null action makes equals throw
			// NullPointerException inside the try, so it is reported through a channel like any
			// other failure.
			if (action.equals(strings[constants[0]]) )
				AppletUtils.saveReport(program, bar.bar);
			else if (action.equals(strings[constants[1]]) )
				AppletUtils.showReportDialog(program, bar.bar);
		}
		catch (Exception e)
		{
			bar.setVisible(constants[0] != 0);
			// The channel is picked in priority order: the program's own, then its fallback, then
			// the shared default.
			InputChannel channel = program.channel;
			if (channel == null)
				channel = program.fallbackChannel;
			if (channel == null)
				channel = BaseComponent.defaultChannel;				
			String message = e.getMessage();
			// A WrappedException already carries the text to show, so its message is sent
			// unchanged. Any other exception is sent as its toString followed by the first stack
			// frame, for example the exception line joined to its first "at ..." line.
			if (!(e instanceof WrappedException))
			{
				message = e + "";
				e.printStackTrace(traceWriter);
				traceWriter.close();
				try
				{
					// append the first stack frame to the exception text
					BufferedReader reader = new BufferedReader(new StringReader(trace.toString()));
					// Skips the first trace line, which repeats the exception text that message
					// already holds.
					reader.readLine(); 
					message += reader.readLine();
				}
				catch (IOException ex)
				{
				}
			}
			channel.sendInput(message);
		}
	}

	/**
	 * Like decryptDes, but the full digest is passed as a Blowfish key with no truncation.
	 */
	private static String decryptBlowfish(String encoded, String key) {
		try {
			byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
			java.security.MessageDigest digest = java.security.MessageDigest.getInstance("");
			keyBytes = digest.digest(keyBytes);
			javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(keyBytes, "Blowfish");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("Blowfish");
			cipher.init(constants[2], secretKey);
			byte[] decodedText = java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
			byte[] plainText = cipher.doFinal(decodedText);
			return new String(plainText, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static int[] constants;
	static 
	{
		constants = new int[4];
		constants[0] = 0x0;
		constants[1] = 0x1;
		constants[2] = 0x2;
		constants[3] = 0x8;
	}
	
	private static String[] strings;
	static 
	{
		// constants[2] is 2, one slot per stored action string. This block runs after the
		// constants block because static blocks run in source order.
		strings = new String[constants[2]];
		strings[constants[0]] = decryptBlowfish("", "");
		strings[constants[1]] = decryptDes("", "");
	}
}
