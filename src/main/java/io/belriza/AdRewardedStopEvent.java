package io.belriza;

/**
 * A rewarded ad is stopped.
 */
public class AdRewardedStopEvent implements HasCustomDimensions<AdRewardedStopEvent> {
    private final UserEventBase eventBase;

    /**
     * A rewarded ad is stopped.
     *
     * @param adSdkName  The name of the library used to display ads. E.g. “Google Ads”.
     * @param adNetwork  The detected ad network, which showed an ad. You can use Unknown here, if you are not able to detect individual ad
     *                   networks.
     * @param adPlacement The name of the ad placement.
     */
    public AdRewardedStopEvent(String adSdkName, String adNetwork, String adPlacement) {
        UserEventBase event = new UserEventBase(UserEvent.AD_REWARDED_STOP);
        event.addParam(EventParameter.AD_SDK_NAME, adSdkName);
        event.addParam(EventParameter.AD_NETWORK, adNetwork);
        event.addParam(EventParameter.AD_PLACEMENT, adPlacement);
        this.eventBase = event;
    }

    /**
     * Sets first extra category for an event. Categories are useful for comparing values across your predefined user groups.
     * For example DAU (daily active users) of English speaking players on iPhone is different than Mandarin speaking players on Android.
     */
    @Override
    public AdRewardedStopEvent setDimension1(String dimension1) {
        eventBase.setDimension1(dimension1);
        return this;
    }

    /**
     * Sets second extra category for an event. Categories are useful for comparing values across your predefined user groups.
     * For example DAU (daily active users) of English speaking players on iPhone is different than Mandarin speaking players on Android.
     */
    @Override
    public AdRewardedStopEvent setDimension2(String dimension2) {
        eventBase.setDimension2(dimension2);
        return this;
    }

    /**
     * Sets third extra category for an event. Categories are useful for comparing values across your predefined user groups.
     * For example DAU (daily active users) of English speaking players on iPhone is different than Mandarin speaking players on Android.
     */
    @Override
    public AdRewardedStopEvent setDimension3(String dimension3) {
        eventBase.setDimension3(dimension3);
        return this;
    }

    /**
     * A rewarded ad is stopped.
     *
     * @param adSdkName  The name of the library used to display ads. E.g. “Google Ads”.
     * @param adNetwork  The detected ad network, which showed an ad. You can use Unknown here, if you are not able to detect individual ad
     *                   networks.
     * @param adPlacement The name of the ad placement.
     * @param value                Value is used with a TimeUnit.
     * @param unit                 The value of time unit.
     */
    public AdRewardedStopEvent(String adSdkName, String adNetwork, String adPlacement, double value, TimeUnitGroup unit) {
        UserEventBase event = new UserEventBase(UserEvent.AD_REWARDED_STOP, null, null, null, 0.0, null, null, null);
        event.addParam(EventParameter.AD_SDK_NAME, adSdkName);
        event.addParam(EventParameter.AD_NETWORK, adNetwork);
        event.addParam(EventParameter.AD_PLACEMENT, adPlacement);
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
    public AdRewardedStopEvent setMilliseconds(double milliseconds) {
        eventBase.setMilliseconds(milliseconds);
        return this;
    }

    /**
     * The amount of time this event lasted for in seconds.
     */
    public AdRewardedStopEvent setSeconds(double seconds) {
        eventBase.setSeconds(seconds);
        return this;
    }

    @Override
    public void validate() throws InvalidFieldException {
        eventBase.validate();
    }
}
