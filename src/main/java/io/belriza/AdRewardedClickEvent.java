package io.belriza;

/**
 * A user taps on the ad.
 */
public class AdRewardedClickEvent implements HasCustomDimensions<AdRewardedClickEvent> {
    private final UserEventBase eventBase;

    /**
     * A user taps on the ad.
     *
     * @param adSdkName  The name of the library used to display ads. E.g. “Google Ads”.
     * @param adNetwork  The detected ad network, which showed an ad. You can use Unknown here, if you are not able to detect individual ad
     *                   networks.
     * @param adPlacement The name of the ad placement.
     */
    public AdRewardedClickEvent(String adSdkName, String adNetwork, String adPlacement) {
        UserEventBase event = new UserEventBase(UserEvent.AD_REWARDED_CLICK);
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
    public AdRewardedClickEvent setDimension1(String dimension1) {
        eventBase.setDimension1(dimension1);
        return this;
    }

    /**
     * Sets second extra category for an event. Categories are useful for comparing values across your predefined user groups.
     * For example DAU (daily active users) of English speaking players on iPhone is different than Mandarin speaking players on Android.
     */
    @Override
    public AdRewardedClickEvent setDimension2(String dimension2) {
        eventBase.setDimension2(dimension2);
        return this;
    }

    /**
     * Sets third extra category for an event. Categories are useful for comparing values across your predefined user groups.
     * For example DAU (daily active users) of English speaking players on iPhone is different than Mandarin speaking players on Android.
     */
    @Override
    public AdRewardedClickEvent setDimension3(String dimension3) {
        eventBase.setDimension3(dimension3);
        return this;
    }

    /**
     * A user taps on the ad.
     *
     * @param adSdkName  The name of the library used to display ads. E.g. “Google Ads”.
     * @param adNetwork  The detected ad network, which showed an ad. You can use Unknown here, if you are not able to detect individual ad
     *                   networks.
     * @param adPlacement The name of the ad placement.
     * @param count                The count of this event.
     */
    public AdRewardedClickEvent(String adSdkName, String adNetwork, String adPlacement, double count) {
        UserEventBase event = new UserEventBase(UserEvent.AD_REWARDED_CLICK, null, null, null, 0.0, null, null, null);
        event.addParam(EventParameter.AD_SDK_NAME, adSdkName);
        event.addParam(EventParameter.AD_NETWORK, adNetwork);
        event.addParam(EventParameter.AD_PLACEMENT, adPlacement);
        event.setValue(count, Unit.COUNT);
        this.eventBase = event;
    }

    @Override
    public PublishableUserEvent build() {
        return eventBase.build();
    }

    /**
     * The amount of times this event has to be added.
     */
    public AdRewardedClickEvent setCount(double count) {
        eventBase.setCount(count);
        return this;
    }

    @Override
    public void validate() throws InvalidFieldException {
        eventBase.validate();
    }
}
