/*
 * Exception reporting that no instance of the given class exists under the given identifier, with
 * or without a cause.
 */
package com.synezo.usermanagement.exception;

public class EntityNotFoundException extends UserManagementException {

    public EntityNotFoundException(Class classe, Object id, Throwable e) {
        // The Class is concatenated through its toString, so the message reads "The 'class a.b.C'
        // identified by ...".
        super("The '" + classe + "' identified by '" + id + "' does not exist! ", e);
    }

    public EntityNotFoundException(Class classe, Object id) {
        super("The '" + classe + "' identified by '" + id + "' does not exist! ");
    }
}
