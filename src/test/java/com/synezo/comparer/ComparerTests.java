/*
 * Checks ByteArrayComparer on byte arrays directly and through its console driver, whose printed
 * output from the typed lines given to Console.run is searched for the expected messages.
 */
package com.synezo.comparer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.Console;

public class ComparerTests {

    @Test
    public void comparesTheBytes() {
        assertTrue(ByteArrayComparer.compare(new byte[] {1, 2, 3}, new byte[] {1, 2, 3}));
        assertFalse(ByteArrayComparer.compare(new byte[] {1, 2, 3}, new byte[] {1, 2, 4}));
        // Arrays of different length are unequal even when one is a prefix of the other.
        assertFalse(ByteArrayComparer.compare(new byte[] {1, 2}, new byte[] {1, 2, 3}));
    }

    @Test
    public void consoleComparesTypedLines() throws Exception {
        String out = Console.run(ByteArrayComparerTest.class, "c", "abc", "abc", "c", "abc", "abd", "x", "e");
        assertTrue(out.contains("Are the two arrays equal?? true"));
        assertTrue(out.contains("Are the two arrays equal?? false"));
        assertTrue(out.contains("Wrong code, man"));
        assertTrue(out.contains("Cya soon!"));
    }
}
