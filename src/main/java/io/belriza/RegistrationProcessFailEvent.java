package io.belriza;

/**
 * User Event. Tracks event {@link UserEvent#REGISTRATION_PROCESS_FAIL}. The event fires when the user was not registered for some reasons: when user naturally closes
 * register dialog without registration or when he clicks something and it crashes.
 */
public class RegistrationProcessFailEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public RegistrationProcessFailEvent setDimension1(String dimension) {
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
    public RegistrationProcessFailEvent setDimension2(String dimension) {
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
    public RegistrationProcessFailEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * The event fires when the user was not registered for some reasons: when user naturally closes
     * register dialog without registration or when he clicks something and it crashes.
     */
    public RegistrationProcessFailEvent() {
        base = new UserEventBase(UserEvent.REGISTRATION_PROCESS_FAIL);
    }

    /**
     * The event fires when the user was not registered for some reasons: when user naturally closes
     * register dialog without registration or when he clicks something and it crashes.
     *
     * @param duration  registration process duration
     * @param timeUnit in milliseconds or seconds
     */
    public RegistrationProcessFailEvent(double duration, TimeUnitGroup timeUnit) {
        base = new UserEventBase(UserEvent.REGISTRATION_PROCESS_FAIL);
        base.setValue(duration, timeUnit.toUnit());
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
    public RegistrationProcessFailEvent setMilliseconds(double value) {
        base.setMilliseconds(value);
        return this;
    }

    /**
     * Sets a value in seconds. Affects only {@code value} parameter, but not Event Type ({@link UserEvent}).
     *
     * @param value in seconds
     * @return the same builder object. Can be safely ignored or used to custom call-chaining
     */
    public RegistrationProcessFailEvent setSeconds(double value) {
        base.setSeconds(value);
        return this;
    }

    @Override
    public void validate() throws InvalidFieldException {
        base.validate();
    }
}
