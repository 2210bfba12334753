/*
 * Runs a console loop that reads a command from standard input and, on "c", reads two lines, turns
 * each into bytes with the platform's default charset and prints what ByteArrayComparer.compare
 * returns for them. The loop ends on "e" or at end of input. main must set the shared reader
 * before compareByteArrays runs, since that method reads from it.
 */
package com.synezo.comparer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ByteArrayComparerTest
{
    // The one reader of standard input, opened by main and read by compareByteArrays too.
    private static BufferedReader stdin;

    public static void main(String[] args) throws IOException
    {
        InputStreamReader isr = new InputStreamReader(System.in);
        stdin = new BufferedReader(isr);
        String input = null;
        System.out.print("What u wanna do? (c - compare, e - exit)  ");
        input = stdin.readLine();
        // The null check comes first because readLine returns null at end of input; this ends the
        // loop instead of calling equals on null.
        while (input != null && !input.equals("e"))
        {
            if (input.equals("c"))
            {
                compareByteArrays();
            }
            else
            {
                System.out.println("Wrong code, man");
            }

            System.out.println();
            System.out.print("What u wanna do? (c - compare, e - exit)  ");
            input = stdin.readLine();
        }
        System.out.println("Cya soon!");
    }

    private static void compareByteArrays() throws IOException
    {
        String input = null;

        System.out.print("First byte array:  ");
        input = stdin.readLine();
        // getBytes uses the platform default charset, so text outside ASCII may give different
        // bytes on different systems.
        byte[] first = new String(input).getBytes();

        System.out.print("Second byte array: ");
        input = stdin.readLine();
        byte[] second = new String(input).getBytes();

        System.out.println( "Are the two arrays equal?? " + ByteArrayComparer.compare( first, second));

    }

}
