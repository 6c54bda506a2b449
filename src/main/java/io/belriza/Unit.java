package io.belriza;

/**
 * The unit of an event's numeric value. Seconds are stored as milliseconds.
 */
public enum Unit {
    COUNT,
    MILLISECONDS,
    SECONDS
}
