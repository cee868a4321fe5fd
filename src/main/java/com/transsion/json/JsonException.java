package com.transsion.json;

/**
 * A value could not be written as JSON.
 */
public class JsonException extends RuntimeException {
    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
