/*
 * Generates a random Triple DES key with the default DESede KeyGenerator. Its encoded bytes are
 * printed as signed decimal numbers separated by spaces on one line, with no trailing newline.
 */
package com.synezo.tripledes.encrypter;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class TripleDESKeyGenerator

{

    public static void main(String[] args) throws NoSuchAlgorithmException

    {

        // Generate a Triple DES key and print its bytes.

        KeyGenerator desEdeGen = KeyGenerator.getInstance("DESede");

        SecretKey key = desEdeGen.generateKey();

        

        byte[] bytes = key.getEncoded();        

        for( int i=0; i<bytes.length ; i++)
        {
        	System.out.print( bytes[i] + " ");
        }

    }

}
