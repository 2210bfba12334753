package com.synezo.usermanagement.entity;

import com.synezo.usermanagement.exception.IdentifierException;
import com.synezo.usermanagement.permission.Permission;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import utils.NonPersistent;

/**
 * A role is a set of permissions over a type instance assuming that a user has a number of
 * roles rather than a single role. Permissions given to a user on a role level would be inherited
 * by the user.
 */
public class Role extends Entity implements NonPersistent
{
  public static final String ROLE_APPLICATION = "application";
  public static final String ROLE_PROCESS = "process";
  
  private String description;

  private Set users = new HashSet();

  private String type;

  public Role()
	{
	}

	/**
	 * Role constructor.
	 * 
	 * If the rolename is null, the id is appended to the code instead and the
	 * hashkey is recomputed.
	 * @param rolename Role name.
	 * @param description Description of the role.
	 * @param id Identifier used when no rolename is given.
	 * @throws IdentifierException
	 */
  public Role(String rolename, String description, String id)
      throws IdentifierException
  {
    super(rolename);
    if (rolename == null)
    {
      this.entitycode += id;
      int hk = this.getId().hashCode();
      this.hashkey = Integer.toString(hk);
    }
    this.description = description;
  }

  public String getRolename()
  {
    return this.getId();
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getType()
  {
    return type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public Set getUsers()
  {
    return users;
  }

  public void setUsers(Set users)
  {
    this.users = users;
  }

  /**
   * Erases any connections.
   */
  public void delete()
  {
    this.removeAllUsers();
    Iterator it = this.permissions.iterator();
    Permission p;
    while (it.hasNext())
    {
      p = (Permission) it.next();
      p.setEntity(null);
    }
    this.permissions.clear();
  }

  /**
   * Adds this role to a user and updates reverse relationship.
   * 
   * @param user
   * @return false if the user already had this role.
   */
  public boolean addToUser(Umuser user)
  {
    this.users.add(user);
    return user.getRoles().add(this);
  }

  /**
   * Removes this role from a user and updates reverse relationships.
   * 
   * @param user
   * @return false if the user did not have this role.
   */
  public boolean removeFromUser(Umuser user)
  {
    if (!this.users.contains(user)) return false;
    this.users.remove(user);
    user.getRoles().remove(this);
    return true;
  }

  /**
   * Removes this role from all its users.
   */
  public void removeAllUsers()
  {
    Iterator it = this.users.iterator();
    Umuser u;
    while (it.hasNext())
    {
      u = (Umuser) it.next();
      u.getRoles().remove(this);
    }
    this.users.clear();
  }
  
	public boolean isRole()
	{
		return true;
	}

	protected boolean purgeEntity()
	{
	  return true;
	}
	
	public String toString()
	{
		return this.getRolename() + "-" + this.getDescription();
	}

  
}
