package io.belriza;

/**
 * User Event. Tracks event {@link UserEvent#USER_CARD_SHOW}.
 * When user sees card with content, the event is tracked by system. To get conversion through the funnel use it in pair with {@link UserCardClickEvent} and calculate the conversion.
 */
public class UserCardShowEvent implements HasCustomDimensions {
    private final UserEventBase base;

    /**
     * Sets text dimension #1
     *
     * @param dimension text to set
     * @return the same instance of the builder
     */
    @Override
    public UserCardShowEvent setDimension1(String dimension) {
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
    public UserCardShowEvent setDimension2(String dimension) {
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
    public UserCardShowEvent setDimension3(String dimension) {
        base.setDimension3(dimension);
        return this;
    }

    /**
     * When user sees card with content, the event is tracked by system. To get conversion through the funnel use it in pair with {@link UserCardClickEvent} and calculate the conversion.
     *
     * @param name      name of the content
     * @param elementId an ID of element
     */
    public UserCardShowEvent(String name, String elementId) {
        base = new UserEventBase(UserEvent.USER_CARD_SHOW);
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
