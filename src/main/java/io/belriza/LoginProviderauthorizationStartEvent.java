/*
 * Records the start of a login provider authorization. The only data it holds is the provider
 * name, given to the constructor, and up to three dimensions set through chainable setters on one
 * shared UserEventBase. validate and build delegate to that base.
 */
package io.belriza;

public class LoginProviderauthorizationStartEvent implements HasCustomDimensions {
    private final UserEventBase eventBase;

    
        @Override
        public LoginProviderauthorizationStartEvent setDimension1(String value) {
            this.eventBase.setDimension1(value);
            return this;
        }
    
        @Override
        public LoginProviderauthorizationStartEvent setDimension2(String value) {
            this.eventBase.setDimension2(value);
            return this;
        }
    
        @Override
        public LoginProviderauthorizationStartEvent setDimension3(String value) {
            this.eventBase.setDimension3(value);
            return this;
        }
    
    

    public LoginProviderauthorizationStartEvent(String providerName) {
        // This is the only constructor. The base is created in its eight-argument form with 0.0,
        // and no value setter exists in this class, so it never carries a duration.
        eventBase = new UserEventBase(UserEvent.LOGIN_PROVIDERAUTHORIZATION_START, null, null, null, 0.0, null, null, null);
        eventBase.addParam(EventParameter.PROVIDER_NAME ,providerName);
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
