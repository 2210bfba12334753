package com.synezo.usermanagement.api;

import com.synezo.comparer.ByteArrayComparer;
import com.synezo.identify.IdentifyManager_Plain;
import com.synezo.identify.identifyException;
import com.synezo.serializer.Serializer;
import com.synezo.serializer.SerializerException;
import com.synezo.usermanagement.entity.Entity;
import com.synezo.usermanagement.entity.Language;
import com.synezo.usermanagement.entity.Role;
import com.synezo.usermanagement.entity.Umgroup;
import com.synezo.usermanagement.entity.Umuser;
import com.synezo.usermanagement.exception.EntityNotFoundException;
import com.synezo.usermanagement.exception.IdentifierException;
import com.synezo.usermanagement.exception.PermissionPriorityException;
import com.synezo.usermanagement.exception.UserManagementException;
import com.synezo.usermanagement.exception.UserNotActiveException;
import com.synezo.usermanagement.permission.MainTable;
import com.synezo.usermanagement.permission.Permission;
import com.synezo.usermanagement.permission.TypeInstance;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Expression;

import utils.Pair;
import utils.filter.ListConfigurator;
import utils.hibernate.HibernateUtil;

public class UserManagement {
	
	
	private static int priorities = 0;
	private static UserManagement um = null;
	

	public static synchronized UserManagement singleton() throws PermissionPriorityException, IOException {
		if (UserManagement.um == null)
			UserManagement.um = new UserManagement();
		return UserManagement.um;
	}

	/**
	 * Reads the permission priority from the "usermanagement" resource bundle.
	 */
	public UserManagement() throws IOException, PermissionPriorityException {
		ResourceBundle apps = ResourceBundle.getBundle("usermanagement");
		
		String priority = apps.getString("usermanagement.permissions.priority");
		if(priority != null && priority.length() > 0){
			try {
				priorities = Integer.valueOf(priority);
			} catch (NumberFormatException e) {
				System.out.println("Format error for property usermanagement.permissions.priority!"
						+ " Must be an integer value");
				throw e;
			}
			if(priorities < 0 || priorities > 5){
				throw new PermissionPriorityException(priorities);
			}
		}
		printPriorities();
	}
	
	public static int getPriorities() {
		return priorities;
	}

	public static void setPriorities(int priorities) throws PermissionPriorityException {
		if(priorities < 0 || priorities > 5){
			throw new PermissionPriorityException(priorities);
		}
		UserManagement.priorities = priorities;
		printPriorities();
	}

	
	public static void printPriorities(){
		String s = null;
		switch(priorities){
			case 0:
				s = "Umuser/Umgroup/Role";
				break;
			case 1:
				s = "Umuser/Role/Umgroup";
				break;
			case 2:
				s = "Umgroup/Umuser/Role";
				break;
			case 3:
				s = "Umgroup/Role/Umuser";
				break;
			case 4:
				s = "Role/Umuser/Umgroup";
				break;
			case 5:
				s = "Role/Umgroup/Umuser";
				break;
			default:
				break;
		}
		System.out.println("Priority: " + s);
	}
	
	/** Creates a new user in database with the given params.
	 * @param username
	 * @param password
	 * @param language
	 * @return
	 * @throws IdentifierException
	 */	
	public Umuser newUser(String username, String password, 
						  Language language)  throws IdentifierException {		
		
		HibernateUtil.beginTransaction();
		
		Umuser u = new Umuser(username, password, language);  		
		HibernateUtil.getSession().save(u);		

		HibernateUtil.commitTransaction();			
		
		return u;
	}
	
	/**
	 * 
	 * @param groupname
	 * @param description
	 * @return
	 * @throws IdentifierException
	 */
	public Umgroup newGroup(String groupname, String description) throws IdentifierException {	    
		
		HibernateUtil.beginTransaction();
		
		Umgroup um = new Umgroup(groupname, description);
		
		HibernateUtil.getSession().save(um);		
		
		HibernateUtil.commitTransaction();
		
		return um;
	}

	/**
	 * 
	 * @param rolename
	 * @param desc
	 * @return
	 * @throws IdentifierException
	 */
	public Role newRole(String rolename, String desc) throws IdentifierException {	    
		
		HibernateUtil.beginTransaction();
		
		Role r = new Role(rolename, desc, null);
		
		HibernateUtil.getSession().save(r);
		
		HibernateUtil.commitTransaction();
		
		return r;
	}
	
