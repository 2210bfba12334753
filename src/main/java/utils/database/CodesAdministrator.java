/*
 * Loads code definitions from ../etc/beancodes.xml and inserts one beancodes row per definition
 * through the Hibernate session's JDBC connection. The XML is read as groups of code elements.
 * Each code with a pattern child becomes a seven-value INSERT: bean name, a date or 'code' marker,
 * 'null', 0, the dependency list, the pattern and an optional num. Duplicates are logged at debug
 * level and skipped, and a missing file just ends the run.
 */
package utils.database;

import java.sql.Connection;
import java.sql.SQLIntegrityConstraintViolationException;
import java.sql.Statement;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.util.ConfigHelper;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import utils.hibernate.HibernateUtil;

public class CodesAdministrator {

    private static Logger log = Logger.getLogger(CodesAdministrator.class);
    private Connection con = null;
    private static CodesAdministrator home = null;

    public static CodesAdministrator singleton() {
        if (home == null)
            home = new CodesAdministrator();
        return home;
    }

    public void setconnection(Connection c) {
        con = c;
    }

    /**
     * Keeps the session's underlying JDBC connection; insertCodes runs its statements on it
     * directly.
     */
    public void setSession(Session s) {
        this.con = s.connection();
    }

    public void insertCodes() {
        // Always replaces the connection with the one from the current HibernateUtil session, so
        // any connection given earlier through setconnection is overridden.
        singleton().setSession(HibernateUtil.getSession());
        SAXBuilder builder = new SAXBuilder();
        Document doc = null;
        try {
            doc = builder.build(ConfigHelper.getResourceAsStream("../etc/beancodes.xml"));
            // With auto-commit on, each insert commits on its own, so one failed statement does
            // not undo the rows before it.
            con.setAutoCommit(true);
        } catch (Exception e) // we don't want to throw exception
        {
            log.info("File ../etc/beancodes.xml does not exist. Beancodes won't be generated if necessary");

            return;
        }
        List groups = doc.getRootElement().getChildren();
        for (int z = 0; z < groups.size(); z++) {
            Element group = (Element) groups.get(z);
            List codes = group.getChildren();
            for (int i = 0; i < codes.size(); i++) {
                Element code = (Element) codes.get(i);
                String ins = "insert into beancodes values(";
                ins = ins + "'" + code.getAttributeValue("beanName") + "', ";

                // Codes without a pattern child are skipped entirely.
                if (code.getChild("pattern") != null) {
                    String pattern = code.getChild("pattern").getValue();
                    // A date pattern ({y}, {m} or {d}, matched whole and case-insensitively)
                    // stores the code's date attribute in the second column. Any other pattern
                    // stores the literal 'code'.
                    if (pattern.equalsIgnoreCase("{y}") || pattern.equalsIgnoreCase("{m}") || pattern.equalsIgnoreCase("{d}")) {
                        ins = ins + "'" + code.getAttributeValue("date") + "', ";
                    } else {
                        ins = ins + "'code', ";
                    }

                    if (code.getChild("depends") == null) {
                        ins = ins + "'null', 0, 'null', ";
                    } else {
                        List depends = code.getChild("depends").getChildren();
                        if (depends.size() > 0) {
                            String depNames = "";
                            // Dependency values are joined with "::", so children A and B give
                            // 'A::B'. An empty depends element falls back to 'null'.
                            for (int j = 0; j < depends.size(); j++) {
                                Element dep = (Element) depends.get(j);
                                if (j == 0)
                                    depNames += dep.getValue();
                                else
                                    depNames += "::" + dep.getValue();
                            }
                            ins = ins + "'null', 0, '" + depNames + "', ";
                        } else
                            ins = ins + "'null', 0, 'null', ";
                    }

                    // Without num, the last column gets SQL NULL rather than the quoted string
                    // 'null' used in the other empty columns.
                    if (code.getChild("num") == null) {
                        ins = ins + "'" + pattern + "', null)";
                    } else {
                        String num = code.getChild("num").getValue();
                        ins = ins + "'" + pattern + "', '" + num + "')";
                    }
                    log.info(ins);
                    try(Statement s = con.createStatement()){
                        s.execute(ins);
                    }catch(SQLIntegrityConstraintViolationException e){
                        log.debug("code already exists");
                    }catch(Exception e){
                        // Any other failure is logged, and the loop goes on with the next code.
                        log.error("code not inserted: " + ins, e);
                    }
                                
                }
            }
        }
    }

}
