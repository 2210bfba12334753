/*
 * Checked exception for integer dates that fail validation. The int-based constructors build
 * messages such as "13 is not a valid month" from (13, "month"). The others take a ready-made
 * message, and each form can carry a cause.
 */
package com.synezo.dateconversion;

public class IntDateFormatException extends Exception
{
    public IntDateFormatException( int value, String type)
    {
        super( "" + value + " is not a valid " + type);
    }

    public IntDateFormatException( int value, String type, Throwable e)
    {
        super( "" + value + " is not a valid " + type, e);
    }

    public IntDateFormatException( String message)
    {
        super( message);
    }

    public IntDateFormatException( String message, Throwable e)
    {
        super( message, e);
    }
}
