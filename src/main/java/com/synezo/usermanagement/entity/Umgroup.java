package com.synezo.usermanagement.entity;

import com.synezo.usermanagement.exception.IdentifierException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A group is a set of permissions over a type instance outside the users scope.
 * It is possible to connect users with groups so that users inherit the permissions of
 * all the groups they belong to.
 */
public class Umgroup extends Entity
{

	private String description;
	
	private Set users = new HashSet();

	/**
	 * Group constructor.
	 */
	public Umgroup()
	{
	}

	/**
	 * Group constructor.
	 * @param groupname Group name.
	 * @param description Description of the group.
	 * @throws IdentifierException
	 */
	public Umgroup(String groupname, String description) throws IdentifierException
	{
		super(groupname);
		this.description = description;
	}

	/**
	 * @return the description of this group.
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @param description the description of the this group to set.
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

  /**
   * The Umgroup entity's identifier is a String.
   * @return Identifier of the entity.
   */
  public String getGroupname()
  {
    return this.getId();
  }
  
  public void setGroupname(String groupname)
  {
    this.setId(groupname);
  }

	/**
	 * @return the users.
	 */
	public Set getUsers()
	{
		return users;
	}

	/**
	 * @param users the users to set.
	 */
	public void setUsers(Set users)
	{
		this.users = users;
	}

	/**
	 * Adds a user to this group and updates reverse relationship.
	 * @param user
	 * @return false if user already existed on this group.
	 */
	public boolean addUser(Umuser user)
	{
		this.users.add(user);
		return user.getGroups().add(this);
	}
	
	/**
	 * Removes a user from this group and updates reverse relationships.
	 * @param user
	 * @return false if user did not exist on this group.
	 */
	public boolean removeUser(Umuser user)
	{
		return this.removeUser(user.getId());
	}

	/**
	 * Deletes all users in the group.
	 */
	public void removeAllUsers()
	{
		Iterator it = this.users.iterator();
		Umuser u;
		while (it.hasNext())
		{
			u = (Umuser) it.next();
			u.getGroups().remove(this);
		}
		this.users.clear();
	}

	
	/**
	 * Removes a user from this group and updates reverse relationships.
	 * @param username
	 * @return false if user did not exist on this group.
	 */
	public boolean removeUser(String username)
	{
	  Iterator it = this.users.iterator();
	  boolean found = false;
	  Umuser u;
	  while (it.hasNext() && !found)
	  {
	    u = (Umuser) it.next();
	    if (u.getId().equals(username))
	    {
	      found = true;
	      u.getGroups().remove(this);
	      it.remove();
	    }
	  }
	  return found;
	}

	/**
	 * Erases any connections between group-users
	 */
	public void delete()
	{
		Iterator it = this.users.iterator();
		Umuser u;
		while (it.hasNext())
		{
			u = (Umuser) it.next();
			u.getGroups().remove(this);
		}
		this.users.clear();
	}

	public boolean isGroup()
	{
		return true;
	}

	protected boolean purgeEntity()
	{
	  return true;
	}

}
