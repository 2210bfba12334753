/*
 * Exception for a priority value outside the range stated in its message, 0 to 5, embedding the
 * rejected number.
 */
package com.synezo.usermanagement.exception;

public class PermissionPriorityException extends UserManagementException {

    public PermissionPriorityException(int number) {
        super("Invalid value for the priority: " + number + ". Should be 0 <= value <= 5");
    }

    public PermissionPriorityException(int number, Throwable e) {
        super("Invalid value for the priority: " + number + ". Should be 0 <= value <= 5", e);
    }

}
