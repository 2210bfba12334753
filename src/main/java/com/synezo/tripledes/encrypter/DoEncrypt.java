/*
 * Wraps an Encrypter built around a DESede key, which is either the fixed key from DoEncryptTest
 * or one passed in. encrypt and decrypt hand their strings straight to that Encrypter.
 */
package com.synezo.tripledes.encrypter;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DoEncrypt
{
       
    private SecretKey key;
    private Encrypter encrypter;
       
    public DoEncrypt()
    {
		// Use the fixed key stored in DoEncryptTest.
		byte[] keyBytes = DoEncryptTest.getKey();
		// "DESede" is the JCA name for Triple DES, which takes a 24-byte key.
		key = new SecretKeySpec(keyBytes, "DESede");

		// Create encrypter/decrypter class
		encrypter = new Encrypter(key);
    }

    public DoEncrypt(SecretKey key)
    {
    	this.key = key;
    	encrypter = new Encrypter( key);
    }
   
	public Encrypter getEncrypter()
	{
		return encrypter;
	}

	public void setEncrypter(Encrypter encrypter)
	{
		this.encrypter = encrypter;
	}

	public SecretKey getKey()
	{
		return key;
	}

	public void setKey(SecretKey key)
	{
		// Replaces only the stored key; the encrypter is not rebuilt, so encrypt and decrypt keep
		// using the Encrypter made at construction or set through setEncrypter.
		this.key = key;
	}

	public String encrypt( String password)
	{
        // Encrypt
        String encrypted = encrypter.encrypt(password);
       
        return encrypted;
	}

    public String decrypt(String encryptedPass)
    {
        String decrypted = encrypter.decrypt(encryptedPass);

        return decrypted;
    }
}
