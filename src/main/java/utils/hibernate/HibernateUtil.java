package utils.hibernate;

import org.hibernate.Session;
import org.hibernate.Transaction;

import com.synezo.hibernate.util.HibernateManagementSessionFactory;

/**
 * Gives the library the current session of the thread, and transactions that join the one
 * already running on it.
 */
public class HibernateUtil {

    /** The transaction that beginTransaction began itself, to be ended by commitTransaction. */
    private static final ThreadLocal<Transaction> own = new ThreadLocal<Transaction>();

    /**
     * @return the current session of this thread, opened when the thread has none.
     */
    public static Session getSession() {
        if (HibernateManagementSessionFactory.getCurrentSession() == null)
            HibernateManagementSessionFactory.getInstance().openHibernateManagementSession();
        return HibernateManagementSessionFactory.getCurrentSession();
    }

    /**
     * Joins the transaction running on the current session, or begins one.
     */
    public static void beginTransaction() {
        Session session = getSession();
        if (session.getTransaction().isActive())
            own.remove();
        else
            own.set(session.beginTransaction());
    }

    /**
     * Commits the transaction that beginTransaction began; a joined one is left to its owner.
     */
    public static void commitTransaction() {
        Transaction transaction = own.get();
        if (transaction != null) {
            own.remove();
            transaction.commit();
        }
    }
}
