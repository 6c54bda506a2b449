/*
 * Records a resource sink in progression, identified by an item type, name and id. All three go
 * into one UserEventBase. The chainable setters then add up to three dimensions and a count to
 * that same base, and validate and build delegate to it. build does not call validate.
 */
package io.belriza;

public class ProgressionResourceSinkEvent implements HasCustomDimensions {
    private final UserEventBase eventBase;

    public ProgressionResourceSinkEvent(String itemType, String itemName, String itemId) {
        // The three-item form leaves out the value; setCount can supply it later.
        UserEventBase event = new UserEventBase(UserEvent.PROGRESSION_RESOURCE_SINK);
        event.addParam(EventParameter.ITEM_TYPE , itemType);
        event.addParam(EventParameter.ITEM_NAME , itemName);
        event.addParam(EventParameter.ITEM_ID , itemId);
        eventBase = event;
    }
public ProgressionResourceSinkEvent(String itemType, String itemName, String itemId, double value) {
    final UserEventBase event = new UserEventBase(UserEvent.PROGRESSION_RESOURCE_SINK, null, null, null, 0.0, null, null, null);
    event.addParam(EventParameter.ITEM_TYPE, itemType);
    event.addParam(EventParameter.ITEM_NAME, itemName);
    event.addParam(EventParameter.ITEM_ID, itemId);
    // For example, new ProgressionResourceSinkEvent("coin", "gold", "g1", 50) stores 50 as a COUNT
    // value after the three item parameters.
    event.setValue(value, Unit.COUNT);
    this.eventBase = event;
}


    
        @Override
        public ProgressionResourceSinkEvent setDimension1(String value) {
            this.eventBase.setDimension1(value);
            return this;
        }
    
        @Override
        public ProgressionResourceSinkEvent setDimension2(String value) {
            this.eventBase.setDimension2(value);
            return this;
        }
    
        @Override
        public ProgressionResourceSinkEvent setDimension3(String value) {
            this.eventBase.setDimension3(value);
            return this;
        }
    
    

    

    @Override
    public PublishableUserEvent build() {
        return eventBase.build();
    }

    /**
     * Passes the count to the shared base and returns this so further setters can be chained.
     */
    public ProgressionResourceSinkEvent setCount(double value) {
        eventBase.setCount(value);
        return this;
    }

    @Override
    public void validate() throws InvalidFieldException {
        this.eventBase.validate();
    }
}
