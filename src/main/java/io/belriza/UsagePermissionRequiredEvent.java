package io.belriza;

/**
 * User Event. Tracks event {@link UserEvent#USAGE_PERMISSION_REQUIRED}. It is generated when application asks user to let it access system resources. Normally is paired with {@link UsagePermissionGrantEvent}.
 * <ul>
 * 	   <li>{@link UsagePermissionRequiredEvent}: - ask user for some system permissions, like access to the Internet or storage;</li>
 * 	   <li>{@link UsageRequestShowEvent}: - show dialog explaining why permissions are needed;</li>
 * 	   <li>{@link UsageRequestDeclineEvent} or {@link UsageRequestAcceptEvent}: - usage permission</li>
 * 	   <li>{@link UsagePermissionRequiredEvent}: - ask user for some other system permissions;</li>
 * 	   <li>{@link UsageRequestShowEvent}: - show request again;</li>
 * 	   <li>{@link UsageRequestDeclineEvent} or {@link UsageRequestAcceptEvent}: - usage permission second time;</li>
 * </ul>
 */
public class UsagePermissionRequiredEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public UsagePermissionRequiredEvent setDimension1(String dimension) {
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
    public UsagePermissionRequiredEvent setDimension2(String dimension) {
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
    public UsagePermissionRequiredEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * It is generated when application asks user to let it access system resources. Normally is paired with {@link UsagePermissionGrantEvent}.
     * <ul>
     * 	   <li>{@link UsagePermissionRequiredEvent}: - ask user for some system permissions, like access to the Internet or storage;</li>
     * 	   <li>{@link UsageRequestShowEvent}: - show dialog explaining why permissions are needed;</li>
     * 	   <li>{@link UsageRequestDeclineEvent} or {@link UsageRequestAcceptEvent}: - usage permission</li>
     * 	   <li>{@link UsagePermissionRequiredEvent}: - ask user for some other system permissions;</li>
     * 	   <li>{@link UsageRequestShowEvent}: - show request again;</li>
     * 	   <li>{@link UsageRequestDeclineEvent} or {@link UsageRequestAcceptEvent}: - usage permission second time;</li>
     * </ul>
     */
    public UsagePermissionRequiredEvent() {
        base = new UserEventBase(UserEvent.USAGE_PERMISSION_REQUIRED);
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
