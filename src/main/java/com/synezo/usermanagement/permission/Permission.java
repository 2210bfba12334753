/*
 * Links an entity to a main table or a type instance with a numeric access level from 1 (none) to
 * 5 (deletion). The non-default constructors register the new permission in the permission sets of
 * the entity, the table and, when given, the type instance, so both sides of each link stay in
 * step. The can* checks compare the level against the constants, so each higher level also grants
 * every lower right.
 */
package com.synezo.usermanagement.permission;

import com.synezo.identify.identifyException;
import com.synezo.usermanagement.entity.Entity;

public class Permission {
    
    public static final Integer NONE_PERM = 1;
    public static final Integer VISUALIZATION_PERM = 2;
    public static final Integer MODIFICATION_PERM = 3;
    public static final Integer CREATION_PERM = 4;
    public static final Integer DELETION_PERM = 5;
    private String id;
    /**
     * Holds one of the level constants. The can* methods unbox it, so a null level throws
     * NullPointerException there.
     */
    private Integer permissions;
    private MainTable mainTable;
    private TypeInstance typeInstance;
    private Entity entity;

    public Permission(){
        super();
    }

    public Permission(Integer permissions, TypeInstance typeInstance, Entity entity, String id) throws identifyException{
        newPermission(permissions, null, typeInstance, entity, id);
    }

    public Permission(Integer permissions, MainTable maintable, Entity entity,String id)throws identifyException{
        newPermission(permissions, maintable, null, entity, id);
    }

     /**
      * When a type instance is given, its own main table becomes this permission's table and the
      * permission is added to both sets; the mainTable argument is then ignored. Otherwise
      * mainTable must be non-null. entity is always dereferenced, so it must be non-null as well.
      */
     private void newPermission(Integer permissions, MainTable mainTable, TypeInstance typeInstance, Entity entity, String id)throws identifyException {
        this.id=id;
        this.permissions=permissions;
        if (typeInstance!=null){
            this.typeInstance=typeInstance;
            typeInstance.getPermissions().add(this);
            this.mainTable = typeInstance.getMaintable();
            typeInstance.getMaintable().getPermissions().add(this);
        }else{
            this.mainTable = mainTable;
            mainTable.getPermissions().add(this);
        }
        this.entity = entity;
        entity.getPermissions().add(this);
    }

    public Integer getPermissions() {
        return permissions;
    }

    public void setPermissions(Integer permissions) {
        this.permissions = permissions;
    }

    public MainTable getMainTable() {
        return mainTable;
    }

    public void setMainTable(MainTable mainTable) {
        this.mainTable = mainTable;
    }

    public TypeInstance getTypeInstance() {
        return typeInstance;
    }

    public void setTypeInstance(TypeInstance typeInstance) {
        this.typeInstance = typeInstance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    /**
     * For example, level 3 passes this check and canModify but fails canCreate, since 3 < 4.
     */
    public boolean canVisualise(){
        if  (permissions >= VISUALIZATION_PERM){
            return true;
        }else{
            return false;
        }
    }

    public boolean canModify(){
        if  (permissions >= MODIFICATION_PERM){
            return true;
        }else{
            return false;
        }
    }

    public boolean canCreate(){
        if  (permissions >= CREATION_PERM){
            return true;
        }else{
            return false;
        }
    }

    public boolean canDelete(){
        // Only the top level 5 grants deletion. intValue makes this a numeric comparison, not a
        // comparison of Integer references.
        if  (permissions == DELETION_PERM.intValue()){
            return true;
        }else{
            return false;
        }
    }
}
