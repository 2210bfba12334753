/*
 * Turns a Serializable object into bytes with Java object serialization, and turns such bytes back
 * into an object. Each IOException is wrapped in a SerializerException that carries the object or
 * the byte array involved. ClassNotFoundException from reading passes through unchanged.
 */
package com.synezo.serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Serializer
{
    public static byte[] Serialize(Serializable object) throws SerializerException
    {
        try
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutput out = new ObjectOutputStream(bos);
            out.writeObject(object);
            // Closing flushes the ObjectOutputStream's buffered data into bos; toByteArray before
            // that could return incomplete bytes.
            out.close();

            return bos.toByteArray();
        }
        catch (IOException e)
        {
            throw new SerializerException( object, e);
        }
    }

    public static Serializable Deserialize(byte[] data) throws ClassNotFoundException, SerializerException
    {
        try
        {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            Serializable object = (Serializable) in.readObject();
            in.close();

            return object;
        }
        catch (IOException e)
        {
            // data has the static type byte[], so this call uses SerializerException's byte-array
            // constructor.
            throw new SerializerException( data, e);
        }
    }
}
