/*
 * Records that a user declined to give a gender during registration. It holds no parameters, only
 * the event type and up to three dimensions set through chainable setters on one UserEventBase.
 * validate and build delegate to that base.
 */
package io.belriza;

public class RegistrationGenderDeclineEvent implements HasCustomDimensions {
    /**
     * Created in the field initializer because no constructor input is needed. It uses the 0.0
     * base form, and no value setter follows.
     */
    private final UserEventBase eventBase = new UserEventBase(UserEvent.REGISTRATION_GENDER_DECLINE, null, null, null, 0.0, null, null, null);
    

    @Override
    public RegistrationGenderDeclineEvent setDimension1(String value) {
        this.eventBase.setDimension1(value);
        return this;
    }

    @Override
    public RegistrationGenderDeclineEvent setDimension2(String value) {
        this.eventBase.setDimension2(value);
        return this;
    }

    @Override
    public RegistrationGenderDeclineEvent setDimension3(String value) {
        this.eventBase.setDimension3(value);
        return this;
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
