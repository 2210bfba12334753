/*
 * Holds the fixed 24-byte array that DoEncrypt's no-argument constructor wraps as its DESede key.
 */
package com.synezo.tripledes.encrypter;

public class DoEncryptTest
{
    // 24-byte Triple DES key.
    private static byte[] key =
    {
         0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };    

	public static byte[] getKey()
	{
		return key;
	}

}
