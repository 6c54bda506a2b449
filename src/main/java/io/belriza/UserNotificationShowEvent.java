package io.belriza;

/**
 * User Event. Tracks event {@link UserEvent#USER_NOTIFICATION_SHOW}.
 * When user sees notification, go along the funnel and see how many users will go from any of the steps forward. At first notification must send event {@link UserEvent#USER_NOTIFICATION_SHOW}, and then treat the click.
 * To track small dialogs use {@link UserEvent#USER_BUTTON_SHOW} event.
 */
public class UserNotificationShowEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public UserNotificationShowEvent setDimension1(String dimension) {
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
    public UserNotificationShowEvent setDimension2(String dimension) {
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
    public UserNotificationShowEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * When user sees notification, go along the funnel and see how many users will go from any of the steps forward. At first notification must send event {@link UserEvent#USER_NOTIFICATION_SHOW}, and then treat the click.
     * To track small dialogs use {@link UserEvent#USER_BUTTON_SHOW} event.
     *
     * @param elementName name of the content
     * @param elementId   an ID of element
     */
    public UserNotificationShowEvent(String elementName, String elementId) {
        base = new UserEventBase(UserEvent.USER_NOTIFICATION_SHOW);
        base.addParam(EventParameter.ELEMENT_NAME, elementName);
        base.addParam(EventParameter.ELEMENT_ID, elementId);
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
