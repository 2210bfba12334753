package com.synezo.hibernate.util;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

import utils.database.CodesAdministrator;
import utils.database.DataBaseAdmin;

/**
 * The one factory of Hibernate sessions. Each thread has at most one current session: the last
 * one it opened and hasn't closed.
 */
public class HibernateManagementSessionFactory {

    private static String configFileLocation = "";
    private static HibernateManagementSessionFactory instance = null;
    private static final ThreadLocal<Session> current = new ThreadLocal<Session>();

    private SessionFactory sessionFactory;

    /**
     * @param location where the Hibernate configuration is read from; "" means hibernate.cfg.xml
     * at the root of the class path.
     */
    public static void setConfigFileLocation(String location) {
        configFileLocation = location;
    }

    /**
     * The first call reads the configuration, creates the database if it is missing and builds
     * the session factory, updating the schema; then it loads the category values and the bean
     * codes, in a session that it closes.
     */
    public static synchronized HibernateManagementSessionFactory getInstance() {
        if (instance == null) {
            Configuration cfg = new Configuration();
            if (configFileLocation == null || configFileLocation.length() == 0)
                cfg.configure();
            else
                cfg.configure(configFileLocation);
            DataBaseAdmin.singleton().createDataBase(cfg.getProperties());
            cfg.setProperty("hibernate.hbm2ddl.auto", "update");
            instance = new HibernateManagementSessionFactory();
            instance.sessionFactory = cfg.buildSessionFactory();
            HibernateManagementSession loading = instance.openHibernateManagementSession();
            try {
                DataBaseAdmin.singleton().insertCategoryValues();
                CodesAdministrator.singleton().insertCodes();
            } finally {
                loading.close();
            }
        }
        return instance;
    }

    /**
     * Opens a session and makes it the current one of this thread.
     */
    public HibernateManagementSession openHibernateManagementSession() {
        Session session = sessionFactory.openSession();
        current.set(session);
        return new HibernateManagementSession(session);
    }

    /**
     * @return the current session of this thread, or null if it has none.
     */
    public static Session getCurrentSession() {
        return current.get();
    }

    static void closed(Session session) {
        if (current.get() == session)
            current.remove();
    }
}
