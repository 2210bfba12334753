/*
 * Computes MD5 digests of strings, either as raw bytes or as a string with one character per
 * digest byte. getInstance lazily creates and then returns one shared instance. Each instance owns
 * its own MessageDigest.
 */
package com.synezo.md5.encrypter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5encrypter
{

	private static MD5encrypter enc;
	private MessageDigest md = null;
	
	public static MD5encrypter getInstance()
	{
		if( enc == null)
		{
			enc = new MD5encrypter();
		}
		
		return enc;
	}

	public MD5encrypter()
	{
		try
		{
			md = MessageDigest.getInstance( "MD5");
		}
		catch( NoSuchAlgorithmException nsae)
		{
			// If MD5 is unavailable, md stays null and the error is only printed.
			nsae.printStackTrace();
		}
	}
	
	public String encryptAsString( String s)
	{
		// digest resets the MessageDigest after each call, so successive calls do not mix inputs;
		// getBytes uses the platform default charset.
		byte[] encrypted = md.digest( s.getBytes());
		// One char for each digest byte, so no byte is lost.
		return new String( encrypted, StandardCharsets.ISO_8859_1);
	}
	
	public byte[] encrypt( String s)
	{
		return md.digest( s.getBytes());
	}

}
