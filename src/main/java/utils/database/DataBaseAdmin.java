/*
 * Two setup steps. One creates a database over a plain JDBC connection built from Hibernate-style
 * connection properties. The other fills tables from ../etc/categoryvalues.xml, where each
 * category element names its table in tableName and each child row becomes one INSERT. Duplicate
 * rows are logged at debug level, and a missing file just ends the run.
 */
package utils.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLIntegrityConstraintViolationException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.hibernate.util.ConfigHelper;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import utils.hibernate.HibernateUtil;

public class DataBaseAdmin {

    private static DataBaseAdmin home = null;
    private static Logger log = Logger.getLogger(DataBaseAdmin.class);

    public static DataBaseAdmin singleton() {
        if (home == null)
            home = new DataBaseAdmin();
        return home;
    }

    public void createDataBase(Properties conection) {
        try {
            String site = conection.getProperty("hibernate.connection.site");
            String driver = conection.getProperty("hibernate.connection.driver_class");
            String user = conection.getProperty("hibernate.connection.username");
            String password = conection.getProperty("hibernate.connection.password");

            // Loads the JDBC driver class named in the properties so that DriverManager can find
            // it.
            Class.forName(driver);

            Connection Conn = DriverManager.getConnection(
                    site,
                    user,
                    password);
            String databasename = conection.getProperty("hibernate.connection.dbname");
            // try-with-resources closes the statement, and the finally block closes the connection
            // even if creation fails.
            try (Statement s = Conn.createStatement()) {
                log.info("create database" + databasename);
                s.executeUpdate("create database " + databasename);
            } finally {
                Conn.close();
            }
        } catch (Exception e) {
            // Every failure, including a missing driver or bad credentials, is logged as an
            // existing database, so no Exception leaves this method.
            log.info("database exists yet");
        }
    }

    public void insertCategoryValues() {
        SAXBuilder builder = new SAXBuilder();
        Document doc = null;
        try {
            doc = builder.build(ConfigHelper.getResourceAsStream("../etc/categoryvalues.xml"));
        } catch (Exception e) // we don't want to throw exception
        {
            log.info("File ../etc/categoryvalues.xml does not exist. categories won't be generated if necessary");
            return;
        }
        List categories = doc.getRootElement().getChildren();
        for (int z = 0; z < categories.size(); z++) {
            Element category = (Element) categories.get(z);
            List rows = category.getChildren();
            for (int i = 0; i < rows.size(); i++) {
                Element row = (Element) rows.get(i);
                String ins = "";
                // A row without an id gets a four-column insert: its index i as both a quoted key
                // and a number, then 0 and the value. For example, the third row gives VALUES('2',
                // 2, 0, 'x'). A row with an id inserts only id and value, so its table must have
                // that two-column shape.
                if (row.getAttribute("id") == null) {
                    ins = "INSERT INTO " + category.getAttributeValue("tableName") + "  VALUES('" + i +
                            "', " + i + ", 0, '" + row.getAttributeValue("value") + "')";
                } else {
                    ins = "INSERT INTO " + category.getAttributeValue("tableName") + "  VALUES('" +
                            row.getAttributeValue("id") + "', '" + row.getAttributeValue("value") + "')";
                }
                log.info(ins);
                // Each row runs in its own transaction on the HibernateUtil session's connection.
                // The commit below runs after the insert whether it succeeded or not.
                HibernateUtil.getSession().beginTransaction();
                try (Statement s = HibernateUtil.getSession().connection().createStatement()) {
                    s.execute(ins);
                } catch (SQLIntegrityConstraintViolationException e) {
                    log.debug("category value already exists");
                } catch (Exception e) {
                    // Any other failure is logged, and one bad row does not stop the remaining rows.
                    log.error("category value not inserted: " + ins, e);
                }
                HibernateUtil.getSession().getTransaction().commit();
            }
        }
    }
}
