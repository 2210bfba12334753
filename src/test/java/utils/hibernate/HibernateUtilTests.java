/*
 * Checks that HibernateUtil works inside the transaction of an open HibernateManagementSession and
 * begins and commits its own when none is running. It also checks that Umuser equality follows its
 * key as the assertions describe.
 */
package utils.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.hibernate.Session;
import org.junit.Test;

import com.synezo.hibernate.util.HibernateManagementSessionFactory;
import com.synezo.usermanagement.entity.Umgroup;
import com.synezo.usermanagement.entity.Umuser;

import testsupport.DatabaseTests;

public class HibernateUtilTests extends DatabaseTests {

    @Test
    public void joinsTheTransactionOfTheOpenSession() throws Exception {
        assertSame(HibernateManagementSessionFactory.getCurrentSession(), HibernateUtil.getSession());
        String name = unique("joined");
        um.newGroup(name, "joins");
        // The library's own commit leaves the outer transaction running, so rolling that back
        // below discards the new group.
        assertTrue("the library's commit leaves the console's transaction running",
                session.getTransaction().isActive());
        session.rollbackTransaction();
        assertFalse(session.getTransaction().wasCommitted());
        // Clears the session so exists reads the database rather than the object just created.
        HibernateUtil.getSession().clear();
        assertFalse(um.exists(Umgroup.class, name));
    }

    @Test
    public void beginsAndCommitsItsOwnWithoutAnOpenTransaction() throws Exception {
        session.rollbackTransaction();
        String name = unique("own");
        // This group is committed and stays after the test, hence the unique name.
        um.newGroup(name, "commits");
        assertFalse(HibernateUtil.getSession().getTransaction().isActive());
        session.close();
        assertNull(HibernateManagementSessionFactory.getCurrentSession());
        Session opened = HibernateUtil.getSession();
        assertTrue("committed, and seen from the session opened for a caller without one",
                um.exists(Umgroup.class, name));
        opened.close();
        // Reopens a session with a transaction so that close in the superclass has one to work on.
        open();
    }

    @Test
    public void keysCompareAsTheDatabaseDoes() throws Exception {
        // The assertions expect ids to compare without regard to case or trailing spaces, with
        // equal hash codes, while an Umgroup with the same id is never equal to the user.
        assertEquals(new Umuser("Alice ", "x", null), new Umuser("alice", "y", null));
        assertEquals(new Umuser("Alice ", "x", null).hashCode(), new Umuser("alice", "y", null).hashCode());
        assertFalse(new Umuser("alice", "x", null).equals(new Umgroup("alice", "")));
    }
}