	/**
	 * 
	 * @param classe
	 * @param id
	 * @return
	 */
	public Boolean exists(Class classe, Serializable id) {	
		Object obj = HibernateUtil.getSession().get(classe,id);
		if (obj == null) 
			return false;
		else
			return true;
	}

	
	/**
	 * 
	 * @param id
	 * @return
	 * @throws EntityNotFoundException
	 */
	public Entity getEntity(String id) throws EntityNotFoundException {
		
		Entity ent = (Entity)HibernateUtil.getSession().get(Entity.class, id);
		if (ent == null)
			throw new EntityNotFoundException(Entity.class, id);
		else
			return ent;
	}
	
	
	/**
	 * 
	 * @param usercode
	 * @return
	 * @throws EntityNotFoundException
	 */
	public Umuser getUser(String usercode) throws EntityNotFoundException {

		Umuser entity = null;			
		entity = (Umuser) HibernateUtil.getSession().get(Umuser.class, usercode);
		if (entity == null)
			throw new EntityNotFoundException(Umuser.class, usercode);
	
		return entity;
	}
	
	/**
	 * 
	 * @param username
	 * @return
	 * @throws UserNotActiveException
	 * @throws EntityNotFoundException
	 */
	public Umuser getUserForLogin(String username) throws UserNotActiveException, EntityNotFoundException {
		
	    username = ""+username;
	    
		Umuser entity = null;
	    
		entity = (Umuser) HibernateUtil.getSession().get(Umuser.class, username);
		if (entity != null)
			if (entity.getActiveboolean() == 1){
				if(entity.getDeletedboolean() != 1 && entity.getEnddate() == null)
					return entity;
				else // deleted users are treated as not found
					throw new EntityNotFoundException(Umuser.class, username);
			}
			else
				throw new UserNotActiveException(username);
		else
			throw new EntityNotFoundException(Umuser.class, username);
	}

	
	
	
	/**
	 * @param hashkey
	 * @return
	 * @throws EntityNotFoundException
	 */
	@Deprecated
	public Umuser getUserByHashkey(String hashkey) throws EntityNotFoundException {
		
		String q = "from com.synezo.usermanagement.entity.Umuser where hashkey = :hashkey";
		
		try {
			List l = HibernateUtil.getSession().createQuery(q).setParameter("hashkey", hashkey).list();
			return (Umuser)l.iterator().next();
		} catch (Exception e) {
			throw new EntityNotFoundException(Umuser.class, hashkey, e);
		}
	}
	
	
	
	/**
	 * 
	 * @param groupname
	 * @return
	 * @throws EntityNotFoundException
	 */
	public Umgroup getGroup(String groupname) throws EntityNotFoundException {
		groupname = ""+groupname;
		Umgroup entity = null;		

		entity = (Umgroup) HibernateUtil.getSession().get(Umgroup.class, groupname);
		
		if (entity == null)
			throw new EntityNotFoundException(Umgroup.class, groupname);
		else
			return entity;
		
	}
	
	/**
	 * 
	 * @param roleid
	 * @return
	 * @throws EntityNotFoundException
	 */
	public Role getRole(String roleid) throws EntityNotFoundException {
		roleid = ""+roleid;
		Role entity = null;		
		entity = (Role) HibernateUtil.getSession().get(Role.class, roleid);
		if (entity == null)
			throw new EntityNotFoundException(Role.class, roleid);
		else
			return entity;
		
	}

	
	/**
	 * Finds the language of the given languagecode
	 * @param languagecode the language code
	 * @return The language found.
	 * @throws EntityNotFoundException
	 */
	public Language getLanguage(String languagecode) throws EntityNotFoundException {

		
		Language l = (Language)HibernateUtil.getSession().get(Language.class, languagecode);
		
		if (l == null)
			throw new EntityNotFoundException(Language.class, languagecode);
		else
			return l;
		
	}
	
	

	
	


	/**
	 * Find the <code>MainTable</code> with the given {@code tablename} treated by the {@code UserManagement}
	 * @param tablename The name of the table of the treated database.
	 * @return the {@code MainTable} with the given {@code tablename}
	 * @throws EntityNotFoundException if no {@code MainTable} with the given {@code tablename} was found
	 */
	public MainTable getMainTable(String tablename) throws EntityNotFoundException{		

		MainTable mt = (MainTable) HibernateUtil.getSession().get(MainTable.class, tablename);
		if (mt == null)
			throw new EntityNotFoundException(MainTable.class, tablename);
		else
			return mt;		
		
	}
	
