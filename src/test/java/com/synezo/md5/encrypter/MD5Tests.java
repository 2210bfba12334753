/*
 * Runs the MD5 console driver with typed lines and expects its menu, the digest of abc printed by
 * Arrays.toString as signed bytes, an unknown-code message and the farewell.
 */
package com.synezo.md5.encrypter;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import testsupport.Console;

public class MD5Tests {

    @Test
    public void consolePrintsTheDigestBytes() throws Exception {
        // MD5("abc") = 900150983cd24fb0d6963f7d28e17f72
        byte[] digest = {-112, 1, 80, -104, 60, -46, 79, -80, -42, -106, 63, 125, 40, -31, 127, 114};
        String out = Console.run(MD5encrypterTest.class, "s", "1", "abc", "7", "0");
        assertTrue(out.contains("01. Encrypt a string"));
        assertTrue(out.contains("String to encrypt: " + Arrays.toString(digest)));
        assertTrue(out.contains("Wrong code, man!"));
        assertTrue(out.contains("Cya soon!"));
    }
}
