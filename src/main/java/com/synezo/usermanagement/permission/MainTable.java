/*
 * Holds a table name and the permissions linked to it. A Permission adds itself to this set when
 * it is created for the table or for one of its type instances.
 */
package com.synezo.usermanagement.permission;

import com.synezo.usermanagement.exception.IdentifierException;

import java.util.HashSet;
import java.util.Set;

public class MainTable {

    private String tablename;
    /**
     * The set starts empty, so Permission can add to it right after construction.
     */
    private Set permissions=new HashSet();

    public MainTable(){
        super();
    }

     public MainTable(String tablename) throws IdentifierException {
        super();
        this.tablename=tablename;
    }

    public Set getPermissions() {
        return permissions;
    }

    public void setPermissions(Set permissions) {
        this.permissions = permissions;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }
}
