package com.synezo.hibernate.util;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * A Hibernate session opened by HibernateManagementSessionFactory, current in its thread until it
 * is closed.
 */
public class HibernateManagementSession {

    private Session session;
    private Transaction transaction = null;

    HibernateManagementSession(Session session) {
        this.session = session;
    }

    public void beginTransaction() {
        transaction = session.beginTransaction();
    }

    public void commitTransaction() {
        transaction.commit();
    }

    public void rollbackTransaction() {
        transaction.rollback();
    }

    /**
     * @return the transaction that this session began, or null if it hasn't begun one.
     */
    public Transaction getTransaction() {
        return transaction;
    }

    public void close() {
        HibernateManagementSessionFactory.closed(session);
        session.close();
    }
}
