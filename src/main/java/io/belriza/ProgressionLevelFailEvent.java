/*
 * Records a failed progression level, identified by an element name and an element id. The
 * constructor fills one UserEventBase with both parameters, the chainable setters add up to three
 * dimensions, and validate and build delegate to that base.
 */
package io.belriza;

public class ProgressionLevelFailEvent implements HasCustomDimensions {
    private final UserEventBase eventBase;

    
        @Override
        public ProgressionLevelFailEvent setDimension1(String value) {
            this.eventBase.setDimension1(value);
            return this;
        }
    
        @Override
        public ProgressionLevelFailEvent setDimension2(String value) {
            this.eventBase.setDimension2(value);
            return this;
        }
    
        @Override
        public ProgressionLevelFailEvent setDimension3(String value) {
            this.eventBase.setDimension3(value);
            return this;
        }
    
    

    public ProgressionLevelFailEvent(String elementName,String elementId) {
        // The base is created in its eight-argument form with 0.0, and no value setter exists
        // here, so the event carries no count or duration.
        eventBase = new UserEventBase(UserEvent.PROGRESSION_LEVEL_FAIL, null, null, null, 0.0, null, null, null);
        // The name is added first, then the id. Both are passed exactly as the caller gave them.
        eventBase.addParam(EventParameter.ELEMENT_NAME ,elementName);
eventBase.addParam(EventParameter.ELEMENT_ID ,elementId);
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
