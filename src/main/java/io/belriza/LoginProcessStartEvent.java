/*
 * Builds a login-start event that takes no parameters. The base event is created when the field is
 * initialized, the dimension setters return this so they can be chained, and build and validate
 * hand off to that same base object.
 */
package io.belriza;

/**
 * A user has started login procedure.
 */
public class LoginProcessStartEvent implements HasCustomDimensions<LoginProcessStartEvent> {
    private final UserEventBase eventBase = 
    		new UserEventBase(UserEvent.LOGIN_PROCESS_START, null, null, null, 0.0, null, null, null);

    @Override
    public LoginProcessStartEvent setDimension1(String dimension1) {
        eventBase.setDimension1(dimension1);
        return this;
    }

    @Override
    public LoginProcessStartEvent setDimension2(String dimension2) {
        eventBase.setDimension2(dimension2);
        return this;
    }

    @Override
    public LoginProcessStartEvent setDimension3(String dimension3) {
        eventBase.setDimension3(dimension3);
        return this;
    }


    @Override
    public PublishableUserEvent build() {
        return eventBase.build();
    }


    @Override
    public void validate() throws InvalidFieldException {
        eventBase.validate();
    }
}
