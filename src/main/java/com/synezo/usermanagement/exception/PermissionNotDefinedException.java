/*
 * Exception raised when an entity has no permission defined over a type instance or a main table.
 * A free-text form covers any other case.
 */
package com.synezo.usermanagement.exception;

import com.synezo.usermanagement.entity.Entity;
import com.synezo.usermanagement.permission.MainTable;
import com.synezo.usermanagement.permission.TypeInstance;

public class PermissionNotDefinedException extends UserManagementException {

    public PermissionNotDefinedException(Entity et, TypeInstance ti, Throwable e) {
        // Building the message dereferences et and ti, so passing null for either raises
        // NullPointerException instead.
        super("The permission for the " + et.getClass() + " '" + et.getEntitycode() + "' over " + "the type '" + ti.getId() + "' has not been defined.", e);
    }

    public PermissionNotDefinedException(Entity et, TypeInstance ti){
        super("The permission for the " + et.getClass() + " '" + et.getEntitycode() + "' over " + "the type '" + ti.getId() + "' has not been defined.");
    }

    public PermissionNotDefinedException(Entity et, MainTable mt, Throwable e) {
        // For tables the target is named by tablename. For example, a table "users" gives "...
        // over the table 'users' has not been defined."
        super("The permission for the " + et.getClass() + " '" + et.getEntitycode() + "' over " + "the table '" + mt.getTablename() + "' has not been defined.", e);
    }

    public PermissionNotDefinedException(Entity et, MainTable mt){
        super("The permission for the " + et.getClass() + " '" + et.getEntitycode() + "' over " + "the table '" + mt.getTablename() + "' has not been defined.");
    }

    /**
     * Lets callers report a missing permission when no Entity or target object is at hand. The
     * message passes through unchanged.
     */
    public PermissionNotDefinedException(String message){
        super(message);
    }
}
