package io.belriza;

/**
 * User Event. Tracks event {@link UserEvent#USER_BUTTON_SHOW}.
 * When user sees button, the event is tracked by system. To get conversion through the funnel use it in pair with {@link UserButtonClickEvent} and calculate the conversion.
 */
public class UserButtonShowEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public UserButtonShowEvent setDimension1(String dimension) {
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
    public UserButtonShowEvent setDimension2(String dimension) {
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
    public UserButtonShowEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * When user sees button, the event is tracked by system. To get conversion through the funnel use it in pair with {@link UserButtonClickEvent} and calculate the conversion.
     *
     * @param name      name of the button
     * @param elementId an ID of element
     */
    public UserButtonShowEvent(String name, String elementId) {
        base = new UserEventBase(UserEvent.USER_BUTTON_SHOW);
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