	/**
	 * Finds the {@code TypeInstance} with the given id
	 * @param typeInstanceId The id of the {@code TypeInstance}
	 * @return The {@code TypeInstance} with the given id
	 * @throws EntityNotFoundException
	 */
	public TypeInstance getTypeInstance(String typeInstanceId) throws EntityNotFoundException{						 
		

		TypeInstance ty = (TypeInstance)HibernateUtil.getSession().get(TypeInstance.class, typeInstanceId);
		if (ty == null)
			throw new EntityNotFoundException(TypeInstance.class, typeInstanceId);
		else
			return ty;		
	}
	
	/**
	 * Finds the {@code TypeInstance} with the given {@code maintable}, {@code typetable} and {@code pkey}.
	 * @param maintable The {@code MainTable} where the {@code TypeInstance} is.
	 * @param typetable The id of the {@code TypeInstance}
	 * @param pkey The primary key of the {@code TypeInstance}
	 * @return The {@code TypeInstance} with the given {@code maintable}, {@code typetable} and {@code pkey}.
	 * @throws EntityNotFoundException
	 * @throws UserManagementException 
	 * @throws ClassNotFoundException 
	 * @throws SerializerException 
	 */
	public TypeInstance getTypeInstance(MainTable maintable, String typetable, Serializable pkey) 
		throws UserManagementException, SerializerException, ClassNotFoundException{

		TypeInstance ti = null;			
		byte[] data =  Serializer.Serialize(pkey);		
		String tablename = maintable.getTablename();
		
		try {			
			List l = HibernateUtil.getSession().createQuery("from com.synezo.usermanagement.permission.TypeInstance where " +
			"tablename = :tablename").setParameter("tablename", tablename).list();
			Iterator it = l.iterator(); 
			boolean found = false;
			while(it.hasNext() && !found){
				ti = (TypeInstance)it.next();
				if(ti.getTypetable().equals(typetable) && 
						ByteArrayComparer.compare(ti.getPkey(),data)){
					found = true;
				}
			}
			if(!found)
				throw new EntityNotFoundException(TypeInstance.class, pkey);
			else
				return ti;
			
		} catch (EntityNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new UserManagementException("Error when querying the database", e);
		}
		
		
		
	}
	
	/**
	 * Find all instances of the table {@code typetable}
	 * @param typetable the same as in the {@code TypeInstance} definition
	 * @return The list of found instances of the table {@code typetable}
	 * @throws UserManagementException 
	 * @throws ClassNotFoundException 
	 * @throws SerializerException 
	 */
	public List getTypeInstances(String typetable) 
	throws UserManagementException, SerializerException, ClassNotFoundException{
		
		// Queries:
		List l = HibernateUtil.getSession().createQuery("from com.synezo.usermanagement.permission.TypeInstance where " +
		"typetable = :typetable").setParameter("typetable", typetable).list();

		return l;
	}
	

	
	
	public List getUsers() {	
		
		
		Criteria crit = HibernateUtil.getSession().createCriteria(Umuser.class);
		crit.add(Expression.isNull("enddate"));
		List users = crit.list() ;
		return users;
	}
	

	
	public List getActiveUsers() {	
		Criteria crit = HibernateUtil.getSession().createCriteria(Umuser.class);
		crit.add(Expression.eq("activeboolean", 1));	
		crit.add(Expression.isNull("enddate"));
		crit.add(Expression.eq("deletedboolean", 0));
		List users = crit.list() ;
		return users;
	}

		
	public Pair<Integer, List<Umuser>> getActiveUsersList(ListConfigurator configurator, Class userClass){
		Criteria crit = HibernateUtil.getSession().createCriteria(userClass);
		crit.add(Expression.eq("activeboolean", 1));	
		crit.add(Expression.isNull("enddate"));
		crit.add(Expression.eq("deletedboolean", 0));
		int count = configurator.addCriterions(crit, true);
		List<Umuser> users = crit.list() ;
		Pair<Integer, List<Umuser>> pair = new Pair<Integer, List<Umuser>>(count, users);
		return pair;
	}
	
	
	public List getInactiveUsers() {	
		Criteria crit = HibernateUtil.getSession().createCriteria(Umuser.class);
		crit.add(Expression.eq("activeboolean", 0));
		crit.add(Expression.isNull("enddate"));
		crit.add(Expression.eq("deletedboolean", 0));
		List users = crit.list() ;
		return users;
	}
			
	
	public Pair<Integer, List<Umuser>> getInactiveUsersList(ListConfigurator configurator, Class userClass) {	
		Criteria crit = HibernateUtil.getSession().createCriteria(userClass);
		crit.add(Expression.eq("activeboolean", 0));
		crit.add(Expression.isNull("enddate"));
		crit.add(Expression.eq("deletedboolean", 0));
		int count = configurator.addCriterions(crit, true);
		List<Umuser> users = crit.list() ;
		Pair<Integer, List<Umuser>> pair = new Pair<Integer, List<Umuser>>(count, users);
		return pair;
	}
		
