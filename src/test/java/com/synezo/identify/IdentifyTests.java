/*
 * Checks IdentifyManager_Plain against the database, including that a query failure surfaces as
 * identifyException.
 */
package com.synezo.identify;

import static org.junit.Assert.assertEquals;

import org.hibernate.Session;
import org.junit.Test;

import com.synezo.usermanagement.permission.MainTable;
import com.synezo.usermanagement.permission.TypeInstance;

import testsupport.DatabaseTests;
import utils.hibernate.HibernateUtil;

public class IdentifyTests extends DatabaseTests {

    @Test
    public void givesOneMoreThanTheHighestNumericId() throws Exception {
        Session s = HibernateUtil.getSession();
        MainTable mt = new MainTable(unique("idtable"));
        s.save(mt);
        String first = IdentifyManager_Plain.singleton().getId(s, new TypeInstance());
        s.save(new TypeInstance("t", new byte[] {1}, mt, first));
        // This id fails Long.parseLong, so getId skips it; if first were 5, next must be 6.
        s.save(new TypeInstance("t", new byte[] {2}, mt, "not-a-number"));
        String next = IdentifyManager_Plain.singleton().getId(s, new TypeInstance());
        assertEquals(Long.parseLong(first) + 1, Long.parseLong(next));
    }

    @Test(expected = identifyException.class)
    public void aClosedSessionFails() throws Exception {
        Session closed = HibernateUtil.getSession();
        // closed is expected to be the Session the inherited session wraps, so closing that one
        // makes the query inside getId fail; open() gives the rest of the test a new session.
        session.close();
        open();
        IdentifyManager_Plain.singleton().getId(closed, new TypeInstance());
    }
}
