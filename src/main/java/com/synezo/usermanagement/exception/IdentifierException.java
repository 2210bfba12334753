/*
 * Exception reporting that another instance of the given class already uses the same identifier,
 * optionally wrapping a cause.
 */
package com.synezo.usermanagement.exception;

public class IdentifierException extends UserManagementException {

    public IdentifierException(Class entity, Throwable e) {
        // getCanonicalName gives the bare dotted name, without the "class " prefix that
        // EntityNotFoundException shows.
        super("There is already another '" + entity.getCanonicalName() + "' with the same identifier!", e);
    }

    public IdentifierException(Class entity) {
        super("There is already another '" + entity.getCanonicalName() + "' with the same identifier!");
    }
}
