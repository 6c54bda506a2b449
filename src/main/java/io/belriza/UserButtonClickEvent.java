package io.belriza;

/**
 * User Event. Tracks event {@link UserEvent#USER_BUTTON_CLICK}.
 * When user clicks/taps on the button, the event is generated. It can be a part of the funnel.
 */
public class UserButtonClickEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public UserButtonClickEvent setDimension1(String dimension) {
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
    public UserButtonClickEvent setDimension2(String dimension) {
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
    public UserButtonClickEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * When user clicks/taps on the button, the event is generated. It can be a part of the funnel.
     *
     * @param name      name of the button
     * @param elementId an ID of element
     */
    public UserButtonClickEvent(String name, String elementId) {
        base = new UserEventBase(UserEvent.USER_BUTTON_CLICK);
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
