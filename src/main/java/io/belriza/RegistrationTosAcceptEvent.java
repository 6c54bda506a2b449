package io.belriza;

/**
 * User Event. Tracks event {@link UserEvent#REGISTRATION_TOS_ACCEPT}. Normally it is fired at registration when user accepted TOS.
 */
public class RegistrationTosAcceptEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public RegistrationTosAcceptEvent setDimension1(String dimension) {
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
    public RegistrationTosAcceptEvent setDimension2(String dimension) {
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
    public RegistrationTosAcceptEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * Normally it is fired at registration when user accepted TOS.
     */
    public RegistrationTosAcceptEvent() {
        base = new UserEventBase(UserEvent.REGISTRATION_TOS_ACCEPT);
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
