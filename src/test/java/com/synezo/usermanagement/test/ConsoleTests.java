/*
 * Runs console programs through Console.run with scripted input lines and checks their printed
 * output against data set up through the inherited UserManagement singleton. Rows a test commits
 * outlive the rollback in DatabaseTests.close, which is why every name comes from unique().
 */
package com.synezo.usermanagement.test;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.synezo.usermanagement.entity.Role;

import testsupport.Console;
import testsupport.DatabaseTests;

public class ConsoleTests extends DatabaseTests {

    @Test
    public void userManagementCreatesGrantsAndLists() throws Exception {
        String user = unique("console"), group = unique("group");
        // Each argument is one input line: menu choices followed by their answers, ending with 0,
        // after which the farewell checked below is printed. The second 30 for the same user and
        // table meets the overwrite prompt and answers s, so the later 40 reports 4 and not 3. The
        // 40 for an unknown user and the entry oops give the two error lines.
        String out = Console.run(UserManagementTest.class, "1", user, "pw", "", "", "", "", "",
                "2", group, "Console group", "20", user, group, "11",
                "30", user, "3", "orders", "", "30", user, "4", "orders", "", "s",
                "40", user, "orders", "", "40", unique("nobody"), "orders", "", "oops", "0");
        assertTrue(out.contains("Umuser created: " + user));
        assertTrue(out.contains("Name: " + group + ". Desc: Console group"));
        assertTrue(out.contains("Umuser " + user + " added to group " + group));
        assertTrue(out.contains("Permission already defined... Overwrite? (s/n)"));
        assertTrue(out.contains("The permission of " + user + " over the maintable orders is 4"));
        assertTrue(out.contains("does not exist!"));
        assertTrue(out.contains("Format error"));
        assertTrue(out.contains("Cya soon!"));
    }

    @Test
    public void roleWithExactRowPermission() throws Exception {
        Role role = um.newRole(unique("role"), "");
        um.givePermissionToEntity(role, 4, 1234567L, "typetable", "tableprova");
        // Commits before the program runs so the role and its permission are stored rows, which
        // then stay after the test.
        session.commitTransaction();
        // The role holds permission 4 on row 1234567, so asking 46 with level 4 gets the yes line
        // and asking with level 5 gets the no line.
        String out = Console.run(UserManagementTest.class, "46", role.getId(), "4", "tableprova", "typetable", "1234567",
                "46", role.getId(), "5", "tableprova", "typetable", "1234567", "0");
        assertTrue(out.contains("Yes, it does!!"));
        assertTrue(out.contains("No, it doesn't!"));
    }

    @Test
    public void longsAndStringsInDatabase() throws Exception {
        if (!um.exists(com.synezo.usermanagement.entity.Umuser.class, "master"))
            um.newUser("master", "pw", um.getLanguage("ca"));
        Role role = um.newRole(unique("role"), "");
        // Each grant's TypeInstance id is later handed to the program with l or s, so it reads
        // that row's key back as a long or as a string.
        String longRow = um.givePermissionToEntity(role, 2, 7654321L, "typetable", "tableprova").getTypeInstance().getId();
        String stringRow = um.givePermissionToEntity(role, 2, "a string key", "typetable", "tableprova").getTypeInstance().getId();
        session.commitTransaction();
        assertTrue(Console.run(TestingLongsInDatabase.class, longRow, "l").contains("Long recuperada: 7654321"));
        assertTrue(Console.run(TestingLongsInDatabase.class, stringRow, "s").contains("String recuperat: a string key"));
    }
}
