/*
 * Records the confirmation of a payout option, tagged with a category name and a provider name.
 * One UserEventBase holds every parameter, dimension and count, and the setters return this so
 * calls can be chained. validate and build are forwarded to that base, and build does not run
 * validate first.
 */
package io.belriza;

public class PayoutOptionConfirmEvent implements HasCustomDimensions {
    private final UserEventBase eventBase;

    public PayoutOptionConfirmEvent(String categoryName, String providerName) {
        // Without a value argument, no count is set here; setCount is the later way to add one.
        UserEventBase event = new UserEventBase(UserEvent.PAYOUT_OPTION_CONFIRM);
        event.addParam(EventParameter.CATEGORY_NAME , categoryName);
        event.addParam(EventParameter.PROVIDER_NAME , providerName);
        eventBase = event;
    }
public PayoutOptionConfirmEvent(String categoryName, String providerName, double value) {
    final UserEventBase event = new UserEventBase(UserEvent.PAYOUT_OPTION_CONFIRM, null, null, null, 0.0, null, null, null);
    event.addParam(EventParameter.CATEGORY_NAME, categoryName);
    event.addParam(EventParameter.PROVIDER_NAME, providerName);
    // For example, new PayoutOptionConfirmEvent("bank", "p", 2) stores 2 as a COUNT value next to
    // the two name parameters.
    event.setValue(value, Unit.COUNT);
    this.eventBase = event;
}


    
        @Override
        public PayoutOptionConfirmEvent setDimension1(String value) {
            this.eventBase.setDimension1(value);
            return this;
        }
    
        @Override
        public PayoutOptionConfirmEvent setDimension2(String value) {
            this.eventBase.setDimension2(value);
            return this;
        }
    
        @Override
        public PayoutOptionConfirmEvent setDimension3(String value) {
            this.eventBase.setDimension3(value);
            return this;
        }
    
    

    

    @Override
    public PublishableUserEvent build() {
        return eventBase.build();
    }

    /**
     * Forwards the count to the base and returns this for chaining.
     */
    public PayoutOptionConfirmEvent setCount(double value) {
        eventBase.setCount(value);
        return this;
    }

    @Override
    public void validate() throws InvalidFieldException {
        this.eventBase.validate();
    }
}
