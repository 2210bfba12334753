package testsupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import com.synezo.hibernate.util.HibernateManagementSession;
import com.synezo.hibernate.util.HibernateManagementSessionFactory;
import com.synezo.usermanagement.api.UserManagement;
import com.synezo.usermanagement.entity.Umuser;

import container.EtcClassLoader;
import utils.database.DataBaseAdmin;

/**
 * Each test runs inside a HibernateManagementSession with a transaction, as the console joins
 * the library, and is rolled back after it. The start's loaders read ../etc/ through the
 * container's stand-in class loader.
 */
public abstract class DatabaseTests {

    protected static UserManagement um;
    protected HibernateManagementSession session;

    @BeforeClass
    public static void start() throws Exception {
        Thread thread = Thread.currentThread();
        if (!(thread.getContextClassLoader() instanceof EtcClassLoader))
            thread.setContextClassLoader(new EtcClassLoader(DataBaseAdmin.class, thread.getContextClassLoader()));
        um = UserManagement.singleton();
        HibernateManagementSessionFactory.setConfigFileLocation("");
    }

    @Before
    public void open() {
        session = HibernateManagementSessionFactory.getInstance().openHibernateManagementSession();
        session.beginTransaction();
    }

    @After
    public void close() {
        if (session.getTransaction().isActive())
            session.rollbackTransaction();
        session.close();
    }

    /** A new user with the language "ca". */
    protected static Umuser newUser(String password) throws Exception {
        return um.newUser(unique("user"), password, um.getLanguage("ca"));
    }

    /** A name that no earlier run has used. */
    protected static String unique(String prefix) {
        return prefix + System.nanoTime();
    }
}
