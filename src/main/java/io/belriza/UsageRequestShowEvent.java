package io.belriza;

/**
 * User Event. Is used in permissions flow. Tracks event {@link UserEvent#USAGE_REQUEST_SHOW}. Generated when app asks user for some system resources after it was declined before. The event will be
 * followed either with {@link UsageRequestDeclineEvent} or {@link UsageRequestAcceptEvent} and {@link UsagePermissionRequiredEvent}, which asks user for permissions.
 */
public class UsageRequestShowEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public UsageRequestShowEvent setDimension1(String dimension) {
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
    public UsageRequestShowEvent setDimension2(String dimension) {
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
    public UsageRequestShowEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * Generated when app asks user for some system resources after it was declined before. The event will be
     * followed either with {@link UsageRequestDeclineEvent} or {@link UsageRequestAcceptEvent} and {@link UsagePermissionRequiredEvent}, which asks user for permissions.
     */
    public UsageRequestShowEvent() {
        base = new UserEventBase(UserEvent.USAGE_REQUEST_SHOW);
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
