package com.synezo.comparer;

import java.util.Arrays;

/**
 * Compares two byte arrays by their contents.
 */
public class ByteArrayComparer
{
    /**
     * @return true when both arrays hold the same bytes in the same order.
     */
    public static boolean compare(byte[] first, byte[] second)
    {
        return Arrays.equals(first, second);
    }
}
