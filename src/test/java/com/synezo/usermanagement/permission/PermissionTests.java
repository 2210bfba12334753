package com.synezo.usermanagement.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.Serializable;

import org.junit.After;
import org.junit.Test;

import com.synezo.usermanagement.api.UserManagement;
import com.synezo.usermanagement.entity.Entity;
import com.synezo.usermanagement.entity.Role;
import com.synezo.usermanagement.entity.Umgroup;
import com.synezo.usermanagement.entity.Umuser;
import com.synezo.usermanagement.exception.EntityNotFoundException;
import com.synezo.usermanagement.exception.PermissionAlreadyDefinedException;
import com.synezo.usermanagement.exception.PermissionNotDefinedException;

import testsupport.DatabaseTests;

/**
 * Tests permissions given to users, groups and roles over a table or one keyed row of it, the
 * rights of each level, the fallback from row to table, the effective permission under each static
 * priority order, and the queries that find holders and rows.
 */
public class PermissionTests extends DatabaseTests {

    /**
     * JUnit makes a new instance for every test method, so each test gets a fresh table name.
     */
    private final String table = unique("table");

    @After
    public void defaultPriority() throws Exception {
        UserManagement.setPriorities(0);
    }

    /**
     * Without a key the permission covers the whole table; with one it covers the row of type rows
     * with that key.
     */
    private Permission grant(Entity e, int level) throws Exception {
        return um.givePermissionToEntity(e, level, null, null, table);
    }

    private Permission grant(Entity e, int level, Serializable key) throws Exception {
        return um.givePermissionToEntity(e, level, key, "rows", table);
    }

    @Test
    public void grantsOverTableAndRowOnce() throws Exception {
        Umuser u = newUser("pw");
        Permission overTable = grant(u, 3);
        Permission overRow = grant(u, 4, 7L);
        assertSame(overTable, u.getSpecificEntityPermission(um.getMainTable(table)));
        assertNull(overTable.getTypeInstance());
        assertSame(overRow, u.getSpecificEntityPermission(um.getTypeInstance(um.getMainTable(table), "rows", 7L)));
        assertEquals(2, um.getMainTable(table).getPermissions().size());
        // A second grant over the same table or row throws, whatever the level.
        try {
            grant(u, 5);
            fail();
        } catch (PermissionAlreadyDefinedException e) {
        }
        try {
            grant(u, 5, 7L);
            fail();
        } catch (PermissionAlreadyDefinedException e) {
        }
        Permission otherRow = grant(u, 2, "seven");
        // A different key makes another row and another permission; its id is the previous one
        // plus one, e.g. 12 then 13.
        assertEquals(Integer.parseInt(overRow.getId()) + 1, Integer.parseInt(otherRow.getId()));
    }

    @Test
    public void levelsIncludeTheLowerOnes() {
        // Index 0 stays null; level 1 grants nothing and each level from 2 adds one right, in the
        // order visualise, modify, create, delete.
        boolean[][] can = new boolean[6][];
        for (int level = 1; level <= 5; level++) {
            Permission p = new Permission();
            p.setPermissions(level);
            can[level] = new boolean[] {p.canVisualise(), p.canModify(), p.canCreate(), p.canDelete()};
        }
        assertEquals("[false, false, false, false]", java.util.Arrays.toString(can[1]));
        assertEquals("[true, false, false, false]", java.util.Arrays.toString(can[2]));
        assertEquals("[true, true, false, false]", java.util.Arrays.toString(can[3]));
        assertEquals("[true, true, true, false]", java.util.Arrays.toString(can[4]));
        assertEquals("[true, true, true, true]", java.util.Arrays.toString(can[5]));
    }

    @Test
    public void aRowFallsBackToItsTable() throws Exception {
        Umgroup g = um.newGroup(unique("group"), "");
        grant(g, 3);
        Role other = um.newRole(unique("role"), "");
        // Only this grant creates the row of key 1; getTypeInstance throws for a row that was
        // never made.
        grant(other, 5, 1L);
        TypeInstance row = um.getTypeInstance(um.getMainTable(table), "rows", 1L);
        // The group has nothing on the row, so it falls back to its table level 3; with false that
        // fallback is off and the lookup throws.
        assertEquals(Integer.valueOf(3), g.getEntityPermission(row).getPermissions());
        try {
            g.getEntityPermission(row, false);
            fail();
        } catch (PermissionNotDefinedException e) {
        }
        grant(g, 2, 1L);
        // The group's own row permission of 2 wins over its table permission of 3, even though it
        // is lower.
        assertEquals(Integer.valueOf(2), g.getEntityPermission(row).getPermissions());
        try {
            // A row permission gives nothing over the table: there is no fallback upwards.
            other.getEntityPermission(um.getMainTable(table));
            fail();
        } catch (PermissionNotDefinedException e) {
        }
    }

