/*
 * Checks the rows loaded when DatabaseTests starts: languages and bean codes, and that a second
 * run of both loaders adds no rows. Bean codes are read as maps by the entity name Beancode, and
 * rows are counted with a Criteria row-count projection.
 */
package utils.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;

import org.hibernate.criterion.Projections;
import org.junit.Test;

import com.synezo.usermanagement.entity.Language;

import testsupport.DatabaseTests;
import utils.hibernate.HibernateUtil;

public class LoaderTests extends DatabaseTests {

    private static Map code(String bean) {
        // Looks the row up by entity name, so its properties come back as map keys rather than
        // bean getters.
        return (Map) HibernateUtil.getSession().get("Beancode", bean);
    }

    private static Object count(String entity) {
        return HibernateUtil.getSession().createCriteria(entity).setProjection(Projections.rowCount()).uniqueResult();
    }

    @Test
    public void theStartLoadedTheCategoryValues() throws Exception {
        assertEquals("Català", um.getLanguage("ca").getName());
        assertEquals("English", um.getLanguage("en").getName());
        assertEquals(3, um.getLanguages().size());
    }

    @Test
    public void theStartLoadedTheBeanCodes() {
        Map user = code("com.synezo.usermanagement.entity.Umuser");
        assertEquals("{y}", user.get("pattern"));
        assertEquals("inidate", user.get("type"));
        assertEquals(4, user.get("num"));
        // depends holds the text null rather than a missing value, while Role below has no num at
        // all.
        assertEquals("null", user.get("depends"));
        Map role = code("com.synezo.usermanagement.entity.Role");
        assertEquals("code", role.get("type"));
        assertNull(role.get("num"));
        assertEquals("com.synezo.usermanagement.entity.Entity::com.synezo.usermanagement.permission.MainTable"
                + "::com.synezo.usermanagement.permission.TypeInstance",
                code("com.synezo.usermanagement.permission.Permission").get("depends"));
    }

    @Test
    public void aSecondLoadAddsNothing() {
        // Rolls back the fixture's transaction first so the loaders run with none open. The later
        // close then skips its rollback because no transaction is active.
        session.rollbackTransaction();
        Object languages = count(Language.class.getName());
        Object codes = count("Beancode");
        DataBaseAdmin.singleton().insertCategoryValues();
        CodesAdministrator.singleton().insertCodes();
        // Drops the objects loaded by the two loaders from the session before counting again.
        HibernateUtil.getSession().clear();
        assertEquals(languages, count(Language.class.getName()));
        assertEquals(codes, count("Beancode"));
    }
}
