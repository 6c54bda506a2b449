/*
 * Builds a readable message naming the field, the limit it broke and the rejected value. The three
 * constructors differ only in how the limit is worded.
 */
package io.belriza;

/**
 * An event's field holds a value that can not be sent.
 */
public class InvalidFieldException extends Exception {

    public InvalidFieldException(String field, String value, int maxLength, String charset) {
        super("Field '" + field + "' must be at most " + maxLength + " characters of " + charset + ", got '" + value + "'");
    }

    /**
     * With equal bounds, as Money uses for its currency, the message reads "must be 3 to 3
     * characters of ISO 4217".
     */
    public InvalidFieldException(String field, String value, int minLength, int maxLength, String charset) {
        super("Field '" + field + "' must be " + minLength + " to " + maxLength + " characters of " + charset + ", got '" + value + "'");
    }

    public InvalidFieldException(String field, double value) {
        super("Field '" + field + "' has an invalid number: " + value);
    }
}
