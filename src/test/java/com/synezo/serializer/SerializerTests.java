/*
 * Checks that Serializer.Deserialize restores what Serialize wrote, compared with equals, and that
 * bytes not written by Serialize raise SerializerException.
 */
package com.synezo.serializer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SerializerTests {

    @Test
    public void roundTrip() throws Exception {
        assertEquals(1234567L, Serializer.Deserialize(Serializer.Serialize(1234567L)));
        assertEquals("key", Serializer.Deserialize(Serializer.Serialize("key")));
    }

    @Test(expected = SerializerException.class)
    public void bytesThatAreNoObjectFail() throws Exception {
        Serializer.Deserialize(new byte[] {1, 2, 3});
    }
}
