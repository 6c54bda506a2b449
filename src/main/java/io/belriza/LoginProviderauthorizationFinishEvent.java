/*
 * Records a finished login provider authorization as a user event held in one UserEventBase. A
 * constructor fixes the event type and provider name, and chainable setters add up to three
 * dimensions and a duration. validate and build are passed to the same base. Because every setter
 * returns this and changes the shared base, one instance collects all of its settings before build
 * is called.
 */
package io.belriza;

public class LoginProviderauthorizationFinishEvent implements HasCustomDimensions {
    private final UserEventBase eventBase;

    public LoginProviderauthorizationFinishEvent(String providerName) {
        // The short form sets no measured value; setMilliseconds or setSeconds can add one later.
        UserEventBase event = new UserEventBase(UserEvent.LOGIN_PROVIDERAUTHORIZATION_FINISH);
        event.addParam(EventParameter.PROVIDER_NAME , providerName);
        eventBase = event;
    }
public LoginProviderauthorizationFinishEvent(String providerName, double value, TimeUnitGroup timeUnitGroup) {
    final UserEventBase event = new UserEventBase(UserEvent.LOGIN_PROVIDERAUTHORIZATION_FINISH, null, null, null, 0.0, null, null, null);
    event.addParam(EventParameter.PROVIDER_NAME, providerName);
    // The value is stored in whatever unit timeUnitGroup.toUnit() returns. A null group throws
    // NullPointerException here, so the object is never constructed.
    event.setValue(value, timeUnitGroup.toUnit());
    this.eventBase = event;
}


    
        @Override
        public LoginProviderauthorizationFinishEvent setDimension1(String value) {
            this.eventBase.setDimension1(value);
            return this;
        }
    
        @Override
        public LoginProviderauthorizationFinishEvent setDimension2(String value) {
            this.eventBase.setDimension2(value);
            return this;
        }
    
        @Override
        public LoginProviderauthorizationFinishEvent setDimension3(String value) {
            this.eventBase.setDimension3(value);
            return this;
        }
    
    

    

    /**
     * Nothing here runs validate before building; call it separately if the check is needed.
     */
    @Override
    public PublishableUserEvent build() {
        return eventBase.build();
    }

    public LoginProviderauthorizationFinishEvent setMilliseconds(double value) {
        eventBase.setMilliseconds(value);
        return this;
    }

    public LoginProviderauthorizationFinishEvent setSeconds(double value) {
        eventBase.setSeconds(value);
        return this;
    }

    @Override
    public void validate() throws InvalidFieldException {
        this.eventBase.validate();
    }
}
