package io.belriza;

/**
 * User Event. Tracks event {@link UserEvent#REGISTRATION_PROCESS_FINISH}. The event is fired when user has been registered.
 */
public class RegistrationProcessFinishEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public RegistrationProcessFinishEvent setDimension1(String dimension) {
        base.setDimension1(dimension);
        return this;
    }

    /**
     * Sets text dimension #2
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public RegistrationProcessFinishEvent setDimension2(String dimension) {
        base.setDimension2(dimension);
        return this;
    }

    /**
     * Sets text dimension #3
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public RegistrationProcessFinishEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * The event is fired when user has been registered.
     */
    public RegistrationProcessFinishEvent() {
        base = new UserEventBase(UserEvent.REGISTRATION_PROCESS_FINISH);
    }

    /**
     * The event is fired when user has been registered.
     *
     * @param registrationDuration in sec or ms (specified by {@code timeUnit} parameter)
     * @param timeUnit in milliseconds or seconds
     */
    public RegistrationProcessFinishEvent(double registrationDuration, TimeUnitGroup timeUnit) {
        base = new UserEventBase(UserEvent.REGISTRATION_PROCESS_FINISH);
        base.setValue(registrationDuration, timeUnit.toUnit());
    }

    @Override
    public PublishableUserEvent build() {
        return base.build();
    }

    /**
     * Sets value in milliseconds. Affects only {@code value} parameter, but not Event Type ({@link UserEvent}).
     *
     * @param value in milliseconds
     * @return the same builder object. Can be safely ignored or used to custom call-chaining
     */
    public RegistrationProcessFinishEvent setMilliseconds(double value) {
        base.setMilliseconds(value);
        return this;
    }

    /**
     * Sets a value in seconds. Affects only {@code value} parameter, but not Event Type ({@link UserEvent}).
     *
     * @param value in seconds
     * @return the same builder object. Can be safely ignored or used to custom call-chaining
     */
    public RegistrationProcessFinishEvent setSeconds(double value) {
        base.setSeconds(value);
        return this;
    }

    @Override
    public void validate() throws InvalidFieldException {
        base.validate();
    }
}
