/*
 * Records a click on a purchase option, identified by an item type, name and id. One UserEventBase
 * collects those parameters, an optional count, and up to three dimensions set through chainable
 * setters. validate and build delegate to that base, and build does not call validate first.
 */
package io.belriza;

public class PurchaseOptionClickEvent implements HasCustomDimensions {
    private final UserEventBase eventBase;

    public PurchaseOptionClickEvent(String itemType, String itemName, String itemId) {
        // The three-item form sets no count; use setCount or the four-argument constructor to
        // record one.
        UserEventBase event = new UserEventBase(UserEvent.PURCHASE_OPTION_CLICK);
        event.addParam(EventParameter.ITEM_TYPE , itemType);
        event.addParam(EventParameter.ITEM_NAME , itemName);
        event.addParam(EventParameter.ITEM_ID , itemId);
        eventBase = event;
    }
public PurchaseOptionClickEvent(String itemType, String itemName, String itemId, double value) {
    final UserEventBase event = new UserEventBase(UserEvent.PURCHASE_OPTION_CLICK, null, null, null, 0.0, null, null, null);
    event.addParam(EventParameter.ITEM_TYPE, itemType);
    event.addParam(EventParameter.ITEM_NAME, itemName);
    event.addParam(EventParameter.ITEM_ID, itemId);
    // For example, new PurchaseOptionClickEvent("pack", "starter", "s1", 1) stores 1 as a COUNT
    // value after the item type, name and id.
    event.setValue(value, Unit.COUNT);
    this.eventBase = event;
}


    
        @Override
        public PurchaseOptionClickEvent setDimension1(String value) {
            this.eventBase.setDimension1(value);
            return this;
        }
    
        @Override
        public PurchaseOptionClickEvent setDimension2(String value) {
            this.eventBase.setDimension2(value);
            return this;
        }
    
        @Override
        public PurchaseOptionClickEvent setDimension3(String value) {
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
    public PurchaseOptionClickEvent setCount(double value) {
        eventBase.setCount(value);
        return this;
    }

    @Override
    public void validate() throws InvalidFieldException {
        this.eventBase.validate();
    }
}
