package io.belriza;

/**
 * User Event. Tracks event {@link UserEvent#USER_DIALOG_SHOW}.
 * When user sees dialog, re-engagement dialog or popup, generate this event. The goal is to generate a funnel and see how many users will go
 * from any of the steps forward to utilize features, that deserves our special attention.
 * To track small dialogs use {@link UserEvent#USER_BUTTON_SHOW} event.
 */
public class UserDialogShowEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public UserDialogShowEvent setDimension1(String dimension) {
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
    public UserDialogShowEvent setDimension2(String dimension) {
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
    public UserDialogShowEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * When user sees dialog, re-engagement dialog or popup, generate this event. The goal is to generate a funnel and see how many users will go
     * from any of the steps forward to utilize features, that deserves our special attention.
     * To track small dialogs use {@link UserEvent#USER_BUTTON_SHOW} event.
     *
     * @param name      name of the content
     * @param elementId an ID of element
     */
    public UserDialogShowEvent(String name, String elementId) {
        base = new UserEventBase(UserEvent.USER_DIALOG_SHOW);
        base.addParam(EventParameter.ELEMENT_NAME, name);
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
