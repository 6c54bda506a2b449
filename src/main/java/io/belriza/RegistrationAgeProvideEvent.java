/*
 * Records the age a user gave during registration. The age string from the constructor is stored
 * in one UserEventBase, chainable setters add up to three dimensions, and validate and build
 * delegate to that base.
 */
package io.belriza;

public class RegistrationAgeProvideEvent implements HasCustomDimensions {
    private final UserEventBase eventBase;

    
        @Override
        public RegistrationAgeProvideEvent setDimension1(String value) {
            this.eventBase.setDimension1(value);
            return this;
        }
    
        @Override
        public RegistrationAgeProvideEvent setDimension2(String value) {
            this.eventBase.setDimension2(value);
            return this;
        }
    
        @Override
        public RegistrationAgeProvideEvent setDimension3(String value) {
            this.eventBase.setDimension3(value);
            return this;
        }
    
    

    public RegistrationAgeProvideEvent(String age) {
        // The age is kept as the caller's String with no parsing or range check in this class. The
        // base uses the eight-argument form with 0.0, and no value setter exists.
        eventBase = new UserEventBase(UserEvent.REGISTRATION_AGE_PROVIDE, null, null, null, 0.0, null, null, null);
        eventBase.addParam(EventParameter.AGE ,age);
    }

    @Override
    public PublishableUserEvent build() {
        return eventBase.build();
    }

    
    @Override
    public void validate() throws InvalidFieldException {
        this.eventBase.validate();
    }
}
