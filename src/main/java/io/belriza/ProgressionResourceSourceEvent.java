/*
 * Records a resource source in progression, identified by an item type, name and id that are
 * stored in one UserEventBase. Constructors set the event type and the item parameters, and can
 * also set a count. Chainable setters add dimensions or a count later. validate and build delegate
 * to that base, and build does not run validate itself.
 */
package io.belriza;

public class ProgressionResourceSourceEvent implements HasCustomDimensions {
    private final UserEventBase eventBase;

    public ProgressionResourceSourceEvent(String itemType, String itemName, String itemId) {
        // Without a value argument, no count is set here; setCount adds one if needed.
        UserEventBase event = new UserEventBase(UserEvent.PROGRESSION_RESOURCE_SOURCE);
        event.addParam(EventParameter.ITEM_TYPE , itemType);
        event.addParam(EventParameter.ITEM_NAME , itemName);
        event.addParam(EventParameter.ITEM_ID , itemId);
        eventBase = event;
    }
public ProgressionResourceSourceEvent(String itemType, String itemName, String itemId, double value) {
    final UserEventBase event = new UserEventBase(UserEvent.PROGRESSION_RESOURCE_SOURCE, null, null, null, 0.0, null, null, null);
    event.addParam(EventParameter.ITEM_TYPE, itemType);
    event.addParam(EventParameter.ITEM_NAME, itemName);
    event.addParam(EventParameter.ITEM_ID, itemId);
    // For example, new ProgressionResourceSourceEvent("coin", "gold", "g1", 20) stores 20 as a
    // COUNT value next to the three item parameters.
    event.setValue(value, Unit.COUNT);
    this.eventBase = event;
}


    
        @Override
        public ProgressionResourceSourceEvent setDimension1(String value) {
            this.eventBase.setDimension1(value);
            return this;
        }
    
        @Override
        public ProgressionResourceSourceEvent setDimension2(String value) {
            this.eventBase.setDimension2(value);
            return this;
        }
    
        @Override
        public ProgressionResourceSourceEvent setDimension3(String value) {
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
    public ProgressionResourceSourceEvent setCount(double value) {
        eventBase.setCount(value);
        return this;
    }

    @Override
    public void validate() throws InvalidFieldException {
        this.eventBase.validate();
    }
}
