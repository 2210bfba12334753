package com.synezo.usermanagement.test;

import java.io.Serializable;

/**
 * The primary key typed in the console, stored serialized in a type instance.
 */
public class Pkey implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;

    public Pkey(String key) {
        this.key = key;
    }
}
