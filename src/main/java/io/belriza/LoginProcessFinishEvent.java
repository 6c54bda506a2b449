package io.belriza;

/**
 * A user has completed login procedure.
 */
public class LoginProcessFinishEvent implements HasCustomDimensions<LoginProcessFinishEvent> {
    private final UserEventBase eventBase;

    /**
     * A user has completed login procedure.
     */
    public LoginProcessFinishEvent() {
    	this.eventBase = new UserEventBase(UserEvent.LOGIN_PROCESS_FINISH);
    }

    /**
     * Sets first extra category for an event. Categories are useful for comparing values across your predefined user groups.
     * For example DAU (daily active users) of English speaking players on iPhone is different than Mandarin speaking players on Android.
     */
    @Override
    public LoginProcessFinishEvent setDimension1(String dimension1) {
        eventBase.setDimension1(dimension1);
        return this;
    }

    /**
     * Sets second extra category for an event. Categories are useful for comparing values across your predefined user groups.
     * For example DAU (daily active users) of English speaking players on iPhone is different than Mandarin speaking players on Android.
     */
    @Override
    public LoginProcessFinishEvent setDimension2(String dimension2) {
        eventBase.setDimension2(dimension2);
        return this;
    }

    /**
     * Sets third extra category for an event. Categories are useful for comparing values across your predefined user groups.
     * For example DAU (daily active users) of English speaking players on iPhone is different than Mandarin speaking players on Android.
     */
    @Override
    public LoginProcessFinishEvent setDimension3(String dimension3) {
        eventBase.setDimension3(dimension3);
        return this;
    }


    /**
     * A user has completed login procedure.
     *
     * @param value                Value is used with a TimeUnit.
     * @param unit                 The value of time unit.
     */
    public LoginProcessFinishEvent(double value, TimeUnitGroup unit) {
    	UserEventBase event = new UserEventBase(UserEvent.LOGIN_PROCESS_FINISH, null, null, null, 0.0, null, null, null);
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
    public LoginProcessFinishEvent setMilliseconds(double milliseconds) {
        eventBase.setMilliseconds(milliseconds);
        return this;
    }

    /**
     * The amount of time this event lasted for in seconds.
     */
    public LoginProcessFinishEvent setSeconds(double seconds) {
        eventBase.setSeconds(seconds);
        return this;
    }

    @Override
    public void validate() throws InvalidFieldException {
        eventBase.validate();
    }
}
