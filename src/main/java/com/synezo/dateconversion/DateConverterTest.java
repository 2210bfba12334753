/*
 * Offers a numbered console menu whose options run DateConverter.fromIntToStringCute on either a
 * typed integer or the value from getCurrentIntDate. Each option then prints both the int and the
 * formatted form. A single static reader serves main and testConvertToString. Conversion errors
 * are caught and printed inside each option, so the menu keeps running.
 */
package com.synezo.dateconversion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Tests the DateConvertor class.
 */
public class DateConverterTest
{
    /**
     * Created when the class loads, so it is ready before main reads the menu choice.
     */
    private static InputStreamReader isr = new InputStreamReader( System.in);
    private static BufferedReader stdin = new BufferedReader( isr);

    public static void main(String[] args) throws IntDateFormatException, IOException
    {
        System.out.println("This is the DateConversor test.");

        // Starts at -1 so the loop body runs at least once; only a parsed 0 ends it.
        int choice = -1;
        String input = null;

        while (choice != 0)
        {
            System.out.println();
            System.out.println("Please, select one of the following options: ");
            System.out.println();
            System.out.println("1. Define new date and view it as a string");
            System.out.println("2. Get current date and view it as a string");
            System.out.println();
            System.out.println("0. Exit test");

            input = stdin.readLine();
            // Without this break, parseInt(null) would throw NumberFormatException on every pass
            // and the menu would repeat forever at end of input.
            if (input == null) break;
            boolean parsed = true;
            try
            {
                choice = Integer.parseInt(input);
            }
            catch (NumberFormatException e)
            {
                System.out.println( "Format error: " + e);
                // choice keeps its last parsed value, so after "1" then "x" it is still 1 and the
                // loop goes on.
                parsed = false;
            }

            if (parsed)
            {
                switch (choice)
                {
                    case 1:
                        testConvertToString();
                        break;
                    case 2:
                        testGetCurrentDate();
                        break;
                    // Unlisted numbers, including 0, do nothing here; a 0 then ends the while
                    // loop.
                    default:
                        break;
                }
            }
        }

        System.out.println("Cya soon!");
    }

    private static void testGetCurrentDate()
    {
        int date = 0;

        try
        {
            date = DateConverter.getCurrentIntDate();
            // Any IntDateFormatException comes from this call, so date already holds the value
            // being reported in the handler.
            String dt = DateConverter.fromIntToStringCute( date);

            System.out.println( "The current date as an int is " + date + ".");
            System.out.println( "Cute form: " + dt + ".");
        }
        catch (IntDateFormatException e)
        {
            System.out.println( date + " is not in the appropiate format. "
                    + e);
        }
    }

    private static void testConvertToString() throws IOException
    {
        System.out.println( "Please write the date to convert: ");
        String input = stdin.readLine();
        
        int date = 0;
        try
        {
            date = Integer.parseInt( input);
            // A parsed integer can still fail here, for example 123, whose three digits fail the
            // eight-digit length check.
            String dt = DateConverter.fromIntToStringCute( date);

            System.out.println( "The current date as an int is " + date + ".");
            System.out.println( "Cute form: " + dt + ".");
        }
        catch (IntDateFormatException e)
        {
            System.out.println( input + " is not in the appropiate format. "
                    + e);
        }
        catch (NumberFormatException e)
        {
            System.out.println( input + " is not a string. " + e);
        }
    }

}
