/*
 * Records a click on a payout option, tagged with a category name and a provider name. All state
 * lives in one UserEventBase that the constructors fill and that the chainable dimension and count
 * setters keep changing. validate and build delegate to that base, and build does not validate by
 * itself.
 */
package io.belriza;

public class PayoutOptionClickEvent implements HasCustomDimensions {
    private final UserEventBase eventBase;

    public PayoutOptionClickEvent(String categoryName, String providerName) {
        // The two-name form sets no count; setCount can add one afterwards.
        UserEventBase event = new UserEventBase(UserEvent.PAYOUT_OPTION_CLICK);
        event.addParam(EventParameter.CATEGORY_NAME , categoryName);
        event.addParam(EventParameter.PROVIDER_NAME , providerName);
        eventBase = event;
    }
public PayoutOptionClickEvent(String categoryName, String providerName, double value) {
    final UserEventBase event = new UserEventBase(UserEvent.PAYOUT_OPTION_CLICK, null, null, null, 0.0, null, null, null);
    event.addParam(EventParameter.CATEGORY_NAME, categoryName);
    event.addParam(EventParameter.PROVIDER_NAME, providerName);
    // For example, new PayoutOptionClickEvent("bank", "p", 3) stores the value 3 with Unit.COUNT,
    // alongside the category and provider parameters.
    event.setValue(value, Unit.COUNT);
    this.eventBase = event;
}


    
        @Override
        public PayoutOptionClickEvent setDimension1(String value) {
            this.eventBase.setDimension1(value);
            return this;
        }
    
        @Override
        public PayoutOptionClickEvent setDimension2(String value) {
            this.eventBase.setDimension2(value);
            return this;
        }
    
        @Override
        public PayoutOptionClickEvent setDimension3(String value) {
            this.eventBase.setDimension3(value);
            return this;
        }
    
    

    

    @Override
    public PublishableUserEvent build() {
        return eventBase.build();
    }

    /**
     * Passes the count to the base and returns this so it can be chained with the dimension
     * setters.
     */
    public PayoutOptionClickEvent setCount(double value) {
        eventBase.setCount(value);
        return this;
    }

    @Override
    public void validate() throws InvalidFieldException {
        this.eventBase.validate();
    }
}
