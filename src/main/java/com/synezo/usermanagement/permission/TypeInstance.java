/*
 * Pairs a type-table name and a primary key held as bytes with a MainTable and the permissions
 * granted over it. Permission's constructor reads getMaintable and adds itself to both this set
 * and the table's set.
 */
package com.synezo.usermanagement.permission;

import com.synezo.identify.identifyException;

import java.util.HashSet;
import java.util.Set;

public class TypeInstance {

    private String id;
    private String typetable;
    /**
     * Raw bytes; TestingLongsInDatabase turns them back into a Long or a String with
     * Serializer.Deserialize.
     */
    private byte[] pkey;
    private MainTable maintable;

    private Set permissions = new HashSet();
    
    public TypeInstance(){
        super();
    }

    public TypeInstance(String typetable, byte[] pkey,MainTable maintable, String id) throws identifyException{
        super();
        this.id=id;
        this.typetable = typetable;
        this.pkey = pkey;
        // maintable must be set before any Permission is built on this instance, because
        // Permission dereferences it.
        this.maintable = maintable;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MainTable getMaintable() {
        return maintable;
    }

    public void setMaintable(MainTable maintable) {
        this.maintable = maintable;
    }

    public Set getPermissions() {
        return permissions;
    }

    public void setPermissions(Set permissions) {
        this.permissions = permissions;
    }

    public byte[] getPkey() {
        return pkey;
    }

    public void setPkey(byte[] pkey) {
        this.pkey = pkey;
    }

    public String getTypetable() {
        return typetable;
    }

    public void setTypetable(String typetable) {
        this.typetable = typetable;
    }
}
