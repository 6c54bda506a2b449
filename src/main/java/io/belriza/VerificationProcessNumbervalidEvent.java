/*
 * Records a valid number during verification, keeping the method as the METHOD parameter on a
 * final UserEventBase. The dimension setters forward their value and return this for chaining.
 * build and validate simply call through to the base.
 */
package io.belriza;

public class VerificationProcessNumbervalidEvent implements HasCustomDimensions {

    private final UserEventBase base;

    @Override
    public VerificationProcessNumbervalidEvent setDimension1(String dimension1) {
        base.setDimension1(dimension1);
        return this;
    }

    @Override
    public VerificationProcessNumbervalidEvent setDimension2(String dimension2) {
        base.setDimension2(dimension2);
        return this;
    }

    @Override
    public VerificationProcessNumbervalidEvent setDimension3(String dimension3) {
        base.setDimension3(dimension3);
        return this;
    }

    public VerificationProcessNumbervalidEvent(String method) {
        // Only the event type and nulls and 0.0 reach the base constructor, and the METHOD
        // parameter is added next.
        UserEventBase base = new UserEventBase(UserEvent.VERIFICATION_PROCESS_NUMBERVALID, null, null, null, 0.0, null, null, null);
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
