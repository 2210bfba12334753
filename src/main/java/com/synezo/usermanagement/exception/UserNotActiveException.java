/*
 * Exception built from a username whose message states that the user does not exist, optionally
 * wrapping a cause.
 */
package com.synezo.usermanagement.exception;

public class UserNotActiveException extends UserManagementException {

    public UserNotActiveException(String username, Throwable e) {
        super("The user '" + username + "' does not exist! ", e);
    }

    public UserNotActiveException(String username) {
        super("The user '" + username + "' does not exist! ");
    }
}