	public List getDeletedUsers(){
		Criteria crit = HibernateUtil.getSession().createCriteria(Umuser.class);
		crit.add(Expression.isNotNull("enddate"));
		crit.add(Expression.eq("deletedboolean", 0));
		List users = crit.list() ;
		return users;
	}
	

	
	
	public Pair<Integer, List<Umuser>> getDeletedUsers(ListConfigurator configurator, Class userClass){
		Criteria crit = HibernateUtil.getSession().createCriteria(userClass);
		crit.add(Expression.isNotNull("enddate"));
		crit.add(Expression.eq("deletedboolean", 0));
		int count = configurator.addCriterions(crit, true);
		List<Umuser> users = crit.list() ;
		Pair<Integer, List<Umuser>> pair = new Pair<Integer, List<Umuser>>(count, users);
		return pair;
	}
	
	
	public List getGroups() {	
		Criteria crit = HibernateUtil.getSession().createCriteria(Umgroup.class);
		List groups = crit.list() ;
		return groups;
	}
	
	
	/**
	 * Finds all Roles
	 * @return A list containing all Roles
	 */
	public List getRoles() {	
		
		List roles =  HibernateUtil.getSession().createCriteria(Role.class).list();
		return roles;
	}
	
	/**
	 * Finds all Roles of the same type
	 * @param type
	 * @return A list containing all Roles of the same type
	 */
	public List getTypeRoles(String type) {	
		Criteria crit = HibernateUtil.getSession().createCriteria(Role.class);
		crit.add(Expression.eq("type", type));
		List roles = crit.list() ;
		return roles;
	}
	
	
	public List getLanguages() {	
		Criteria crit = HibernateUtil.getSession().createCriteria(Language.class);
		List lans = crit.list() ;
		return lans;
	}
	
	public List getEntities() {	
		Criteria crit = HibernateUtil.getSession().createCriteria(Entity.class);
		List entities = crit.list() ;
		return entities;
	}
	
	public List getTypeInstances() {	
		Criteria crit = HibernateUtil.getSession().createCriteria(TypeInstance.class);
		List typeInstances = crit.list() ;
		return typeInstances;
	}
	
	/**
	 * Finds all TypeInstances registered from the given MainTable
	 * @param maintable The MainTable
	 * @return A list of all TypeInstances registered from the given MainTable
	 */
	public List getTypeInstancesByTable(MainTable maintable) {	
		

		Criteria crit = HibernateUtil.getSession().createCriteria(TypeInstance.class);
		crit.add(Expression.eq("tablename", maintable.getTablename()));
	
		
		
		List typeInstances = crit.list() ;
		return typeInstances;
	}
	

