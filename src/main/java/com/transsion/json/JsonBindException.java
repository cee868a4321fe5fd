package com.transsion.json;

/**
 * A parsed JSON value could not be bound to its target type.
 */
public class JsonBindException extends RuntimeException {

    public JsonBindException(String message) {
        super(message);
    }

    public JsonBindException(String message, Throwable cause) {
        super(message, cause);
    }
}
