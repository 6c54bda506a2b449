/*
 * Records a negative rating of one element, given by name and id, as a UserEventBase kept in a
 * final field. The constructors set the event type and the element parameters. The chained setters
 * add custom dimensions or a count, and validate and build hand off to that base.
 */
package io.belriza;

public class UserRatingNegativeEvent implements HasCustomDimensions {

    private final UserEventBase base;

    public UserRatingNegativeEvent(String elementName, String elementId) {
        // This uses the one-argument base constructor, so no value or unit is set, unlike the
        // count constructor below.
        UserEventBase base = new UserEventBase(UserEvent.USER_RATING_NEGATIVE);
        base.addParam(EventParameter.ELEMENT_NAME, elementName);
        base.addParam(EventParameter.ELEMENT_ID, elementId);
        this.base = base;
    }

    public UserRatingNegativeEvent(String elementName, String elementId, double count) {
        // The remaining base arguments get nulls and 0.0. setValue then stores the count, for
        // example 3.0, together with Unit.COUNT.
        UserEventBase base = new UserEventBase(UserEvent.USER_RATING_NEGATIVE, null, null, null, 0.0, null, null, null);
        base.addParam(EventParameter.ELEMENT_NAME, elementName);
        base.addParam(EventParameter.ELEMENT_ID, elementId);
        base.setValue(count, Unit.COUNT);
        this.base = base;
    }

    @Override
    public UserRatingNegativeEvent setDimension1(String dimension1) {
        base.setDimension1(dimension1);
        return this;
    }

    @Override
    public UserRatingNegativeEvent setDimension2(String dimension2) {
        base.setDimension2(dimension2);
        return this;
    }

    @Override
    public UserRatingNegativeEvent setDimension3(String dimension3) {
        base.setDimension3(dimension3);
        return this;
    }

    @Override
    public PublishableUserEvent build() {
        return base.build();
    }

    /**
     * This goes through base.setCount rather than setValue, so no unit is passed here.
     */
    public UserRatingNegativeEvent setCount(double count) {
        base.setCount(count);
        return this;
    }

    @Override
    public void validate() throws InvalidFieldException {
        base.validate();
    }
}