	/**
	 * 
	 * @param object
	 * @param sqlFilter
	 * @param orderByExpr
	 * @param maxResults
	 * @param distinct
	 * @return The list
	 */
	public List getObjectList(String object, String sqlFilter, String orderByExpr, 
			int maxResults, boolean distinct ){
		
		String customSqlQuery = "";
		
		// distinct:
		if(distinct) customSqlQuery += "SELECT DISTINCT obj ";

		// Object ----------------------
		customSqlQuery += "FROM " + object + " obj";
		
		// Filter -------------------------------------
		if(sqlFilter != null)
			customSqlQuery += " WHERE " + sqlFilter;

				
		// Order by ----------------------------
		if(orderByExpr != null)
			customSqlQuery += " ORDER BY " + orderByExpr;

		// max result: -------------------------------
		if(maxResults < 0) maxResults = Integer.MAX_VALUE;
		
		
		
		System.out.println("Query: " + customSqlQuery);
		List l = HibernateUtil.getSession().createQuery(customSqlQuery).list();		
		
		
		if (l.size() > maxResults)
			l = l.subList(0, maxResults);
		
		return l;
		
	}
	
	
	/**
	 * Finds all users with any kind of permission over the given table.
	 * @param mt 
	 * @return The set of users with any kind of permission over the table
	 * @throws EntityNotFoundException if a user of one of the permissions can't be found.
	 */
	public Set getUsersWithPermissionOver(MainTable mt) throws EntityNotFoundException{		
		Set permissions = mt.getPermissions();
		Set users = new HashSet();
		Iterator it = permissions.iterator();
		while(it.hasNext()){
			Permission p = (Permission) it.next();
			Entity e = p.getEntity();
			if(e.isUser()){
				Umuser u = getUser(e.getEntitycode());
				users.add(u);
			}
		}	
		return users;
	}
	
	/**
	 * Finds all groups with any kind of permission over the given table.
	 * @param mt 
	 * @return The set of groups with any kind of permission over the table.
	 * @throws EntityNotFoundException if a group of one of the permissions can't be found.
	 */
	public Set getGroupsWithPermissionOver(MainTable mt) throws EntityNotFoundException{		
		Set permissions = mt.getPermissions();
		Set groups = new HashSet();
		Iterator it = permissions.iterator();
		while(it.hasNext()){
			Permission p = (Permission) it.next();
			Entity e = p.getEntity();
			if(e.isGroup()){
				Umgroup u = getGroup(e.getEntitycode());
				groups.add(u);
			}
		}	
		return groups;
	}

	/**
	 * Finds all roles with any kind of permission over the given table.
	 * @param mt 
	 * @return The set of roles with any kind of permission over the table.
	 * @throws EntityNotFoundException if a role of one of the permissions can't be found.
	 */	
	public Set getRolesWithPermissionOver(MainTable mt) throws EntityNotFoundException{		
		Set permissions = mt.getPermissions();
		Set roles = new HashSet();
		Iterator it = permissions.iterator();
		while(it.hasNext()){
			Permission p = (Permission) it.next();
			Entity e = p.getEntity();
			if(e.isRole()){
				Role u = getRole(e.getEntitycode());
				roles.add(u);
			}
		}	
		return roles;
	}

	
	
	
	/**
	 * Finds the role related with the given object, with EXACTLY the given permissions
	 * @param type The type attribute of the role
	 * @param permissions The permissions over the object
	 * @param mainTableName The name of the table in the database
	 * @param typeInstanceTableName The name of the table to which the instance of the object belongs to.
	 * @param pkey The primary key value of the object.
	 * @return Returns the role with the same permissions over the object, null in other case
	 */
	public Role getRoleWithExactPermissionOver(String type, Integer permissions, String mainTableName, 
			String typeInstanceTableName, Serializable pkey) throws SerializerException{
		Role r = null;
		List roles = getTypeRoles(type);
		Iterator it = roles.iterator();
		
		boolean found = false;
		
		while(it.hasNext() && !found){
			Role rol = (Role)it.next();
			System.out.println("Rol: "+rol.getRolename());
			if(rol.hasPermissionOverObjects(permissions, mainTableName, typeInstanceTableName, 
					pkey)){
				found = true;
				r = rol;
			}
		}
		
		return r;
	}

	
	/**
	 * 
	 * @param entity
	 * @param permissions
	 * @param pkey
	 * @param typetable
	 * @param maintable
	 * @return
	 * @throws UserManagementException
	 * @throws SerializerException
	 * @throws identifyException
	 * @throws ClassNotFoundException
	 */
	public Permission givePermissionToEntity(Entity entity, Integer permissions, Serializable pkey, String typetable, 
			String maintable) throws UserManagementException, SerializerException, identifyException, ClassNotFoundException {
		Permission permission = null;
		MainTable mt = null;
		TypeInstance ti = null;
		

		HibernateUtil.beginTransaction();
		
		
		// Finds the MainTable, creating it if it doesn't exist
		try {
			mt = getMainTable(maintable);
		}
		catch (EntityNotFoundException e1) {
			// New mainTable
			mt = new MainTable(maintable);
			HibernateUtil.getSession().save(mt);
		}

			
		if (typetable != null) {
			// Tries to find it, if not found creates a new one
			try {
				ti = getTypeInstance(mt, typetable, pkey) ;
			} catch (EntityNotFoundException e) {
				ti = new TypeInstance(typetable, Serializer.Serialize(pkey) , mt, null);
				IdentifyManager_Plain im = IdentifyManager_Plain.singleton();
				ti.setId(im.getId(HibernateUtil.getSession(), ti));
				
				HibernateUtil.getSession().save(ti);
			}
		}

		
		
		if (typetable != null) {
			System.out.println("Creating permissions over table and type.");
			
			permission = entity.newEntityPermission(ti, permissions, null);
			
			IdentifyManager_Plain im = IdentifyManager_Plain.singleton();
			String id = im.getId(HibernateUtil.getSession(), permission);
			permission.setId(id);
		
			HibernateUtil.getSession().save(permission);
		} 
		else {
			System.out.println("Creating permissions over table.");
			// the permission applies to the whole table
			permission = entity.newEntityPermission(mt, permissions, null);
			IdentifyManager_Plain im = IdentifyManager_Plain.singleton();
			String id = im.getId(HibernateUtil.getSession(), permission);
			permission.setId(id);
			
			HibernateUtil.getSession().save(permission);
		}
		
		HibernateUtil.commitTransaction();
		
		return permission;	
	}

	

	
	/**
	 * Marks every user with an end date as deleted.
	 * @throws UserManagementException 
	 */
	public void deleteAllUsersDefinately() throws UserManagementException {
		
		try {
			HibernateUtil.beginTransaction();
			Criteria crit = HibernateUtil.getSession().createCriteria(Umuser.class);
			crit.add(Expression.isNotNull("enddate"));
			
			List l = crit.list();
			
			Iterator it = l.iterator();
			
			Umuser u = null;
			while(it.hasNext()){
				u = (Umuser)it.next();
				u.setDeletedboolean(1);
			}
			HibernateUtil.commitTransaction();
		} catch (Exception e) {
			throw new UserManagementException("Hibernate Exception!", e);
		}
		

		
	}
	

