/*
 * Holds a finished event in final fields that are read through getters. The constructor copies the
 * given parameters into an EnumMap and wraps it read-only. Later changes to the caller's map
 * therefore never reach the event, and iteration follows EventParameter's declaration order. A
 * null happenedAt is replaced by the time of construction.
 */
package io.belriza;

import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

/**
 * A built event, ready to be sent: its details, parameters, value with its unit or currency, and
 * when it happened (the time it was built, unless given).
 */
public class PublishableUserEvent {
    private final EventDetails eventDetails;
    private final Map<EventParameter, String> parameters;
    private final double numericValue;
    private final Unit valueUnit;
    private final String currencyCode;
    private final Date happenedAt;

    public PublishableUserEvent(EventDetails eventDetails, Map<EventParameter, String> parameters, double numericValue,
                                Unit valueUnit, String currencyCode, Date happenedAt) {
        this.eventDetails = eventDetails;
        Map<EventParameter, String> copy = new EnumMap<EventParameter, String>(EventParameter.class);
        // A null map or a null key throws NullPointerException here, so an event with no
        // parameters needs an empty map.
        copy.putAll(parameters);
        this.parameters = Collections.unmodifiableMap(copy);
        this.numericValue = numericValue;
        this.valueUnit = valueUnit;
        this.currencyCode = currencyCode;
        this.happenedAt = happenedAt != null ? happenedAt : new Date();
    }

    public EventDetails getEventDetails() {
        return eventDetails;
    }

    public Map<EventParameter, String> getParameters() {
        return parameters;
    }

    public double getNumericValue() {
        return numericValue;
    }

    public Unit getValueUnit() {
        return valueUnit;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Date getHappenedAt() {
        return happenedAt;
    }
}
