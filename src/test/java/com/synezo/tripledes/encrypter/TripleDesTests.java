/*
 * Tests DoEncrypt, built with no key argument or with a given SecretKey: round trips, decryption
 * of text it didn't encrypt, separation between keys, the console driver and the key generator's
 * output.
 */
package com.synezo.tripledes.encrypter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.junit.Test;

import testsupport.Console;

public class TripleDesTests {

    @Test
    public void roundTripWithTheFixedKey() {
        DoEncrypt encrypt = new DoEncrypt();
        String encrypted = encrypt.encrypt("secret text");
        assertNotEquals("secret text", encrypted);
        assertEquals("secret text", encrypt.decrypt(encrypted));
    }

    @Test
    public void textThatIsNotEncryptedDecryptsToNull() {
        assertNull(new DoEncrypt().decrypt("not encrypted!"));
        // The first string holds characters outside the Base64 alphabet and the second only looks
        // like encrypt output; both must yield null, not garbled text.
        assertNull(new DoEncrypt().decrypt("QUJDREVGR0g="));
    }

    @Test
    public void onlyTheGivenKeyDecrypts() throws Exception {
        SecretKey key = KeyGenerator.getInstance("DESede").generateKey();
        String encrypted = new DoEncrypt(key).encrypt("hello");
        assertEquals("hello", new DoEncrypt(key).decrypt(encrypted));
        // assertNotEquals passes whether the other key gives null or different text.
        assertNotEquals("hello", new DoEncrypt().decrypt(encrypted));
    }

    @Test
    public void consoleEncryptsAndDecrypts() throws Exception {
        String encrypted = new DoEncrypt().encrypt("hello world");
        String out = Console.run(EncrypterTest.class, "e", "hello world", "d", encrypted, "d", "garbage", "x", "s");
        assertTrue(out.contains("String encrypted: " + encrypted));
        assertTrue(out.contains("String decrypted: hello world"));
        assertTrue(out.contains("String decrypted: null"));
        assertTrue(out.contains("Wrong code man!"));
    }

    @Test
    public void keyGeneratorPrintsTheKeyBytes() throws Exception {
        String[] bytes = Console.run(TripleDESKeyGenerator.class).trim().split(" ");
        // A DESede key is 24 bytes; each printed token must parse as a Java byte, -128 to 127, or
        // parseByte throws and fails the test.
        assertEquals(24, bytes.length);
        for (String b : bytes)
            Byte.parseByte(b);
    }
}
