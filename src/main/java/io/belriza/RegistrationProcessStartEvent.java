package io.belriza;

/**
 * User Event. Tracks event {@link UserEvent#REGISTRATION_PROCESS_START}. Normally the event is fired after first tap on something in register flow. When user goes to
 * register/login dialog from main menu it should not be fired.
 */
public class RegistrationProcessStartEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public RegistrationProcessStartEvent setDimension1(String dimension) {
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
    public RegistrationProcessStartEvent setDimension2(String dimension) {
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
    public RegistrationProcessStartEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * Normally the event is fired after first tap on something in register flow. When user goes to
     * register/login dialog from main menu it should not be fired.
     */
    public RegistrationProcessStartEvent() {
        base = new UserEventBase(UserEvent.REGISTRATION_PROCESS_START);
    }

    @Override
    public PublishableUserEvent build() {
        return base.build();
    }

    @Override
    public void validate() throws InvalidFieldException {
        base.validate();
    }
}
