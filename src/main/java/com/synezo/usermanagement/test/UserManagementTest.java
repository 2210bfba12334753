/*
 * Interactive console program that drives the user-management API from standard input: main reads
 * a menu code per line and dispatches it to a static operation. Most operations follow the same
 * steps: read their arguments line by line from the shared reader, open their own management
 * session, begin a transaction, call the API singleton and entity methods, commit, and close the
 * session in a finally block. On failure they roll back only when a transaction exists and has not
 * yet committed. Listing operations print through overloaded showEntityInfo methods. The
 * permission menus share two helpers that take an entity id and then prompt for a main table, an
 * optional secondary table and a key.
 */
package com.synezo.usermanagement.test;

import com.synezo.hibernate.util.HibernateManagementSession;
import com.synezo.hibernate.util.HibernateManagementSessionFactory;
import com.synezo.usermanagement.api.UserManagement;
import com.synezo.usermanagement.entity.Entity;
import com.synezo.usermanagement.entity.Language;
import com.synezo.usermanagement.entity.Role;
import com.synezo.usermanagement.entity.Umgroup;
import com.synezo.usermanagement.entity.Umuser;
import com.synezo.usermanagement.exception.EntityNotFoundException;
import com.synezo.usermanagement.exception.PermissionAlreadyDefinedException;
import com.synezo.usermanagement.exception.UserManagementException;
import com.synezo.usermanagement.permission.MainTable;
import com.synezo.usermanagement.permission.Permission;
import com.synezo.usermanagement.permission.TypeInstance;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UserManagementTest {
	/**
	 * API singleton, set once at the start of main; every operation calls through it, so it must
	 * be assigned before the loop dispatches anything.
	 */
	private static UserManagement um;
	// The one reader of standard input, opened by main and read by every operation.
	private static BufferedReader stdin;

	public static void main(String[] args) throws Exception {
		// The singleton and the configuration location are both set before the reader opens and
		// before any operation can open a session.
		um = UserManagement.singleton();
		HibernateManagementSessionFactory
				.setConfigFileLocation("");
		System.out
				.println("Welcome to the Umuser Management test application");
		InputStreamReader isr = new InputStreamReader(System.in);
		stdin = new BufferedReader(isr);

		int choice = -1;
		String input = null;
		// The loop runs until option 0 is chosen or the input ends.
		while (choice != 0) {
			System.out.println();
			System.out.print("Option(s - show ops): ");
			input = stdin.readLine();
			// At end of input, readLine returns null; breaking here keeps input.equals from being
			// called on null and ends the program the same way as option 0.
			if (input == null) break;
			// "s" only prints the menu. choice keeps its previous value, which cannot be 0 here
			// because a 0 would already have ended the loop, so the loop goes on.
			if (input.equals("s")) {
				System.out.println();
				System.out
						.println("CREATION, DELETION AND MODIFICATION");
				System.out.println();
				System.out.println("01. New Umuser");
				System.out.println("02. New Umgroup");
				System.out.println("03. New Role");
				System.out
						.println("04. Change Umuser password (NOPE)");
				System.out.println("05. Active Umuser");
				System.out.println("06. Disable Umuser");
				System.out.println();
				System.out.println("LISTING");
				System.out.println();
				System.out.println("10. List Users");
				System.out.println("11. List Groups");
				System.out.println("12. List Roles");
				System.out.println("13. List Entities");
				System.out.println("14. Customize listing");
				System.out.println();
				System.out.println("ADDING AND REMOVING");
				System.out.println();
				System.out.println("20. Add Umuser to Umgroup");
				System.out
						.println("210. Give Role to Umuser (n-n association)");
				System.out
						.println("211. Give Role to Umuser (n-1 association)");
				System.out.println("22. Remove Umuser from Umgroup");
				System.out.println("23. Remove Role from Umuser");
				System.out.println("24. Remove Umuser Roles");
				System.out.println();
				System.out.println("GIVING PERMISSIONS");
				System.out.println();
				System.out.println("30. Give permission to a Umuser");
				System.out.println("31. Give permission to a Umgroup");
				System.out.println("32. Give permission to a Role");
				System.out.println();
				System.out
						.println("RETRIEVING PERMISSIONS AND SO");
				System.out.println();
				System.out.println("40. Get Umuser permissions over a table");
				System.out.println("41. Get Umgroup permissions over a table");
				System.out.println("42. Get Role permissions over a table");
				System.out.println();
				System.out.println("43. Get Users with permissions over a table");
				System.out.println("44. Get Groups with permissions over a table");
				System.out.println("45. Get Roles with permissions over a table");
				System.out.println();
				System.out.println("46. Has an entity a particular permission over the objects?");
				System.out.println();
				System.out.println("0. Exit test");
			} else {
				// The flag stops a failed parse from re-running the previous operation. choice
				// still holds the old code after a NumberFormatException, so without the flag,
				// typing "abc" right after 10 would list the users again.
				boolean parsed = true;
				try {
					// Only a line that parses as an int reaches the switch. Any other text, except
					// "s", prints the format error and leaves choice unchanged, so the loop keeps
					// running. Entering 0 ends the loop after the goodbye message.
					choice = Integer.parseInt(input);
				} catch (NumberFormatException e) {
					System.out.println("Format error: " + e);
					parsed = false;
				}
				if (parsed) {
					// Codes are matched as whole numbers, so 210 and 211 need all three digits.
					// Typing 21 reaches the default branch.
					switch (choice) {
					case 0:
						System.out.println("Cya soon!");
						break;
					case 1:
						newUser();
						break;

					case 2:
						newGroup();
						break;

					case 3:
						newRole();
						break;

					case 5:
						activeUser();
						break;

					case 6:
						disableUser();
						break;

					case 10:
						listUsers();
						break;

					case 11:
						listGroups();
						break;

					case 12:
						listRoles();
						break;

					case 13:
						listEntities();
						break;

					case 14:
						customListing();
						break;

					case 20:
						addUserToGroup();
						break;

					case 210:
						giveRoleToUserMultiple();
						break;

					case 211:
						giveRoleToUser();
						break;

					case 22:
						removeUserFromGroup();
						break;

					case 23:
						removeRoleFromUser();
						break;

					case 24:
						removeUserRoles();
						break;

					case 30:
						givePermissionToUser();
						break;

					case 31:
						givePermissionToGroup();
						break;

					case 32:
						givePermissionToRole();
						break;

					case 40:
						getUserPermissions();
						break;

					case 41:
						getGroupPermissions();
						break;

					case 42:
						getRolePermissions();
						break;
						
					case 43:
						getUsersWithPerm();
						break;
						
					case 44:
						getGroupsWithPerm();
						break;
						
					case 45:
						getRolesWithPerm();
						break;
						
					case 46:
						testHasPermissionOverObjects();
						break;

					default:
						System.out.println("Wrong code, man!");
					}
				}
			}

		}

	}

	/**
	 * Reads seven answers, one line per prompt. Then, inside one transaction, it fetches the
	 * language with code "ca" and creates the user from the username, the password and that
	 * language. The new username and password print only after the commit succeeds.
	 */
	private static void newUser() throws IOException {
		String input = null;
		System.out.print("Username: ");
		input = stdin.readLine();
		String user = new String(input);
		System.out.print("Password: ");
		input = stdin.readLine();
		String pass = new String(input);
		System.out.print("Email: ");
		input = stdin.readLine();
		String email = new String(input);
		System.out.print("Name: ");
		input = stdin.readLine();
		String name = new String(input);
		System.out.print("Surname: ");
		input = stdin.readLine();
		String surname = new String(input);
		System.out.print("Home telephone: ");
		input = stdin.readLine();
		String homeTelf = new String(input);
		System.out.print("Mobile telephone: ");
		input = stdin.readLine();
		String mobileTelf = new String(input);
		if (email == "") {
			email = null;
		}
		if (name == "") {
			name = null;
		}
		if (surname == "") {
			surname = null;
		}
		if (homeTelf == "") {
			homeTelf = null;
		}
		if (mobileTelf == "") {
			mobileTelf = null;
		}

		Umuser u;
		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		// The language lookup and the creation share one transaction, so a failure in either one
		// rolls back both.
		try {
			session.beginTransaction();

			Language l = um.getLanguage("ca");
			u = um.newUser(user, pass, l);

			session.commitTransaction();
			System.out
					.println("Umuser created: " + u.getUsername() + ", Pass: " + u.getPassword());

		} catch (RuntimeException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			// The finally block runs on every path, including the returns in the catch blocks, so
			// each call closes the session it opened.
			session.close();
		}

	}

	/**
	 * Reads a group name and a description and creates the group in one transaction. A
	 * UserManagementException prints its message and rolls back; any other exception rolls back
	 * and prints a stack trace.
	 */
	private static void newGroup() throws IOException {
		String input = null;
		System.out.print("Groupname: ");
		input = stdin.readLine();
		String groupname = new String(input);
		System.out.print("Description: ");
		input = stdin.readLine();
		String desc = new String(input);

		Umgroup g;
		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			g = um.newGroup(groupname, desc);

			session.commitTransaction();
			System.out.println("Umgroup created: " + g.getGroupname() + ", Desc: " + g.getDescription());

		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}

	/**
	 * Same steps as newGroup, for a role. On success it prints the new role's entity code and its
	 * description.
	 */
	private static void newRole() throws IOException {
		String input = null;
		System.out.print("Rolename: ");
		input = stdin.readLine();
		String rolename = new String(input);
		System.out.print("Description: ");
		input = stdin.readLine();
		String desc = new String(input);

		Role r;
		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			r = um.newRole(rolename, desc);

			session.commitTransaction();
			System.out.println("Role created: " + r.getEntitycode() + ", Name: " + r.getDescription());

		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}
	}

	/**
	 * Prints each user returned by getActiveUsers, with a blank line between users. Printing
	 * happens inside the transaction, before the session closes, so each user's group and role
	 * collections are read while the session is still open.
	 */
	private static void listUsers() {
		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			List users = um.getActiveUsers();
			Iterator it = users.iterator();
			while (it.hasNext()) {
				Umuser u = (Umuser) it.next();
				// The overload is picked at compile time from the declared type of u, so users go
				// through the Umuser version.
				showEntityInfo(u);
				System.out.println();
			}

			session.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} finally {
			session.close();
		}
	}

	/**
	 * Prints the username and password, then the group ids and the role ids, each set under its
	 * own heading with the ids separated by " . ". A heading and its ids are skipped when the
	 * collection is empty.
	 */
	private static void showEntityInfo(Umuser u) {
		System.out.print("Umuser: " + u.getUsername());
		System.out.print(". Pass: " + u.getPassword());
		if (u.getGroups().size() > 0) {
			// The password is written with print, not println, so the "Groups" heading continues
			// on the same output line as the password.
			System.out.println("     Groups");
			Iterator it = u.getGroups().iterator();
			System.out.print("     ");
			while (it.hasNext()) {
				Umgroup g = (Umgroup) it.next();
				System.out.print(g.getId() + " . ");
			}
		}

		if (u.getRoles().size() > 0) {
			// This println ends the group id line, or the password line when there are no groups,
			// so the "Roles" heading starts on a fresh line.
			System.out.println();
			System.out.println("     Roles");
			Iterator it = u.getRoles().iterator();
			System.out.print("     ");
			while (it.hasNext()) {
				Role r = (Role) it.next();
				System.out.print(r.getId() + " . ");
			}
		}
	}

	/**
	 * Same steps as listUsers, over the list from getGroups, with each group printed by the
	 * Umgroup overload.
	 */
	private static void listGroups() {
		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			List groups = um.getGroups();
			Iterator it = groups.iterator();
			while (it.hasNext()) {
				Umgroup u = (Umgroup) it.next();
				showEntityInfo(u);
				System.out.println();
			}

			session.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} finally {
			session.close();
		}

	}

	/**
	 * The group's id is printed under the label "Name", followed by its description and then the
	 * ids of its member users, if it has any.
	 */
	private static void showEntityInfo(Umgroup g) {
		System.out.print("Name: " + g.getId());
		System.out.println(". Desc: " + g.getDescription());
		if (g.getUsers().size() > 0) {
			System.out.println("     Users");
			Iterator it = g.getUsers().iterator();
			System.out.print("     ");
			while (it.hasNext()) {
				Umuser u = (Umuser) it.next();
				System.out.print(u.getId() + " . ");
			}
		}

	}

	/**
	 * Same steps as listUsers, over the list from getRoles, with each role printed by the Role
	 * overload.
	 */
	private static void listRoles() {
		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			List roles = um.getRoles();
			Iterator it = roles.iterator();
			while (it.hasNext()) {
				Role u = (Role) it.next();
				showEntityInfo(u);
				System.out.println();
			}

			session.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} finally {
			session.close();
		}

	}

	/**
	 * Prints the role's id and description, then the ids of the users that hold the role, if any.
	 */
	private static void showEntityInfo(Role r) {
		System.out.print("ID: " + r.getId());
		System.out.println(". Desc: " + r.getDescription());
		if (r.getUsers().size() > 0) {
			System.out.println("     Users");
			Iterator it = r.getUsers().iterator();
			System.out.print("     ");
			while (it.hasNext()) {
				Umuser u = (Umuser) it.next();
				System.out.print(u.getId() + " . ");
			}
		}

	}

	/**
	 * Lists whatever getEntities returns. Each element is cast to Entity, so the Entity overload
	 * prints only its entity code, whatever the element's concrete type is.
	 */
	private static void listEntities() {
		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			List entities = um.getEntities();
			Iterator it = entities.iterator();
			while (it.hasNext()) {
				Entity u = (Entity) it.next();
				showEntityInfo(u);
				System.out.println();
			}

			session.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} finally {
			session.close();
		}

	}

	/**
	 * Uses only getEntitycode, which the listing relies on being available for any Entity.
	 */
	private static void showEntityInfo(Entity e) {
		System.out.println("Entity id: " + e.getEntitycode());
	}

	/**
	 * Loads the user by name inside a transaction and allows up to three tries at the current
	 * password, comparing each typed line with the stored password. On a match it prompts for a
	 * new password; after three misses it prints a refusal. The transaction commits in both cases.
	 */
	private static void changePassword() throws IOException {
		String input = null;
		System.out.print("Username: ");
		input = stdin.readLine();
		String username = new String(input);

		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			// Some control that this is the one that wants to change
			boolean passok = false;
			int i = 0;
			Umuser u = um.getUser(username);
			// The loop stops at the first match or after the third miss. For example, wrong,
			// wrong, right sets passok while i is 2, so the last prompt shows "(2)".
			while (!passok && i < 3) {
				System.out.print("Type your current password(" + i + "): ");
				input = stdin.readLine();
				String desc = new String(input);
				if (desc.equals(u.getPassword())) {
					passok = true;
				} else {
					System.out.print("Wrong! ;P   ");
				}
				i++;
			}
			if (passok) {
				System.out.print("Type your new password: ");
				input = stdin.readLine();
				String name = new String(input);
			} else {
				System.out
						.println("Dont try to change anybody else's password! Piss off!");
			}

			session.commitTransaction();
		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}

	/**
	 * Loads the user and the group by name and calls addToGroup on the user, then commits. A
	 * lookup that throws UserManagementException prints the message and rolls back, so no partial
	 * change is kept.
	 */
	private static void addUserToGroup() throws IOException {
		String input = null;
		System.out.print("Username: ");
		input = stdin.readLine();
		String username = new String(input);
		System.out.print("Groupname: ");
		input = stdin.readLine();
		String groupname = new String(input);

		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			Umuser u = um.getUser(username);
			Umgroup g = um.getGroup(groupname);
			u.addToGroup(g);
			session.commitTransaction();
			System.out.println("Umuser " + u.getUsername() + " added to group " + g.getGroupname());
		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}

	/**
	 * Menu 211 uses this method. It loads the user and the role, clears the user's roles, then
	 * adds the user to the role, all in one transaction.
	 */
	private static void giveRoleToUser() throws IOException {
		String input = null;
		System.out.print("Username: ");
		input = stdin.readLine();
		String username = new String(input);
		System.out.print("Role id: ");
		input = stdin.readLine();
		String id = new String(input);

		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			Umuser u = um.getUser(username);
			Role r = um.getRole(id);
			// Let's parse the assignation of ONLY one role
			u.removeAllRoles();
			r.addToUser(u);
			session.commitTransaction();
			System.out.println("The role " + r.getDescription() + " has been given to the user " + u.getUsername());
		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}

	/**
	 * Menu 210 uses this method. Unlike giveRoleToUser, it adds the role without clearing
	 * anything, so the user keeps any roles given earlier.
	 */
	private static void giveRoleToUserMultiple() throws IOException {
		String input = null;
		System.out.print("Username: ");
		input = stdin.readLine();
		String username = new String(input);
		System.out.print("Role id: ");
		input = stdin.readLine();
		String id = new String(input);

		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			Umuser u = um.getUser(username);
			Role r = um.getRole(id);
			r.addToUser(u);
			session.commitTransaction();
			System.out.println("The role " + r.getDescription() + " has been given to the user " + u.getUsername());
		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}

	/**
	 * The user, group and role entry points differ only in their prompt. Each passes the typed
	 * text as an entity id to givePermissionToEntity, which resolves it with getEntity.
	 */
	private static void givePermissionToUser() throws IOException {
		String input = null;
		System.out.print("Username: ");
		input = stdin.readLine();
		String username = new String(input);

		givePermissionToEntity(username);
	}

	private static void givePermissionToGroup() throws IOException {
		String input = null;
		System.out.print("Umgroup name: ");
		input = stdin.readLine();
		String username = new String(input);

		givePermissionToEntity(username);
	}
	
	private static void givePermissionToRole() throws IOException {
		String input = null;
		System.out.print("Role id: ");
		input = stdin.readLine();
		String username = new String(input);

		givePermissionToEntity(username);
	}
	
	/**
	 * Prints the code table, then reads the permission code, the main table, an optional secondary
	 * table and, for row-level permissions, a primary key. It then asks the API to create the
	 * permission. If the permission already exists, it offers to overwrite the existing code in
	 * the same transaction.
	 */
	private static void givePermissionToEntity(String entityid) throws IOException {
		String input = null;
		boolean overtable = false;

		printPermissionCodes();
		System.out.print("Permission: ");
		input = stdin.readLine();
		String perm = new String(input);
		System.out.print("Main table: ");
		input = stdin.readLine();
		String maintable = new String(input);
		System.out.print("Secondary table (blank if permission over table): ");
		input = stdin.readLine();
		String tablename;
		// A blank secondary table, or end of input, means a permission over the whole main table.
		// The key prompt is then skipped, and tablename and pkey stay null.
		if (input == null || input.equals("")) {
			tablename = null;
			overtable = true;
		} else {
			tablename = new String(input);
		}
		String pkey = null;
		if (!overtable) {
			System.out.print("Primary key: ");
			input = stdin.readLine();
			pkey = new String(input);
		}

		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			boolean created;
			// Parsing happens before beginTransaction. A non-numeric code such as "x" throws
			// NumberFormatException, which reaches the generic handler and prints a stack trace.
			// pk is built from pkey even in the table-level case, where pkey is null.
			Integer permission = Integer.valueOf(perm);
			Pkey pk = new Pkey(pkey);
			session.beginTransaction();

			Entity entity = um.getEntity(entityid);
			Permission p = null;

			// Only PermissionAlreadyDefinedException is handled here. Other API failures fall
			// through to the outer handlers and roll back.
			try {
				p = um.givePermissionToEntity(entity, permission, pk,
						tablename, maintable);
				System.out.println("Permission " + p.getId() + " created: " + p.getPermissions());
			} catch (PermissionAlreadyDefinedException e) {
				System.out.println(e);
				System.out
						.println("Permission already defined... Overwrite? (s/n)");

				input = stdin.readLine();
				// Only the exact answer "s" overwrites. The existing permission is found through
				// the main table when the permission is over the table, or through the type
				// instance for that table and key when it is not, and then its code is replaced.
				// Any other answer leaves the permission as it is, and the outer commit still
				// runs.
				if (input.equals("s")) {
					MainTable mt = um.getMainTable(maintable);
					if (overtable) {
						p = entity.getEntityPermission(mt);
					} else {
						TypeInstance ti = um.getTypeInstance(mt, tablename, pk);
						p = entity.getEntityPermission(ti);
					}
					p.setPermissions(permission);
					System.out.println("Permission " + p.getId() + " updated to " + permission + ".");
				}
			}

			session.commitTransaction();
		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}
	
	/**
	 * Loads the user by name, sets the active flag to 1 and commits. disableUser is the same
	 * except that it stores 0.
	 */
	private static void activeUser() throws IOException {
		String input = null;
		System.out.print("Username: ");
		input = stdin.readLine();
		String username = new String(input);

		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			Umuser u = um.getUser(username);
			u.setActiveboolean(1);

			session.commitTransaction();
			System.out.println("Umuser activated: " + u.getUsername());
		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}

	/**
	 * Mirror of activeUser: the same lookup and commit, but it stores 0 in the active flag.
	 */
	private static void disableUser() throws IOException {
		String input = null;
		System.out.print("Username: ");
		input = stdin.readLine();
		String username = new String(input);

		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			Umuser u = um.getUser(username);
			u.setActiveboolean(0);
			session.commitTransaction();
			System.out.println("Umuser disabled: " + u.getUsername());
		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}
	
	/**
	 * The user, group and role permission queries differ only in their prompt. Each passes the
	 * typed id to getEntityPermissions.
	 */
	private static void getUserPermissions() throws IOException {
		String input = null;
		System.out.print("Username: ");
		input = stdin.readLine();
		String username = new String(input);

		getEntityPermissions(username);
	}

	private static void getGroupPermissions() throws IOException {
		String input = null;
		System.out.print("Umgroup name: ");
		input = stdin.readLine();
		String username = new String(input);

		getEntityPermissions(username);
	}
	
	private static void getRolePermissions() throws IOException {
		String input = null;
		System.out.print("Role id: ");
		input = stdin.readLine();
		String username = new String(input);

		getEntityPermissions(username);
	}

	/**
	 * Reads the main table and an optional secondary table and key, using the same
	 * blank-means-table rule as givePermissionToEntity. It then prints the entity's permission
	 * over either the table or the single row, followed by the code table for reference.
	 */
	private static void getEntityPermissions(String entityid) throws IOException {
		String input = null;
		boolean overtable = false;
		
		System.out.print("Main table: ");
		input = stdin.readLine();
		String maintable = new String(input);
		System.out.print("Secondary table (blank if permission over table): ");
		input = stdin.readLine();
		String tablename;
		if (input == null || input.equals("")) {
			tablename = null;
			overtable = true;
		} else {
			tablename = new String(input);
		}
		String pkey = null;
		if (!overtable) {
			System.out.print("Primary key: ");
			input = stdin.readLine();
			pkey = new String(input);
		}

		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			// pk is built only for row-level lookups; it stays null when the query is over the
			// whole table.
			Pkey pk = null;
			if (!overtable) {
				pk = new Pkey(pkey);
			}
			session.beginTransaction();

			Entity entity = um.getEntity(entityid);
			MainTable mt = null;
			TypeInstance ti = null;
			Permission p = null;
			String s=null;

			// An unknown main table prints the exception and returns straight away. The finally
			// block still closes the session, but commitTransaction is never reached.
			try {
				mt = um.getMainTable(maintable);
			} catch (EntityNotFoundException e) {
				System.out.println(e);
				return;
			}
			
			if (overtable) {
				p = entity.getEntityPermission(mt);
				s = "The permission of " + entity.getEntitycode() + " over the maintable "
						+ mt.getTablename() + " is " + p.getPermissions();
			} else {
				// For a row-level query, the type instance is found from the main table, the
				// secondary table and the key. If that lookup throws EntityNotFoundException, the
				// catch below reports the table-level permission instead.
				try {
					ti=um.getTypeInstance(mt, tablename, pk);
					p = entity.getEntityPermission(ti);
					s = "The permission of " + entity.getEntitycode() + " over the typeInstance "
							+ ti.getId() + " is " + p.getPermissions();
				}catch (EntityNotFoundException e){
					// No type instance: fall back to the main table permission
					p = entity.getEntityPermission(mt);
					s = "The permission of " + entity.getEntitycode() + " over the maintable "
							+ mt.getTablename() + " is " + p.getPermissions();
				}				
			}
			System.out.println(s);
			// The code table prints after the result, so the bare number shown can be read against
			// its meaning.
			printPermissionCodes();
			session.commitTransaction();
		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}

	/**
	 * Each code from 2 up adds one right on top of the code before it. For example, 4 means
	 * creation plus modification plus visualisation, and 5 adds deletion to that. This table
	 * prints before the permission prompt and after each permission lookup.
	 */
	private static void printPermissionCodes() {
		System.out.println();
		System.out.println(" PERMISSION CODES");
		System.out.println();
		System.out.println("   1 - None");
		System.out.println("   2 - Visualisation");
		System.out.println("   3 - Modification + Visualisation");
		System.out.println("   4 - Creation + Modification + Visualisation");
		System.out
				.println("   5 - Deletion + Creation + Modification + Visualisation");
		System.out.println();
	}
	
	/**
	 * Resolves the main table by name and prints each user in the set returned by
	 * getUsersWithPermissionOver. An unknown table name that throws UserManagementException prints
	 * the message and rolls back.
	 */
	private static void getUsersWithPerm() throws IOException {
		String input = null;
		
		System.out.print("Main table: ");
		input = stdin.readLine();
		String maintable = new String(input);

		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			MainTable mt = um.getMainTable(maintable);
			Set l = um.getUsersWithPermissionOver(mt);
			Iterator it = l.iterator();
			while (it.hasNext()) {
				Umuser e = (Umuser) it.next();
				showEntityInfo(e);
			}
			session.commitTransaction();
		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}
	
	/**
	 * Same steps as getUsersWithPerm, but the set comes from getGroupsWithPermissionOver and is
	 * printed with the Umgroup overload.
	 */
	private static void getGroupsWithPerm() throws IOException {
		String input = null;
		
		System.out.print("Main table: ");
		input = stdin.readLine();
		String maintable = new String(input);

		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			MainTable mt = um.getMainTable(maintable);
			Set l = um.getGroupsWithPermissionOver(mt);
			Iterator it = l.iterator();
			while (it.hasNext()) {
				Umgroup e = (Umgroup) it.next();
				showEntityInfo(e);
			}
			session.commitTransaction();
		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}
	
	
	/**
	 * Same steps as getUsersWithPerm, but the set comes from getRolesWithPermissionOver and is
	 * printed with the Role overload.
	 */
	private static void getRolesWithPerm() throws IOException {
		String input = null;
		
		System.out.print("Main table: ");
		input = stdin.readLine();
		String maintable = new String(input);

		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			MainTable mt = um.getMainTable(maintable);
			Set l = um.getRolesWithPermissionOver(mt);
			Iterator it = l.iterator();
			while (it.hasNext()) {
				Role e = (Role) it.next();
				showEntityInfo(e);
			}
			session.commitTransaction();
		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}
	
	/**
	 * Reads five answers and asks a role whether it has the given permission over one object,
	 * named by main table, type table and numeric key. The id is resolved with getRole, so it must
	 * name a role even though the prompt says entity.
	 */
	private static void testHasPermissionOverObjects() throws IOException {
		String input = null;
		
		System.out.print("Entity (usually role): ");
		input = stdin.readLine();
		String entityid = new String(input);		
		System.out.print("Permissions (int): ");
		input = stdin.readLine();
		String perm = new String(input);
		System.out.print("Main talbe (typedefcode): ");
		input = stdin.readLine();
		String maintable = new String(input);
		System.out.print("Type table (repcode): ");
		input = stdin.readLine();
		String typetable = new String(input);
		System.out.print("Pkey (long): ");
		input = stdin.readLine();
		String pkey = new String(input);		

		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			Role r = um.getRole(entityid);
			// Both numbers are parsed inside the try block, so a non-numeric permission or key is
			// caught by the generic handler, which prints a stack trace.
			Integer perms = Integer.valueOf(perm);
			Long pdid = Long.valueOf(pkey);
			
			// The Boolean result is unboxed by the if below; true prints the "Yes" line and false
			// prints the "No" line.
			Boolean yes = r.hasPermissionOverObjects(perms, maintable, typetable, pdid);
			
			if (yes) {
				System.out.println("Yes, it does!!");
			} else {
				System.out.println("No, it doesn't!");
			}			
		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}
	
	/**
	 * Passes the typed where and order-by text unchanged to getObjectList, together with the
	 * Umuser class name and the values -1 and false. Each returned element is cast to Umuser and
	 * printed with that overload.
	 */
	private static void customListing() throws IOException {
		String input = null;
		
		System.out.print("Where clause: ");
		input = stdin.readLine();
		String where = new String(input);
		System.out.print("Order by clause: ");
		input = stdin.readLine();
		String orderby = new String(input);

		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			List l = um.getObjectList("com.synezo.usermanagement.entity.Umuser", where, orderby, -1, false);
			Iterator it = l.iterator();
			while (it.hasNext()) {
				Umuser e = (Umuser) it.next();
				showEntityInfo(e);
			}
			session.commitTransaction();
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}
	/**
	 * Reverse of addUserToGroup. It loads both entities by name, calls removeFromGroup on the user
	 * and commits, then prints both ids.
	 */
	private static void removeUserFromGroup() throws IOException {
		String input = null;
		System.out.print("Username: ");
		input = stdin.readLine();
		String username = new String(input);
		System.out.print("Groupname: ");
		input = stdin.readLine();
		String groupname = new String(input);

		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			Umuser u = um.getUser(username);
			Umgroup g = um.getGroup(groupname);
			u.removeFromGroup(g);
			session.commitTransaction();
			System.out.println("Umuser " + u.getId() + " removed from group " + g.getId());
		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}

	/**
	 * Removes just the one role from the user and commits. The user's other roles stay in place,
	 * unlike option 24.
	 */
	private static void removeRoleFromUser() throws IOException {
		String input = null;
		System.out.print("Username: ");
		input = stdin.readLine();
		String username = new String(input);
		System.out.print("Role id: ");
		input = stdin.readLine();
		String id = new String(input);

		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			Umuser u = um.getUser(username);
			Role r = um.getRole(id);
			u.removeRole(r);
			session.commitTransaction();

			System.out.println("The role " + r.getId() + " has been removed from the user " + u.getId());
		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}
	
	/**
	 * Calls removeAllRoles on the user and commits. This is the same clearing step that option 211
	 * runs before it adds its single role.
	 */
	private static void removeUserRoles() throws IOException {
		String input = null;
		System.out.print("Username: ");
		input = stdin.readLine();
		String username = new String(input);

		HibernateManagementSession session = HibernateManagementSessionFactory
				.getInstance().openHibernateManagementSession();
		try {
			session.beginTransaction();

			Umuser u = um.getUser(username);
			u.removeAllRoles();
			session.commitTransaction();
			System.out.println("All roles have been denied to user " + u.getId());
		} catch (UserManagementException e) {
			System.out.println(e);
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			return;
		} catch (Exception e) {
			if (session.getTransaction() != null
					&& !session.getTransaction().wasCommitted()) {
				session.rollbackTransaction();
			}
			e.printStackTrace();
			return;
		} finally {
			session.close();
		}

	}

}
