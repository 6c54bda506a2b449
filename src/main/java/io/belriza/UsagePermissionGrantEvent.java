package io.belriza;

/**
 * User Event. Tracks event {@link UserEvent#USAGE_PERMISSION_GRANT}. It is generated when user let application to access system resources. Normally is paired with {@link UsagePermissionRequiredEvent}.
 * <ul>
 * 	   <li>{@link UsagePermissionRequiredEvent}: - ask user for some system permissions, like access to the Internet or storage;</li>
 * 	   <li>{@link UsageRequestShowEvent}: - show dialog explaining why permissions are needed;</li>
 * 	   <li>{@link UsageRequestDeclineEvent} or {@link UsageRequestAcceptEvent}: - usage permission</li>
 * 	   <li>{@link UsagePermissionRequiredEvent}: - ask user for some other system permissions;</li>
 * 	   <li>{@link UsageRequestShowEvent}: - show request again;</li>
 * 	   <li>{@link UsageRequestDeclineEvent} or {@link UsageRequestAcceptEvent}: - usage permission second time;</li>
 * </ul>
 */
public class UsagePermissionGrantEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public UsagePermissionGrantEvent setDimension1(String dimension) {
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
    public UsagePermissionGrantEvent setDimension2(String dimension) {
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
    public UsagePermissionGrantEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * It is generated when user let application to access system resources. Normally is paired with {@link UsagePermissionRequiredEvent}.
     * <ul>
     * 	   <li>{@link UsagePermissionRequiredEvent}: - ask user for some system permissions, like access to the Internet or storage;</li>
     * 	   <li>{@link UsageRequestShowEvent}: - show dialog explaining why permissions are needed;</li>
     * 	   <li>{@link UsageRequestDeclineEvent} or {@link UsageRequestAcceptEvent}: - usage permission</li>
     * 	   <li>{@link UsagePermissionRequiredEvent}: - ask user for some other system permissions;</li>
     * 	   <li>{@link UsageRequestShowEvent}: - show request again;</li>
     * 	   <li>{@link UsageRequestDeclineEvent} or {@link UsageRequestAcceptEvent}: - usage permission second time;</li>
     * </ul>
     */
    public UsagePermissionGrantEvent() {
        base = new UserEventBase(UserEvent.USAGE_PERMISSION_GRANT);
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
