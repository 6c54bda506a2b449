/*
 * Records that a screen element was shown, identified by its name and id, by filling a
 * UserEventBase kept in a final field. The dimension setters return this for chaining, and
 * validate and build pass straight to the base.
 */
package io.belriza;

public class UserScreenShowEvent implements HasCustomDimensions {

    private final UserEventBase base;

    @Override
    public UserScreenShowEvent setDimension1(String dimension1) {
        base.setDimension1(dimension1);
        return this;
    }

    @Override
    public UserScreenShowEvent setDimension2(String dimension2) {
        base.setDimension2(dimension2);
        return this;
    }

    @Override
    public UserScreenShowEvent setDimension3(String dimension3) {
        base.setDimension3(dimension3);
        return this;
    }

    public UserScreenShowEvent(String elementName, String elementId) {
        // This always uses the eight-argument base form with nulls and 0.0 after the event type,
        // and no value is set afterwards.
        UserEventBase base = new UserEventBase(UserEvent.USER_SCREEN_SHOW, null, null, null, 0.0, null, null, null);
        base.addParam(EventParameter.ELEMENT_NAME, elementName);
        base.addParam(EventParameter.ELEMENT_ID, elementId);
        this.base = base;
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
