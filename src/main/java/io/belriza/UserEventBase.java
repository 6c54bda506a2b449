/*
 * Gathers one user event's details, text parameters keyed by EventParameter, a numeric value with
 * either a unit or a currency, and an optional timestamp, then turns them into a
 * PublishableUserEvent. The event classes each hold one of these. They add parameters when
 * constructed and pass dimension, value, validate and build calls through to it. Every constructor
 * except the copy constructor funnels into the eight-argument one. Times given in seconds are
 * stored as milliseconds.
 */
package io.belriza;

import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

class UserEventBase implements UserEventBuilder {
    private final EventDetails details;
    /**
     * An EnumMap, so validate walks parameters in enum order and each parameter holds at most one
     * value; a later put replaces an earlier one.
     */
    private final Map<EventParameter, String> params;
    /**
     * Holds either a time or count amount, with unit set, or a money amount, with currency set;
     * each setValue overload clears the other half.
     */
    private double value;
    private String currency;
    /**
     * Stays null unless given through the eight-argument or copy constructor.
     */
    private final Date timestamp;
    private Unit unit;

    public UserEventBase(EventDetails details) {
        this(details, null, null, null, 0.0, null, null, null);
    }

    public UserEventBase(EventDetails details, double value, Unit timeUnit) {
        this(details, null, null, null, value, timeUnit, null, null);
    }

    public UserEventBase(EventDetails details, Money money) {
        this(details, null, null, null, money.getValue(), null, money.getCurrency(), null);
    }

    public UserEventBase(EventDetails details, String custom1) {
        this(details, custom1, null, null, 0.0, null, null, null);
    }

    public UserEventBase(EventDetails details, String custom1, String custom2) {
        this(details, custom1, custom2, null, 0.0, null, null, null);
    }

    public UserEventBase(EventDetails details, String custom1, String custom2, String custom3) {
        this(details, custom1, custom2, custom3, 0.0, null, null, null);
    }

    public UserEventBase(EventDetails details, String custom1, String custom2,
                         String custom3, double value, Unit timeUnit) {
        this(details, custom1, custom2, custom3, value, timeUnit, null, null);
    }

    /**
     * Seconds become milliseconds: value 2.5 with Unit.SECONDS is stored as 2500 with
     * Unit.MILLISECONDS, while other units pass unchanged. Custom values go through addParam, so
     * empty ones leave no entry.
     */
    UserEventBase(EventDetails details, String custom1, String custom2, String custom3,
                  double value, Unit unit, String currency, Date timestamp) {
        this.details = details;
        this.params = new EnumMap<EventParameter, String>(EventParameter.class);
        this.value = (unit == Unit.SECONDS) ? value * 1000 : value;
        this.unit = (unit == Unit.SECONDS) ? Unit.MILLISECONDS : unit;
        this.currency = currency;
        this.timestamp = timestamp;
        addParam(EventParameter.CUSTOM_1, custom1);
        addParam(EventParameter.CUSTOM_2, custom2);
        addParam(EventParameter.CUSTOM_3, custom3);
    }

    public UserEventBase(EventDetails details, String custom1, String custom2, String custom3, Money money) {
        this(details, custom1, custom2, custom3, money.getValue(), null, money.getCurrency(), null);
    }

    /**
     * Rebuilds a builder from a finished event, taking value and unit as stored, so no seconds
     * conversion is applied again; parameters are copied with putAll, without the emptiness check
     * of addParam.
     */
    UserEventBase(PublishableUserEvent event) {
        this.details = event.getEventDetails();
        this.params = new EnumMap<EventParameter, String>(EventParameter.class);
        this.value = event.getNumericValue();
        this.unit = event.getValueUnit();
        this.currency = event.getCurrencyCode();
        this.timestamp = event.getHappenedAt();
        this.params.putAll(event.getParameters());
    }

    public UserEventBase(String name) {
        this(new EventDetails(name), null, null, null, 0.0, null, null, null);
    }

    /**
     * Skips values that TextUtil reports as empty, so the key is absent rather than holding an
     * empty string.
     */
    void addParam(EventParameter param, String value) {
        if (!TextUtil.isEmpty(value)) {
            params.put(param, value);
        }
    }

    @Override
    public PublishableUserEvent build() {
        return new PublishableUserEvent(details, params, value, unit, currency, timestamp);
    }

    /**
     * Stores the value as given, without the emptiness check of addParam, replacing any CUSTOM_1
     * value set by a constructor.
     */
    @Override
    public UserEventBuilder setDimension1(String customDimension) {
        params.put(EventParameter.CUSTOM_1, customDimension);
        return this;
    }

    @Override
    public UserEventBuilder setDimension2(String customDimension) {
        params.put(EventParameter.CUSTOM_2, customDimension);
        return this;
    }

    @Override
    public UserEventBuilder setDimension3(String customDimension) {
        params.put(EventParameter.CUSTOM_3, customDimension);
        return this;
    }

    /**
     * Clears currency so the event carries a measured value rather than money; 3 with Unit.SECONDS
     * becomes 3000 milliseconds here, as in the constructor.
     */
    @Override
    public UserEventBuilder setValue(double value, Unit timeUnit) {
        this.value = (timeUnit == Unit.SECONDS) ? value * 1000 : value;
        this.unit = (timeUnit == Unit.SECONDS) ? Unit.MILLISECONDS : timeUnit;
        this.currency = null;
        return this;
    }

    /**
     * Clears unit, the money counterpart of the rule in the time overload.
     */
    @Override
    public UserEventBuilder setValue(Money money) {
        this.value = money.getValue();
        this.unit = null;
        this.currency = money.getCurrency();
        return this;
    }

    @Override
    public UserEventBuilder setCount(double count) {
        setValue(count, Unit.COUNT);
        return this;
    }

    @Override
    public UserEventBuilder setMilliseconds(double milliseconds) {
        setValue(milliseconds, Unit.MILLISECONDS);
        return this;
    }

    @Override
    public UserEventBuilder setSeconds(double seconds) {
        setValue(seconds, Unit.SECONDS);
        return this;
    }

    /**
     * Stops at the first failure, checking in this order: event details, each parameter against
     * ISO 8859-1 and Latin1Checker.MAX_PARAMETER_LENGTH, the value for NaN or infinity, then the
     * money rules only when a currency is set.
     */
    @Override
    public void validate() throws InvalidFieldException {
        details.validate();

        for (Map.Entry<EventParameter, String> param : params.entrySet()) {
            if (!Latin1Checker.isValid(param.getKey(), param.getValue())) {
                throw new InvalidFieldException(param.getKey().toString(), param.getValue(), Latin1Checker.MAX_PARAMETER_LENGTH, "ISO 8859-1");
            }
        }

        if (!Double.isFinite(value)) {
            throw new InvalidFieldException("value", value);
        }

        if (this.currency != null) {
            new Money(value, currency).validate();
        }
    }
}