	/**
	 * 
	 * @param role
	 */
	public void deleteRole(Role role){
		// TODO: Control execeptions
		
		HibernateUtil.beginTransaction();
		
		Iterator it = role.getUsers().iterator();
		while(it.hasNext()){
			Umuser u = (Umuser)it.next();
			u.getRoles().remove(role);
		}
		
		it = role.getPermissions().iterator();
		while(it.hasNext()){
			Permission p = (Permission)it.next();
			p.getMainTable().getPermissions().remove(p);
			if (p.getTypeInstance() != null)
				p.getTypeInstance().getPermissions().remove(p);
			HibernateUtil.getSession().delete(p);
		}
		
		HibernateUtil.getSession().delete(role);
		
		HibernateUtil.commitTransaction();

	}
	
	
	/**
	 * 
	 * @param user
	 */
	public void removeAllRoles(Umuser user){
		// TODO: Control execeptions
		
			HibernateUtil.beginTransaction();
		
			while(!user.getRoles().isEmpty()){
				Role r = (Role)user.getRoles().iterator().next();
				r.getUsers().remove(user);
				user.getRoles().remove(r);
			}
			HibernateUtil.commitTransaction();
		
	}

	/**
	 * 
	 * @param rol
	 * @param user
	 */
	public void AddRoleToUser(Role rol, Umuser user){
		// TODO: Control execeptions
		HibernateUtil.beginTransaction();
		
		rol.getUsers().add(user);
		user.getRoles().add(rol);
		
		HibernateUtil.commitTransaction();

	}
	
	
	public void inactiveUser(Umuser user){
		HibernateUtil.beginTransaction();
		
		user.setActiveboolean(0);
		
		HibernateUtil.commitTransaction();
	}
		
	/**
	 * 
	 * @param user
	 * @return
	 */
	public boolean isActive(Umuser user){
		if(user.getActiveboolean() == 1 && user.getDeletedboolean() != 1 && user.getEnddate() == null)
			return true;
		else return false;
	}
		
	
}
