/*
 * Records a failed verification process for a given method, wrapping a UserEventBase kept in a
 * final field. The dimension setters pass values to the base and return this. build and validate
 * forward to the base, and this class does no checking itself.
 */
package io.belriza;

public class VerificationProcessFailEvent implements HasCustomDimensions {

    private final UserEventBase base;

    @Override
    public VerificationProcessFailEvent setDimension1(String dimension1) {
        base.setDimension1(dimension1);
        return this;
    }

    @Override
    public VerificationProcessFailEvent setDimension2(String dimension2) {
        base.setDimension2(dimension2);
        return this;
    }

    @Override
    public VerificationProcessFailEvent setDimension3(String dimension3) {
        base.setDimension3(dimension3);
        return this;
    }

    public VerificationProcessFailEvent(String method) {
        // This uses the same eight-argument base form as the other verification events, with nulls
        // and 0.0.
        UserEventBase base = new UserEventBase(UserEvent.VERIFICATION_PROCESS_FAIL, null, null, null, 0.0, null, null, null);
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
