package io.belriza;

/**
 * User Event. Tracks event {@link UserEvent#REGISTRATION_TOS_SHOW}. It is generated when user faced a dialog asking to accept usage conditions at registration.
 * Normally every generated event will be followed with {@link RegistrationTosDeclineEvent} or {@link RegistrationTosAcceptEvent}.
 */
public class RegistrationTosShowEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public RegistrationTosShowEvent setDimension1(String dimension) {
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
    public RegistrationTosShowEvent setDimension2(String dimension) {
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
    public RegistrationTosShowEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * It is generated when user faced a dialog asking to accept usage conditions at registration.
     * Normally every generated event will be followed with {@link RegistrationTosDeclineEvent} or {@link RegistrationTosAcceptEvent}.
     */
    public RegistrationTosShowEvent() {
        base = new UserEventBase(UserEvent.REGISTRATION_TOS_SHOW);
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
