package com.synezo.identify;

/**
 * Thrown when no id can be given to an object.
 */
public class identifyException extends Exception {

    public identifyException(String message, Throwable e) {
        super(message, e);
    }
}
