package com.synezo.usermanagement.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.hibernate.cfg.Environment;
import org.junit.Test;

import com.synezo.usermanagement.entity.Role;
import com.synezo.usermanagement.entity.Umgroup;
import com.synezo.usermanagement.entity.Umuser;
import com.synezo.usermanagement.exception.EntityNotFoundException;
import com.synezo.usermanagement.exception.PermissionPriorityException;
import com.synezo.usermanagement.exception.UserManagementException;
import com.synezo.usermanagement.exception.UserNotActiveException;

import testsupport.DatabaseTests;
import utils.database.DataBaseAdmin;
import utils.hibernate.HibernateUtil;

/**
 * Exercises the UserManagement API through um, session and the helpers inherited from
 * DatabaseTests: the static priority setting, lookups, login, user states, memberships from both
 * sides, purging, role deletion, filtered listing and database creation. Tests read the same
 * Hibernate session the API writes through, flushing and clearing it where a fresh load is needed.
 */
public class UserManagementTests extends DatabaseTests {

    @Test
    public void prioritySettingStaysWithinZeroToFive() throws Exception {
        // The priority is static, so a value left set would leak into other tests; the test
        // returns it to 0 at the end, and a rejected 6 must leave it unchanged.
        assertEquals(0, UserManagement.getPriorities());
        try {
            UserManagement.setPriorities(6);
            fail();
        } catch (PermissionPriorityException e) {
            assertEquals(0, UserManagement.getPriorities());
        }
        UserManagement.setPriorities(5);
        assertEquals(5, UserManagement.getPriorities());
        UserManagement.setPriorities(0);
    }

    @Test
    public void createsAndFindsEntities() throws Exception {
        Umuser u = newUser("pw");
        Umgroup g = um.newGroup(unique("group"), "a group");
        Role r = um.newRole(unique("role"), "a role");
        r.setType(Role.ROLE_PROCESS);
        // Flushing writes the new rows and clearing empties the session cache, so the lookups
        // below load from the database instead of returning the instances just created.
        HibernateUtil.getSession().flush();
        HibernateUtil.getSession().clear();
        assertTrue(um.getEntity(u.getId()) instanceof Umuser);
        assertTrue(um.getEntity(g.getId()) instanceof Umgroup);
        assertEquals("ca", um.getUser(u.getId()).getLanguage().getCode());
        assertEquals("a group", um.getGroup(g.getId()).getDescription());
        assertEquals("a role", um.getRole(r.getId()).getDescription());
        assertTrue(um.exists(Role.class, r.getId()));
        // exists matches the class as well as the id: a role's id is not found as a group.
        assertFalse(um.exists(Umgroup.class, r.getId()));
        assertTrue(um.getEntities().contains(um.getRole(r.getId())));
        assertTrue(um.getGroups().contains(um.getGroup(g.getId())));
        assertTrue(um.getRoles().contains(um.getRole(r.getId())));
        assertTrue(um.getTypeRoles(Role.ROLE_PROCESS).contains(um.getRole(r.getId())));
        assertFalse(um.getTypeRoles(Role.ROLE_APPLICATION).contains(um.getRole(r.getId())));
        try {
            // A group's id names an entity but not a user, so getUser must throw rather than
            // return it.
            um.getUser(g.getId());
            fail();
        } catch (EntityNotFoundException e) {
        }
    }

    @Test
    public void loginChecksPasswordAndState() throws Exception {
        Umuser u = newUser("secret");
        assertSame(u, um.getUserForLogin(u.getId()));
        assertSame(u, um.getUserByHashkey(u.getHashkey()));
        assertTrue(u.isMyPassword("secret"));
        assertFalse(u.isMyPassword("Secret"));
        u.changePassword("other");
        assertTrue(u.isMyPassword("other"));
        assertTrue(um.isActive(u));
        um.inactiveUser(u);
        assertFalse(um.isActive(u));
        try {
            um.getUserForLogin(u.getId());
            fail();
        } catch (UserNotActiveException e) {
        }
        // Reactivating before delete makes the next failure come from deletion alone: a deleted
        // user is reported as not found, an inactive one as not active.
        u.setActiveboolean(1);
        u.delete();
        assertFalse(um.isActive(u));
        try {
            um.getUserForLogin(u.getId());
            fail();
        } catch (EntityNotFoundException e) {
        }
        try {
            um.getUserForLogin(unique("nobody"));
            fail();
        } catch (EntityNotFoundException e) {
        }
    }

    @Test
    public void userStatesAreListedApart() throws Exception {
        Umuser active = newUser("a");
        Umuser inactive = newUser("b");
        Umuser deleted = newUser("c");
        um.inactiveUser(inactive);
        deleted.delete();
        assertTrue(deleted.isDeleted());
        assertTrue(um.getActiveUsers().contains(active));
        assertFalse(um.getActiveUsers().contains(inactive));
        assertTrue(um.getInactiveUsers().contains(inactive));
        assertTrue(um.getDeletedUsers().contains(deleted));
        assertFalse(um.getDeletedUsers().contains(active));
        assertTrue(um.getUsers().contains(inactive));
        assertFalse(um.getUsers().contains(deleted));
        try {
            deleted.delete();
            fail();
        } catch (UserManagementException e) {
        }
        // The transaction is committed before deleteAllUsersDefinately, and refresh reloads the
        // row so this instance shows what that call stored.
        session.commitTransaction();
        um.deleteAllUsersDefinately();
        HibernateUtil.getSession().refresh(deleted);
        assertTrue(deleted.isDeletedForever());
        assertFalse(um.getDeletedUsers().contains(deleted));
        // A user deleted forever can still be recovered once; a second recover on a user that
        // isn't deleted throws.
        deleted.recover();
        assertFalse(deleted.isDeleted());
        try {
            deleted.recover();
            fail();
        } catch (UserManagementException e) {
        }
    }

