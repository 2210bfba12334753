/*
 * Checked exception for serialization failures. The Object constructors put the object's toString
 * into the message. The byte[] overload is chosen whenever the argument's static type is byte[].
 */
package com.synezo.serializer;

public class SerializerException extends Exception
{
    public SerializerException( Object object)
    {
        super( "Error when serializing the object: '" + object + "'.");
    }

    public SerializerException( Object object, Throwable e)
    {
        super( "Error when serializing the object: '" + object + "'.", e);
    }

    public SerializerException( byte[] data, Throwable e)
    {
        // Concatenating an array inserts its type and identity hash, not its contents.
        super( "Error when deserializing the byte array " + data + ".", e);
    }
}
