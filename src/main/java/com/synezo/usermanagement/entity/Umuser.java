package com.synezo.usermanagement.entity;

import com.synezo.comparer.ByteArrayComparer;
import com.synezo.dateconversion.DateConverter;
import com.synezo.md5.encrypter.MD5encrypter;
import com.synezo.usermanagement.api.UserManagement;
import com.synezo.usermanagement.exception.IdentifierException;
import com.synezo.usermanagement.exception.PermissionNotDefinedException;
import com.synezo.usermanagement.exception.UserManagementException;
import com.synezo.usermanagement.permission.MainTable;
import com.synezo.usermanagement.permission.Permission;
import com.synezo.usermanagement.permission.TypeInstance;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * User representation.
 */
public class Umuser extends Entity
{

	/**
	 * User password in MD5 encrypted format.
	 */
	protected byte[] password;
	
	/**
	 * Date of creation of the user.
	 */
	protected Integer inidate;
	
	/**
	 * Date of deletion of the user.
	 */
	protected Integer enddate;
	
	/**
	 * Desired language of the user.
	 */
	protected Language language;
	
	/**
	 * Tells whether this user is active or not.
	 */
	protected Integer activeboolean = 1;
	
	/**
	 * Delete forever deletion tag.
	 */
	protected Integer deletedboolean = 0;
	
	/**
	 * Groups where this user belongs to and receives the permissions.
	 */
	protected Set groups = new HashSet();
	
	/**
	 * Roles of the user and involves a type of permissions for the user.
	 */
	protected Set roles = new HashSet();
  
	/**
	 * Empty constructor method.
	 * 
	 * It sets the {@link #inidate} field and {@link #deletedboolean} to 0.
	 */
	public Umuser()
	{
		this.inidate = DateConverter.getCurrentIntDate();
		this.deletedboolean = 0;
		this.activeboolean = 1;
	}
	
  /**
   * Main constructor method.
   * 
   * It sets the {@link #inidate} field and {@link #deletedboolean} to 0.
   * It transforms a password string into a MD5 encrypted byte array.
   * 
   * @param username Username.
   * @param password Password of the user in the format of a String.
   * @param language Desired language of the user.
   * @throws IdentifierException
   */
	public Umuser(String username, String password, Language language) throws IdentifierException
	{
		super(username);
		MD5encrypter enc = MD5encrypter.getInstance();
		this.inidate = DateConverter.getCurrentIntDate();
		this.password = enc.encrypt(password);
		this.activeboolean = 1;
		this.language = language;
		this.deletedboolean = 0;
	}
	
	/**
	 * Allow to modify specific user attributes.
	 * @param inidate
	 * @param language
	 */
	public void modifyAttributes(int inidate, Language language)
	{
		if (inidate > 0) this.inidate = inidate;
		if (language != null) this.language = language;
	}

	/**
	 * @return Groups that this user belongs to.
	 */
	public Set getGroups()
	{
		return groups;
	}

	/**
	 * @param groups Groups that this user belongs to.
	 */
	public void setGroups(Set groups)
	{
		this.groups = groups;
	}

	/**
	 * @return User's password in MD5-encrypted format.
	 */
	public byte[] getPassword()
	{
		return this.password;
	}
	
	/**
	 * @param password User's password in MD5-encrypted format.
	 */
	public void setPassword(byte[] password)
	{
		this.password = password;
	}

	/**
	 * Setter only for password Strings.
	 * @param password
	 */
	public void changePassword(String password)
	{
		MD5encrypter enc = MD5encrypter.getInstance();
		this.password = enc.encrypt(password);
	}

	/**
	 * @return roles
	 */
	public Set getRoles()
	{
		return roles;
	}

	/**
	 * @param roles the roles to set
	 */
	public void setRoles(Set roles)
	{
		this.roles = roles;
	}

	/**
	 * @return the user name.
	 */
	public String getUsername()
	{
		return this.getId();
	}

	/**
	 * @param username the user name to set.
	 */
	public void setUsername(String username)
	{
		this.setId(username);
	}
	
	/**
	 * @return the active.
	 */
	public Integer getActiveboolean()
	{
		return activeboolean;
	}

	/**
	 * @param active the active to set.
	 */
	public void setActiveboolean(Integer active)
	{
		this.activeboolean = active;
	}

	/**
	 * @return the enddate.
	 */
	public Integer getEnddate()
	{
		return enddate;
	}

	/**
	 * @param enddate the enddate to set.
	 */
	public void setEnddate(Integer enddate)
	{
		this.enddate = enddate;
	}

	/**
	 * @return the inidate.
	 */
	public Integer getInidate()
	{
		return inidate;
	}