    @Test
    public void membershipsFromEitherSide() throws Exception {
        Umuser u = newUser("pw");
        Umgroup g = um.newGroup(unique("group"), "");
        Role app = um.newRole(unique("role"), "");
        Role process = um.newRole(unique("role"), "");
        Role untyped = um.newRole(unique("role"), "");
        app.setType(Role.ROLE_APPLICATION);
        process.setType(Role.ROLE_PROCESS);
        // Each link is made from a different side, group, API, role or user; after the reload
        // below all must be visible from the user.
        g.addUser(u);
        um.AddRoleToUser(app, u);
        process.addToUser(u);
        u.addRole(untyped);
        HibernateUtil.getSession().flush();
        HibernateUtil.getSession().clear();
        u = um.getUser(u.getId());
        assertEquals(1, u.getGroups().size());
        // Only app has ROLE_APPLICATION, so the untyped and process roles are left out of the
        // count by type.
        assertEquals(3, u.getRoles().size());
        assertEquals(1, u.getRolesByType(Role.ROLE_APPLICATION).size());
        assertTrue(um.getRole(process.getId()).getUsers().contains(u));

        u.removeRole(um.getRole(untyped.getId()));
        um.getGroup(g.getId()).delete();
        // The group delete is expected to drop the link on the user already loaded in this
        // session, without a reload.
        assertTrue(u.getGroups().isEmpty());
        // Giving the app role a permission makes deleteRole handle a role that still holds one.
        um.givePermissionToEntity(um.getRole(app.getId()), 2, null, null, unique("table"));
        um.deleteRole(um.getRole(app.getId()));
        HibernateUtil.getSession().flush();
        HibernateUtil.getSession().clear();
        u = um.getUser(u.getId());
        // Of the three roles, untyped was removed and app deleted, leaving only process: 3 - 1 - 1
        // = 1.
        assertEquals(1, u.getRoles().size());
        assertFalse(um.exists(Role.class, app.getId()));
        um.removeAllRoles(u);
        assertTrue(u.getRoles().isEmpty());
        assertTrue(um.getRole(process.getId()).getUsers().isEmpty());
    }

    @Test
    public void purgeOnlyTakesDeletedUsers() throws Exception {
        Umuser u = newUser("pw");
        Umgroup g = um.newGroup(unique("group"), "");
        u.addToGroup(g);
        // purge refuses a user that isn't deleted, returning false and keeping its groups; after
        // delete it returns true and drops the membership from both sides.
        assertFalse(u.purge());
        assertEquals(1, u.getGroups().size());
        u.delete();
        assertTrue(u.purge());
        assertTrue(u.getGroups().isEmpty());
        assertTrue(g.getUsers().isEmpty());
        // The test expects the group, now without users, to be purged even though it was never
        // deleted.
        assertTrue(g.purge());
    }

    @Test
    public void roleDeleteDropsItsLinks() throws Exception {
        Umuser u = newUser("pw");
        Role r = um.newRole(unique("role"), "");
        u.addRole(r);
        com.synezo.usermanagement.permission.Permission p = um.givePermissionToEntity(r, 2, null, null, unique("table"));
        // Deleting the role must empty its users, drop it from the user's roles, empty its
        // permissions and leave the permission with no entity.
        r.delete();
        assertTrue(r.getUsers().isEmpty());
        assertTrue(u.getRoles().isEmpty());
        assertTrue(r.getPermissions().isEmpty());
        assertEquals(null, p.getEntity());
    }

    @Test
    public void customListing() throws Exception {
        // The unique prefix keeps the where clause to the two users made here, whatever else the
        // database holds.
        String prefix = unique("list");
        um.newUser(prefix + "b", "pw", um.getLanguage("ca"));
        um.newUser(prefix + "a", "pw", um.getLanguage("es"));
        String where = "entitycode like '" + prefix + "%'";
        assertEquals(2, um.getObjectList(Umuser.class.getName(), where, "entitycode desc", -1, false).size());
        // prefix+b sorts after prefix+a, so descending order with a limit of 1 returns it, while
        // -1 returns both.
        assertEquals(prefix + "b",
                ((Umuser) um.getObjectList(Umuser.class.getName(), where, "entitycode desc", 1, false).get(0)).getId());
        assertEquals(prefix + "a", ((Umuser) um.getObjectList(Umuser.class.getName(),
                where + " and language.code = 'es'", null, -1, false).get(0)).getId());
        assertEquals(2, um.getObjectList(Umuser.class.getName(), where, null, -1, true).size());
    }

    @Test
    public void createsTheDatabaseWhenMissing() throws Exception {
        // A fresh unique name makes createDataBase create a new database;
        // information_schema.schemata must then count exactly one schema with that name, and the
        // test drops it afterwards.
        Properties p = Environment.getProperties();
        String name = unique("security_created_");
        p.setProperty("hibernate.connection.dbname", name);
        DataBaseAdmin.singleton().createDataBase(p);
        PreparedStatement st = HibernateUtil.getSession().connection()
                .prepareStatement("select count(*) from information_schema.schemata where schema_name = ?");
        st.setString(1, name);
        ResultSet rs = st.executeQuery();
        rs.next();
        assertEquals(1, rs.getInt(1));
        HibernateUtil.getSession().connection().createStatement().execute("drop database " + name);
    }
}
