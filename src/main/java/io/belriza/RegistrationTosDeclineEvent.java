package io.belriza;

/**
 * User Event. Tracks event {@link UserEvent#REGISTRATION_TOS_DECLINE}. It is generated when user declined usage conditions at registration.
 */
public class RegistrationTosDeclineEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public RegistrationTosDeclineEvent setDimension1(String dimension) {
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
    public RegistrationTosDeclineEvent setDimension2(String dimension) {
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
    public RegistrationTosDeclineEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * It is generated when user declined usage conditions at registration.
     */
    public RegistrationTosDeclineEvent() {
        base = new UserEventBase(UserEvent.REGISTRATION_TOS_DECLINE);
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