	/**
	 * @param inidate the inidate to set.
	 */
	public void setInidate(Integer inidate)
	{
		this.inidate = inidate;
	}

	/**
	 * @return the deletedboolean.
	 */
	public Integer getDeletedboolean()
	{
		return deletedboolean;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeletedboolean(Integer deleted)
	{
		this.deletedboolean = deleted;
	}

	/**
	 * @return the language.
	 */
	public Language getLanguage()
	{
		return this.language;
	}

	/**
	 * @param language the language to set.
	 */
	public void setLanguage(Language language)
	{
		this.language = language;
	}

	/**
	 * Checks if the password contrasts with this user password.
	 * @param pass
	 * @return true if the password is correct for this user.
	 */
	public boolean isMyPassword(String pass)
	{
		MD5encrypter enc = MD5encrypter.getInstance();
		byte[] encrypted = enc.encrypt(pass);
		boolean matches = ByteArrayComparer.compare(encrypted, this.password);
		System.out.println("New-Old: " + encrypted + " - " + this.password + "  :equals: " + matches);
		return matches;
	}
	
	/**
	 * Adds this user to a given group and updates reverse relationship.
	 * @param group
	 * @return true if the operation is correct (no duplicate element).
	 */
	public boolean addToGroup(Umgroup group)
	{
		this.groups.add(group);
		return group.getUsers().add(this);
	}

	/**
	 * Remove the connection between this object and a group.
	 * @param group
	 * @return true if removed element matches with an existent one   
	 */
	public boolean removeFromGroup(Umgroup group)
	{
		group.removeUser(this.getId());
		return this.groups.remove(group);
	}

	/**
	 * Remove all connections between this object and groups.
	 */
	public void removeFromAllGroups()
	{
		Iterator it = this.groups.iterator();
		Umgroup g;
		while (it.hasNext())
		{
			g = (Umgroup) it.next();
			g.removeUser(this.getId());
		}
		this.groups.clear();
	}

	/**
	 * Add a role connection and updates reverse relationship.
	 * @param role
	 * @return true if added role is a new relation with this user.
	 */
	public boolean addRole(Role role)
	{
		this.roles.add(role);
		return role.getUsers().add(this);
	}	

	/**
	 * Remove a role relation from this user.
	 * @param role
	 * @return true if the removed role was related with this user.
	 */
	public boolean removeRole(Role role)
	{
		role.removeFromUser(this);
		return this.roles.remove(role);
	}
	
	/**
	 * Remove all roles that this user has.
	 */
	public void removeAllRoles()
	{
		Iterator it = this.roles.iterator();
		Role r;
		while (it.hasNext())
		{
			r = (Role) it.next();
			r.removeFromUser(this);
		}
		this.roles.clear();
	}

	/**
	 * Retrieves the effective permission of this user over the type instance.
	 * The specific, group and role permissions are looked up in the order set by
	 * the UserManagement priorities. When a priority finds nothing, the following
	 * priorities are tried in turn, and at last the permission over the main table
	 * of the type instance is returned.
	 */
	public Permission getEntityPermission(TypeInstance typeInstance)
  {
	  int priorities = UserManagement.getPriorities();
		Permission p = null;
		boolean found = true;
		switch (priorities)
		{
			case 0: //specific, group, role
				try
				{
					p = this.getSpecificEntityPermission(typeInstance);
					return p;
				}
				catch (PermissionNotDefinedException e)
				{
					p = this.getGroupUserPermission(typeInstance); //it may end up with multiple values
					if (p != null) return p;
					p = this.getRoleUserPermission(typeInstance); //it may end up with multiple values
					if (p != null) return p;
					found = false;
				}

		case 1: //specific, role, group
				try
				{
					p = this.getSpecificEntityPermission(typeInstance);
					return p;
				}
				catch (PermissionNotDefinedException e)
				{
					p = this.getRoleUserPermission(typeInstance); //it may end up with multiple values
					if (p != null) return p;
					p = this.getGroupUserPermission(typeInstance); //it may end up with multiple values
					if (p != null) return p;
					found = false;
				}
				

	case 2: //group, specific, role
			p = this.getGroupUserPermission(typeInstance); //it may end up with multiple values
			if (p != null) return p;
			try
			{
				p = this.getSpecificEntityPermission(typeInstance);
				return p;
			}
			catch (PermissionNotDefinedException e)
			{
				p = this.getRoleUserPermission(typeInstance); //it may end up with multiple values
				if (p != null) return p;
				found = false;
			}
			
		case 3: //group, role, specific
				p = this.getGroupUserPermission(typeInstance); //it may end up with multiple values
				if (p != null) return p;
				p = this.getRoleUserPermission(typeInstance); //it may end up with multiple values
				if (p != null) return p;
				try
				{
					p = this.getSpecificEntityPermission(typeInstance);
					return p;
				}
				catch (PermissionNotDefinedException e)
				{
					found = false;
				}
		
		case 4:	//role, specific, group
				p = this.getRoleUserPermission(typeInstance); //it may end up with multiple values
				if (p != null) return p;
				try
				{
					p = this.getSpecificEntityPermission(typeInstance);
					return p;
				}
				catch (PermissionNotDefinedException e)
				{
					p = this.getGroupUserPermission(typeInstance); //it may end up with multiple values
					if (p != null) return p;
					found = false;
				}
			
		case 5: //role, group, specific
				p = this.getRoleUserPermission(typeInstance); //it may end up with multiple values
				if (p != null) return p;
				p = this.getGroupUserPermission(typeInstance); //it may end up with multiple values
				if (p != null) return p;
				try
				{
					p = this.getSpecificEntityPermission(typeInstance);
					return p;
				}
				catch (PermissionNotDefinedException e)
				{
					found = false;
				}
				
		}
		System.out.println("Priority code error");
		if (found == false)
			return this.getEntityPermission(typeInstance.getMaintable());
		else
			return null;
	}

	/**
	 * Retrieves the effective permission of this user over the main table.
	 * The specific, group and role permissions are looked up in the order set by
	 * the UserManagement priorities.
	 * @return the permission found, or null if there is none.
	 */
	public Permission getEntityPermission(MainTable maintable)
	{
	  int priorities = UserManagement.getPriorities();
		Permission p = null;
		switch (priorities)
		{
			case 0: //specific, group, role
				try
				{
					p = this.getSpecificEntityPermission(maintable);
					return p;
				}
				catch (PermissionNotDefinedException e)
				{
					p = this.getGroupUserPermission(maintable); //it may end up with multiple values
					if (p != null) return p;
					p = this.getRoleUserPermission(maintable); //it may end up with multiple values
					if (p != null) return p;
					return null;
				}

			case 1: //specific, role, group
				try
				{
					p = this.getSpecificEntityPermission(maintable);
					return p;
				}
				catch (PermissionNotDefinedException e)
				{
					p = this.getRoleUserPermission(maintable); //it may end up with multiple values
					if (p != null) return p;
					p = this.getGroupUserPermission(maintable); //it may end up with multiple values
					if (p != null) return p;
					return null;
				}
				

			case 2: //group, specific, role
				p = this.getGroupUserPermission(maintable); //it may end up with multiple values
				if (p != null) return p;
				try
				{
					p = this.getSpecificEntityPermission(maintable);
					return p;
				}
				catch (PermissionNotDefinedException e)
				{
					p = this.getRoleUserPermission(maintable); //it may end up with multiple values
					if (p != null) return p;
					return null;
				}
	
				
				

			case 3: //group, role, specific
					p = this.getGroupUserPermission(maintable); //it may end up with multiple values
					if (p != null) return p;
					p = this.getRoleUserPermission(maintable); //it may end up with multiple values
					if (p != null) return p;
					try
					{
						p = this.getSpecificEntityPermission(maintable);
						return p;
					}
					catch (PermissionNotDefinedException e)
					{
						return null;
					}
	

																			
			case 4: //role, specific, group
				p = this.getRoleUserPermission(maintable); //it may end up with multiple values
				if (p != null) return p;
				try
				{
					p = this.getSpecificEntityPermission(maintable);
					return p;
				}
				catch (PermissionNotDefinedException e)
				{
					p = this.getGroupUserPermission(maintable); //it may end up with multiple values
					if (p != null) return p;
					return null;
				}
				
			case 5: //role, group, specific
				p = this.getRoleUserPermission(maintable); //it may end up with multiple values
				if (p != null) return p;
				p = this.getGroupUserPermission(maintable); //it may end up with multiple values
				if (p != null) return p;
				try
				{
					p = this.getSpecificEntityPermission(maintable);
					return p;
				}
				catch (PermissionNotDefinedException e)
				{
					return null;
				}
		}
		return null;
	}

	/**
	 * Retrieves the permission of this entity over a certain type instance.
	 * @param typeInstance The type instance to get the permission from.
	 * @return the permission over the typeInstance specified.
	 */
	public Permission getSpecificEntityPermission(TypeInstance typeInstance) throws PermissionNotDefinedException
	{
		return super.getEntityPermission(typeInstance);
	}
	
	/**
	 * Retrieves the permission of this entity over a certain main table.
	 * @param maintable The main table to get the permission from.
	 * @return the permission over the maintable specified.
	 */
	public Permission getSpecificEntityPermission(MainTable maintable) throws PermissionNotDefinedException
	{
		return super.getEntityPermission(maintable);
	}
	
	/**
	 * Retrieves the greatest permission received as inheritance from a direct user-group relationship.
	 * @param typeInstance
	 * @return The group-user permission of this user.
	 */
	public Permission getGroupUserPermission(TypeInstance typeInstance)
	{
		return getHighestPermission(this.groups, typeInstance);
	}

	/**
	 * Retrieves the greatest permission received as inheritance from a direct user-group relationship.
	 * @param maintable
	 * @return The group-user permission of this user.
	 */
	public Permission getGroupUserPermission(MainTable maintable)
	{
		return getHighestPermission(this.groups, maintable);
	}
	
	/**
	 * Retrieves the greatest permission received as inheritance from a direct user-role relationship.
	 * @param typeInstance
	 * @return the highest role-user permission of this user.
	 */
	public Permission getRoleUserPermission(TypeInstance typeInstance)
	{
		return getHighestPermission(this.roles, typeInstance);
	}
	
	/**
	 * Retrieves the greatest permission received as inheritance from a direct user-role relationship.
	 * @param maintable
	 * @return the highest role-user permission of this user.
	 */
	public Permission getRoleUserPermission(MainTable maintable)
	{
		return getHighestPermission(this.roles, maintable);
	}

	/**
	 * @param t Set of inherit permissions by user-* relationship. It can either be a group or role. 
	 * @param typeInstance the type instance type to get the permission from.
	 * @return the permission over the typeInstance specified.
	 */
	protected Permission getHighestPermission(Set t, TypeInstance typeInstance)
	{
		Iterator it = t.iterator();
		Entity entity;
		Permission p = null;
		Permission highest = null;
		while (it.hasNext())
		{
			entity = (Entity) it.next();
			try
			{
				p = entity.getEntityPermission(typeInstance);
				if (highest == null)
				{
					highest = p;
				}
				else
					if (p.getPermissions() > highest.getPermissions())
					{
						highest = p;
					}

			}
			catch (PermissionNotDefinedException e)
			{
				// keep looking in the remaining entities
			}
		}
		return highest;
	}

	/**
	 * @param t Set of inherit permissions by user-* relationship. It can either be a group or role. 
	 * @param maintable the main table to get the permission from.
	 * @return the permission over the maintable specified.
	 */
	protected Permission getHighestPermission(Set t, MainTable maintable)
	{
		Iterator it = t.iterator();
		Entity entity;
		Permission p = null;
		Permission highest = null;
		while (it.hasNext())
		{
			entity = (Entity) it.next();
			try
			{
				p = entity.getEntityPermission(maintable);
				if (highest == null)
				{
					highest = p;
				}
				else
					if (p.getPermissions() > highest.getPermissions())
					{
						highest = p;
					}

			}
			catch (PermissionNotDefinedException e)
			{
				System.out.println("Continue looking for the highest");
			}
		}
		return highest;
	}
	
	/**
	 * Tells whether this user is deleted or not.
	 * @return true if this user is deleted.
	 */
	public boolean isDeleted()
	{
		if (this.enddate == null) return false; else return true;
	}
	
	/**
	 * Gets the delete forever boolean tag.
	 * @return true if this user is deleted forever.
	 */
	public boolean isDeletedForever()
	{
		if (this.deletedboolean.intValue() == 1) return true; else return false;
	}
	
	/**
	 * Sets a deletion tag.
	 * @throws UserManagementException If this entity is already deleted.
	 */
	public void delete() throws UserManagementException
	{
		if (this.isDeleted())
		{
			throw new UserManagementException("The user " + this.entitycode + " is already deleted!");
		}
		else
		{
			this.enddate = DateConverter.getCurrentIntDate();
		}
	}
	
	/**
	 * Clears the deletion tag.
	 * @throws UserManagementException If this entity has not been deleted.
	 */
	public void recover()throws UserManagementException
	{
		if (!this.isDeleted())
		{
			throw new UserManagementException("The user " + this.entitycode + " has not been deleted!");
		}
		else
		{
			this.enddate = null;
		}
	}
	
	
	public boolean isUser()
	{
		return true;
	}
	

	/**
	 * Returns all the roles associated with a certain type.
	 * @param type
	 * @return List of roles associated with the type.
	 */
	public List getRolesByType(String type)
	{
		List l = new ArrayList();
		Iterator it = this.roles.iterator();
		Role r;
		while (it.hasNext())
		{
			r = (Role) it.next();
			if (type.equals(r.getType())) l.add(r);
		}
		return l;
	}

  protected boolean purgeEntity()
  {
    if (this.isDeleted())
    {
      this.removeAllRoles();
      this.removeFromAllGroups();
      return true;
    }
    return false;
  }

	
}
