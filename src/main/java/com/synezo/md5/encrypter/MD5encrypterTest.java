/*
 * Runs a console loop that shows a menu on "s", parses any other line as a number, and on 1 prints
 * the MD5 digest of a typed string. The digest is printed as a list of signed byte values. The
 * encrypter comes from the shared MD5encrypter instance. main must set the shared reader before
 * encrypt is called, since encrypt reads from it.
 */
package com.synezo.md5.encrypter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MD5encrypterTest
{
	/**
	 * Initialised when the class loads, so the shared instance exists before main runs.
	 */
	private static MD5encrypter enc = MD5encrypter.getInstance();
	// The one reader of standard input, opened by main and read by encrypt too.
	private static BufferedReader stdin;
		
	public static void main( String[] args) throws Exception
	{
		System.out.println( "Welcome to the MD5 encrypter test application");
		
		InputStreamReader isr = new InputStreamReader( System.in);
		stdin = new BufferedReader( isr);
		
		// Starts at -1 so the loop runs at least once; a parsed 0 ends it.
		int choice = -1;
		String input = null;
		
		while (choice != 0)
		{
            System.out.println();
            System.out.print("Option(s - show ops): ");
            
            input = stdin.readLine();
            // End of input gives null; breaking here stops the loop from trying to parse it.
            if( input == null) break;
            
            if( input.equals( "s"))
            {
            	System.out.println( "01. Encrypt a string");
                System.out.println();
                System.out.println( "0. Exit test");
                // Skips parsing so "s" is not reported as a format error and choice keeps its
                // value.
                continue;
            }
            
            boolean parsed = true;
            
            try
            {
                choice = Integer.parseInt(input);
			}
			catch( NumberFormatException e)
			{
				System.out.println( "Format error: " + e);
				// choice keeps its previous value, so the while condition is judged on the last
				// valid number.
				parsed = false;
			}
			
			if( parsed)
			{
				switch( choice)
				{
					case 0:
						// Only prints the farewell; the loop ends because the while condition sees
						// choice 0.
						System.out.println( "Cya soon!");
						break;
					case 1:
						encrypt();
						break;
					default:
						System.out.println( "Wrong code, man!");
						break;
				}
			}
		}
	}
	
	private static void encrypt() throws IOException
	{
		String input = null;
		
		System.out.print( "String to encrypt: ");
		input = stdin.readLine();
			
		// An MD5 digest is 16 bytes; Arrays.toString prints each byte as a signed value from -128
		// to 127.
		System.out.println( java.util.Arrays.toString( enc.encrypt( input)));
	}
}
