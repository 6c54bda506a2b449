/*
 * Records cancellation of a verification process, keeping only the method string as the METHOD
 * parameter of a UserEventBase. The dimension setters chain by returning this. validate and build
 * delegate to the base, and build here does not call validate.
 */
package io.belriza;

public class VerificationProcessCancelEvent implements HasCustomDimensions {

    private final UserEventBase base;

    @Override
    public VerificationProcessCancelEvent setDimension1(String dimension1) {
        base.setDimension1(dimension1);
        return this;
    }

    @Override
    public VerificationProcessCancelEvent setDimension2(String dimension2) {
        base.setDimension2(dimension2);
        return this;
    }

    @Override
    public VerificationProcessCancelEvent setDimension3(String dimension3) {
        base.setDimension3(dimension3);
        return this;
    }

    public VerificationProcessCancelEvent(String method) {
        // The base is filled in a local variable and assigned to the final field after the
        // parameter is added.
        UserEventBase base = new UserEventBase(UserEvent.VERIFICATION_PROCESS_CANCEL, null, null, null, 0.0, null, null, null);
        base.addParam(EventParameter.METHOD, method);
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
