package io.belriza;

/**
 * User Event. Is used in permissions flow. Tracks event {@link UserEvent#USAGE_REQUEST_ACCEPT}. Generated when user granted an app to use some permissions in Android. Should be followed with {@link UsagePermissionRequiredEvent}, which asks user for permissions.
 * Must be preceded with {@link UsageRequestShowEvent} which shows user justification for permission request and let him decline or accept those permissions.
 */
public class UsageRequestAcceptEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public UsageRequestAcceptEvent setDimension1(String dimension) {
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
    public UsageRequestAcceptEvent setDimension2(String dimension) {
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
    public UsageRequestAcceptEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * Generated when user granted an app to use some permissions in Android. Should be followed with {@link UsagePermissionRequiredEvent}, which asks user for permissions.
     * Must be preceded with {@link UsageRequestShowEvent} which shows user justification for permission request and let him decline or accept those permissions.
     */
    public UsageRequestAcceptEvent() {
        base = new UserEventBase(UserEvent.USAGE_REQUEST_ACCEPT);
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
