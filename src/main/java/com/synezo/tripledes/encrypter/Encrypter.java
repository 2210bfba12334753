package com.synezo.tripledes.encrypter;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * Encrypts and decrypts text with Triple DES; the encrypted text is written in Base64.
 */
public class Encrypter
{
    private SecretKey key;

    public Encrypter(SecretKey key)
    {
        this.key = key;
    }

    public String encrypt(String text)
    {
        try
        {
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(encrypted);
        }
        catch (GeneralSecurityException e)
        {
            return null;
        }
    }

    /**
     * @return the text, or null when the given text is not one that encrypt returned.
     */
    public String decrypt(String text)
    {
        try
        {
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(text));
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (GeneralSecurityException | IllegalArgumentException e)
        {
            return null;
        }
    }
}
