package io.belriza;

/**
 * User Event. Is used in permissions flow. Tracks event {@link UserEvent#USAGE_REQUEST_DECLINE}. Generated when user declined an app using some permissions in Android. Should be followed with {@link UsageRequestShowEvent} which asks user for permissions again.
 * Must be preceded with {@link UsageRequestShowEvent} which shows user justification for permission request and let him decline or accept those permissions.
 */
public class UsageRequestDeclineEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public UsageRequestDeclineEvent setDimension1(String dimension) {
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
    public UsageRequestDeclineEvent setDimension2(String dimension) {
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
    public UsageRequestDeclineEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * Generated when user declined an app using some permissions in Android. Should be followed with {@link UsageRequestShowEvent} which asks user for permissions again.
     * Must be preceded with {@link UsageRequestShowEvent} which shows user justification for permission request and let him decline or accept those permissions.
     */
    public UsageRequestDeclineEvent() {
        base = new UserEventBase(UserEvent.USAGE_REQUEST_DECLINE);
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
