/*
 * Exception raised when an entity already has a permission over a type instance or a main table.
 * Four constructors cover the two targets, each with or without a cause.
 */
package com.synezo.usermanagement.exception;

import com.synezo.usermanagement.entity.Entity;
import com.synezo.usermanagement.permission.MainTable;
import com.synezo.usermanagement.permission.TypeInstance;

public class PermissionAlreadyDefinedException extends UserManagementException {

    public PermissionAlreadyDefinedException(Entity et, TypeInstance ti, Throwable e) {
        // The message shows the entity's runtime class, its entity code and the type instance id.
        // Both et and ti are dereferenced here, so a null for either throws NullPointerException.
        super("The permission for the " + et.getClass() + " '" + et.getEntitycode() + "' over " + "the type '" + ti.getId() + "' has already been defined!", e);
    }

    public PermissionAlreadyDefinedException(Entity et, TypeInstance ti){
        super("The permission for the " + et.getClass() + " '" + et.getEntitycode() + "' over " + "the type '" + ti.getId() + "' has already been defined!");
    }

    public PermissionAlreadyDefinedException(Entity et, MainTable mt, Throwable e) {
        // The table variants name their target by tablename instead of an id.
        super("The permission for the " + et.getClass() + " '" + et.getEntitycode() + "' over " + "the table '" + mt.getTablename() + "' has already been defined!", e);
    }

    public PermissionAlreadyDefinedException(Entity et, MainTable mt){
        super("The permission for the " + et.getClass() + " '" + et.getEntitycode() + "' over " + "the table '" + mt.getTablename() + "' has already been defined!");
    }
}
