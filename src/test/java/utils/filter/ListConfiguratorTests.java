/*
 * Filters, orders and pages user lists through ListConfigurator and checks the result against
 * three users made per test with a unique prefix and the last letters a, b and c. Every query also
 * filters entitycode by LIKE on the prefix, so other users in the database never count. Results
 * are reduced to their last letters in list order, so an expected string such as ac states both
 * membership and order.
 */
package utils.filter;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.synezo.usermanagement.entity.Role;
import com.synezo.usermanagement.entity.Umuser;

import testsupport.DatabaseTests;
import utils.Pair;

public class ListConfiguratorTests extends DatabaseTests {

    private String prefix;

    /**
     * The superclass's open runs before this, so these three users live in the fixture's
     * transaction and vanish at its rollback; a and c get language ca, b gets es.
     */
    @Before
    public void users() throws Exception {
        prefix = unique("paged");
        um.newUser(prefix + "a", "pw", um.getLanguage("ca"));
        um.newUser(prefix + "b", "pw", um.getLanguage("es"));
        um.newUser(prefix + "c", "pw", um.getLanguage("ca"));
    }

    /** The users of this test that the configurator lists as active, by their last letter. */
    private String active(ListConfigurator conf) {
        // Added on top of any entitycode filter already set: with EQUAL on prefix+b this still
        // yields b, so the assertions expect both filters to apply together.
        conf.setFilter("entitycode", prefix, ListConfigurator.LIKE);
        return letters(um.getActiveUsersList(conf, Umuser.class).getSecond());
    }

    private String letters(List<Umuser> users) {
        String s = "";
        // Ids are the prefix plus one letter, so cutting the prefix leaves that letter.
        for (Umuser u : users)
            s += u.getId().substring(prefix.length());
        return s;
    }

    private String compared(String comparison, Object value) {
        ListConfigurator conf = new ListConfigurator();
        conf.setFilter("entitycode", value, comparison);
        conf.setOrderBy("entitycode");
        return active(conf);
    }

    @Test
    public void everyComparison() {
        assertEquals("b", compared(ListConfigurator.EQUAL, prefix + "b"));
        assertEquals("ac", compared(ListConfigurator.NOT_EQUAL, prefix + "b"));
        assertEquals("c", compared(ListConfigurator.GREATER, prefix + "b"));
        assertEquals("bc", compared(ListConfigurator.GREATER_EQUAL, prefix + "b"));
        assertEquals("a", compared(ListConfigurator.LOWER, prefix + "b"));
        assertEquals("ab", compared(ListConfigurator.LOWER_EQUAL, prefix + "b"));
        assertEquals("ac", compared(ListConfigurator.ITS_IN, Arrays.asList(prefix + "a", prefix + "c")));
        // NONE adds no restriction, so only the prefix filter counts and all three users come
        // back.
        assertEquals("abc", compared(ListConfigurator.NONE, prefix + "b"));
        // The uppercase value still finds b, so the assertions expect LIKE to ignore case.
        assertEquals("b", compared(ListConfigurator.LIKE, prefix.toUpperCase() + "B"));
    }

    @Test
    public void dottedPathsJoin() throws Exception {
        ListConfigurator conf = new ListConfigurator();
        conf.setFilter("language.code", "ca", ListConfigurator.EQUAL);
        conf.setOrderBy("language.name");
        // Users a and c both have ca and the same language name, so their order is not fixed and
        // only the count is checked.
        assertEquals(2, active(conf).length());
        conf = new ListConfigurator();
        conf.setFilter("language.name", "Espa", ListConfigurator.LIKE);
        assertEquals("b", active(conf));
        Role role = um.newRole(unique("role"), "");
        um.AddRoleToUser(role, um.getUser(prefix + "a"));
        um.AddRoleToUser(role, um.getUser(prefix + "b"));
        conf = new ListConfigurator();
        conf.setFilter("language.code", "ca", ListConfigurator.EQUAL);
        // Both filters apply together: a has ca and shares the role with b, whose language is es,
        // while c has no role and b fails the ca filter, leaving a.
        conf.setFilter("roles.users.language.code", "es", ListConfigurator.EQUAL);
        assertEquals("a", active(conf));
    }

    @Test
    public void pagesOrdersAndCounts() {
        ListConfigurator conf = new ListConfigurator();
        conf.setFilter("entitycode", prefix, ListConfigurator.LIKE);
        conf.setOrderBy("entitycode");
        conf.setAsc("desc");
        // Descending order gives c, b, a; skipping one entry and keeping one leaves b, while the
        // first value of the pair still counts all three matches.
        conf.setFirstEntry(1);
        conf.setMaxResults(1);
        Pair<Integer, List<Umuser>> page = um.getActiveUsersList(conf, Umuser.class);
        assertEquals(Integer.valueOf(3), page.getFirst());
        assertEquals("b", letters(page.getSecond()));
        conf = new ListConfigurator();
        conf.setOrderBy("entitycode");
        conf.setAsc("asc");
        assertEquals("abc", active(conf));
    }

    @Test
    public void inactiveAndDeletedLists() throws Exception {
        um.inactiveUser(um.getUser(prefix + "a"));
        um.getUser(prefix + "b").delete();
        ListConfigurator conf = new ListConfigurator();
        conf.setFilter("entitycode", prefix, ListConfigurator.LIKE);
        Pair<Integer, List<Umuser>> inactive = um.getInactiveUsersList(conf, Umuser.class);
        assertEquals(Integer.valueOf(1), inactive.getFirst());
        assertEquals("a", letters(inactive.getSecond()));
        Pair<Integer, List<Umuser>> deleted = um.getDeletedUsers(conf, Umuser.class);
        assertEquals(Integer.valueOf(1), deleted.getFirst());
        assertEquals("b", letters(deleted.getSecond()));
        // With a inactive and b deleted, only c remains in the active list.
        assertEquals("c", active(new ListConfigurator()));
    }
}