    /**
     * Group grants 3, role grants 4, own grants 2; each user holds some of them. For each priority
     * order, the levels that the four users get over the table.
     */
    @Test
    public void effectivePermissionFollowsThePriorityOrder() throws Exception {
        Umgroup g = um.newGroup(unique("group"), "");
        Role r = um.newRole(unique("role"), "");
        grant(g, 3);
        grant(r, 4);
        Umuser all = newUser("pw"), groupAndRole = newUser("pw"), ownAndGroup = newUser("pw"), ownAndRole = newUser("pw");
        for (Umuser u : new Umuser[] {all, ownAndGroup, ownAndRole})
            grant(u, 2);
        for (Umuser u : new Umuser[] {all, groupAndRole, ownAndGroup})
            u.addToGroup(g);
        for (Umuser u : new Umuser[] {all, groupAndRole, ownAndRole})
            u.addRole(r);
        // Each string holds the levels of all, groupAndRole, ownAndGroup and ownAndRole, with own
        // 2, group 3, role 4, and the first holder in the order wins. Priority 0 is own, group,
        // role, so all gets 2 and groupAndRole 3; then 1 is own, role, group; 2 group, own, role;
        // 3 group, role, own; 4 role, own, group; 5 role, group, own.
        String[] expected = {"2322", "2422", "3332", "3334", "4424", "4434"};
        MainTable mt = um.getMainTable(table);
        for (int priority = 0; priority <= 5; priority++) {
            UserManagement.setPriorities(priority);
            String got = "";
            for (Umuser u : new Umuser[] {all, groupAndRole, ownAndGroup, ownAndRole})
                got += u.getEntityPermission(mt).getPermissions();
            assertEquals("priority " + priority, expected[priority], got);
        }
        assertNull(newUser("pw").getEntityPermission(mt));
    }

    @Test
    public void effectivePermissionOverARow() throws Exception {
        Umgroup g = um.newGroup(unique("group"), "");
        Umuser u = newUser("pw");
        u.addToGroup(g);
        grant(u, 5);
        grant(g, 3, 9L);
        TypeInstance row = um.getTypeInstance(um.getMainTable(table), "rows", 9L);
        // The own table permission counts before the group's row permission at priority 0, so the
        // holder order is checked before a row is preferred to its table.
        assertEquals("own table permission first", Integer.valueOf(5), u.getEntityPermission(row).getPermissions());
        UserManagement.setPriorities(2);
        assertEquals("group's row permission first", Integer.valueOf(3), u.getEntityPermission(row).getPermissions());
        Umuser none = newUser("pw");
        assertNull(none.getEntityPermission(row));
    }

    @Test
    public void findsHoldersAndRows() throws Exception {
        Umuser u = newUser("pw");
        Umgroup g = um.newGroup(unique("group"), "");
        Role r = um.newRole(unique("role"), "");
        Role exact = um.newRole(unique("role"), "");
        r.setType(Role.ROLE_APPLICATION);
        exact.setType(Role.ROLE_APPLICATION);
        grant(u, 2);
        grant(g, 3, 1L);
        grant(r, 5);
        grant(r, 4, 1L);
        grant(exact, 5, 1L);
        MainTable mt = um.getMainTable(table);
        // Only u has a permission of its own here; the group is found through a row permission,
        // and r counts once though it holds two.
        assertEquals(1, um.getUsersWithPermissionOver(mt).size());
        assertTrue(um.getGroupsWithPermissionOver(mt).contains(g));
        assertEquals(2, um.getRolesWithPermissionOver(mt).size());

        assertTrue(exact.hasPermissionOverObjects(5, table, "rows", 1L));
        // r's 5 over the table doesn't make up for its 4 over the row.
        assertFalse(r.hasPermissionOverObjects(5, table, "rows", 1L));
        // An Integer 1 is not the Long key 1L, so no permission is found.
        assertFalse(exact.hasPermissionOverObjects(5, table, "rows", 1));
        assertSame(exact, um.getRoleWithExactPermissionOver(Role.ROLE_APPLICATION, 5, table, "rows", 1L));
        assertNull(um.getRoleWithExactPermissionOver(Role.ROLE_APPLICATION, 1, table, "rows", 1L));

        TypeInstance row = um.getTypeInstance(mt, "rows", 1L);
        assertSame(row, um.getTypeInstance(row.getId()));
        // Both row grants use key 1L, so the table has a single row.
        assertEquals(1, um.getTypeInstancesByTable(mt).size());
        assertTrue(um.getTypeInstances("rows").contains(row));
        assertTrue(um.getTypeInstances().contains(row));
        try {
            um.getTypeInstance(mt, "rows", 2L);
            fail();
        } catch (EntityNotFoundException e) {
        }
        try {
            um.getMainTable(unique("missing"));
            fail();
        } catch (EntityNotFoundException e) {
        }
    }
}
