/*
 * Records a failed login provider authorization as a user event. Each instance wraps one
 * UserEventBase: a constructor sets the event type and the provider name, and optional setters add
 * dimensions and a time value. validate and build pass straight through to that base. Every setter
 * returns this, so calls can be chained, and all of them change the same base object.
 */
package io.belriza;

public class LoginProviderauthorizationFailEvent implements HasCustomDimensions {
    private final UserEventBase eventBase;

    public LoginProviderauthorizationFailEvent(String providerName) {
        // Uses the one-argument base constructor and sets no value, so a duration can be added
        // afterwards with setMilliseconds or setSeconds.
        UserEventBase event = new UserEventBase(UserEvent.LOGIN_PROVIDERAUTHORIZATION_FAIL);
        event.addParam(EventParameter.PROVIDER_NAME , providerName);
        eventBase = event;
    }
public LoginProviderauthorizationFailEvent(String providerName, double value, TimeUnitGroup timeUnitGroup) {
    final UserEventBase event = new UserEventBase(UserEvent.LOGIN_PROVIDERAUTHORIZATION_FAIL, null, null, null, 0.0, null, null, null);
    event.addParam(EventParameter.PROVIDER_NAME, providerName);
    // The caller's group decides the unit. A null timeUnitGroup throws NullPointerException at
    // this call, before the field is assigned.
    event.setValue(value, timeUnitGroup.toUnit());
    this.eventBase = event;
}


    
        @Override
        public LoginProviderauthorizationFailEvent setDimension1(String value) {
            this.eventBase.setDimension1(value);
            return this;
        }
    
        @Override
        public LoginProviderauthorizationFailEvent setDimension2(String value) {
            this.eventBase.setDimension2(value);
            return this;
        }
    
        @Override
        public LoginProviderauthorizationFailEvent setDimension3(String value) {
            this.eventBase.setDimension3(value);
            return this;
        }
    
    

    

    /**
     * build does not call validate, so callers that want the field check must call validate
     * themselves.
     */
    @Override
    public PublishableUserEvent build() {
        return eventBase.build();
    }

    public LoginProviderauthorizationFailEvent setMilliseconds(double value) {
        eventBase.setMilliseconds(value);
        return this;
    }

    public LoginProviderauthorizationFailEvent setSeconds(double value) {
        eventBase.setSeconds(value);
        return this;
    }

    @Override
    public void validate() throws InvalidFieldException {
        this.eventBase.validate();
    }
}
