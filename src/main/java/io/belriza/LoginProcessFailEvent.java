package io.belriza;

/**
 * A user has failed to log in.
 */
public class LoginProcessFailEvent implements HasCustomDimensions<LoginProcessFailEvent> {
    private final UserEventBase eventBase;

    /**
     * A user has failed to log in.
     */
    public LoginProcessFailEvent() {
    	this.eventBase = new UserEventBase(UserEvent.LOGIN_PROCESS_FAIL);
    }

    /**
     * Sets first extra category for an event. Categories are useful for comparing values across your predefined user groups.
     * For example DAU (daily active users) of English speaking players on iPhone is different than Mandarin speaking players on Android.
     */
    @Override
    public LoginProcessFailEvent setDimension1(String dimension1) {
        eventBase.setDimension1(dimension1);
        return this;
    }

    /**
     * Sets second extra category for an event. Categories are useful for comparing values across your predefined user groups.
     * For example DAU (daily active users) of English speaking players on iPhone is different than Mandarin speaking players on Android.
     */
    @Override
    public LoginProcessFailEvent setDimension2(String dimension2) {
        eventBase.setDimension2(dimension2);
        return this;
    }

    /**
     * Sets third extra category for an event. Categories are useful for comparing values across your predefined user groups.
     * For example DAU (daily active users) of English speaking players on iPhone is different than Mandarin speaking players on Android.
     */
    @Override
    public LoginProcessFailEvent setDimension3(String dimension3) {
        eventBase.setDimension3(dimension3);
        return this;
    }


    /**
     * A user has failed to log in.
     *
     * @param value                Value is used with a TimeUnit.
     * @param unit                 The value of time unit.
     */
    public LoginProcessFailEvent(double value, TimeUnitGroup unit) {
    	UserEventBase event = new UserEventBase(UserEvent.LOGIN_PROCESS_FAIL, null, null, null, 0.0, null, null, null);
    	event.setValue(value, unit.toUnit());
    	this.eventBase = event;
    }

    @Override
    public PublishableUserEvent build() {
        return eventBase.build();
    }

    /**
     * The amount of time this event lasted for in milliseconds.
     */
    public LoginProcessFailEvent setMilliseconds(double milliseconds) {
        eventBase.setMilliseconds(milliseconds);
        return this;
    }

    /**
     * The amount of time this event lasted for in seconds.
     */
    public LoginProcessFailEvent setSeconds(double seconds) {
        eventBase.setSeconds(seconds);
        return this;
    }

    @Override
    public void validate() throws InvalidFieldException {
        eventBase.validate();
    }
}
