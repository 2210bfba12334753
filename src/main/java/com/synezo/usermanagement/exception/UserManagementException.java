/*
 * Carries a message, and with the second constructor a cause, in a checked exception that callers
 * must declare or catch.
 */
package com.synezo.usermanagement.exception;

/**
 * Base of the user management exceptions.
 */
public class UserManagementException extends Exception {

    public UserManagementException(String message) {
        super(message);
    }

    public UserManagementException(String message, Throwable e) {
        super(message, e);
    }
}
