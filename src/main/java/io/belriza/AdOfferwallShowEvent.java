package io.belriza;

/**
 * The offerwall is shown to a user.
 */
public class AdOfferwallShowEvent implements HasCustomDimensions<AdOfferwallShowEvent> {
    private final UserEventBase eventBase;

    /**
     * The offerwall is shown to a user.
     *
     * @param adSdkName  The name of the library used to display ads. E.g. “Google Ads”.
     * @param adNetwork  The detected ad network, which showed an ad. You can use Unknown here, if you are not able to detect individual ad
     *                   networks.
     * @param adPlacement The name of the ad placement.
     */
    public AdOfferwallShowEvent(String adSdkName, String adNetwork, String adPlacement) {
        UserEventBase event = new UserEventBase(UserEvent.AD_OFFERWALL_SHOW);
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
    public AdOfferwallShowEvent setDimension1(String dimension1) {
        eventBase.setDimension1(dimension1);
        return this;
    }

    /**
     * Sets second extra category for an event. Categories are useful for comparing values across your predefined user groups.
     * For example DAU (daily active users) of English speaking players on iPhone is different than Mandarin speaking players on Android.
     */
    @Override
    public AdOfferwallShowEvent setDimension2(String dimension2) {
        eventBase.setDimension2(dimension2);
        return this;
    }

    /**
     * Sets third extra category for an event. Categories are useful for comparing values across your predefined user groups.
     * For example DAU (daily active users) of English speaking players on iPhone is different than Mandarin speaking players on Android.
     */
    @Override
    public AdOfferwallShowEvent setDimension3(String dimension3) {
        eventBase.setDimension3(dimension3);
        return this;
    }

    /**
     * The offerwall is shown to a user.
     *
     * @param adSdkName  The name of the library used to display ads. E.g. “Google Ads”.
     * @param adNetwork  The detected ad network, which showed an ad. You can use Unknown here, if you are not able to detect individual ad
     *                   networks.
     * @param adPlacement The name of the ad placement.
     * @param count                The count of this event.
     */
    public AdOfferwallShowEvent(String adSdkName, String adNetwork, String adPlacement, double count) {
        UserEventBase event = new UserEventBase(UserEvent.AD_OFFERWALL_SHOW, null, null, null, 0.0, null, null, null);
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
    public AdOfferwallShowEvent setCount(double count) {
        eventBase.setCount(count);
        return this;
    }

    @Override
    public void validate() throws InvalidFieldException {
        eventBase.validate();
    }
}
