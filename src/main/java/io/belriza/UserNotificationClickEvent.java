package io.belriza;

/**
 * User Event. Tracks event {@link UserEvent#USER_NOTIFICATION_CLICK}.
 * When user clicks the notification go along the funnel. At first notification must send event {@link UserEvent#USER_NOTIFICATION_SHOW}, and then treat the click.
 * To track small dialogs use {@link UserEvent#USER_BUTTON_CLICK} event.
 */
public class UserNotificationClickEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public UserNotificationClickEvent setDimension1(String dimension) {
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
    public UserNotificationClickEvent setDimension2(String dimension) {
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
    public UserNotificationClickEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * When user clicks the notification go along the funnel. At first notification must send event {@link UserEvent#USER_NOTIFICATION_SHOW}, and then treat the click.
     * To track small dialogs use {@link UserEvent#USER_BUTTON_CLICK} event.
     *
     * @param elementName name of the content
     * @param elementId   an ID of element
     */
    public UserNotificationClickEvent(String elementName, String elementId) {
        base = new UserEventBase(UserEvent.USER_NOTIFICATION_CLICK);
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
