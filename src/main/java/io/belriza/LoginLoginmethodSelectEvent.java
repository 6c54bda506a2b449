package io.belriza;

/**
 * A user has selected a login provider.
 */
public class LoginLoginmethodSelectEvent implements HasCustomDimensions<LoginLoginmethodSelectEvent> {
    private final UserEventBase eventBase;

    @Override
    public LoginLoginmethodSelectEvent setDimension1(String dimension1) {
        eventBase.setDimension1(dimension1);
        return this;
    }

    @Override
    public LoginLoginmethodSelectEvent setDimension2(String dimension2) {
        eventBase.setDimension2(dimension2);
        return this;
    }

    @Override
    public LoginLoginmethodSelectEvent setDimension3(String dimension3) {
        eventBase.setDimension3(dimension3);
        return this;
    }


    /**
     * A user has selected a login provider.
     *
     * @param providerName The name of login method provider, i.e. Facebook, Google, Apple, etc.
     */
    public LoginLoginmethodSelectEvent(String providerName) {
    	UserEventBase event = new UserEventBase(UserEvent.LOGIN_LOGINMETHOD_SELECT, null, null, null, 0.0, null, null,
    			null);
    	event.addParam(EventParameter.PROVIDER_NAME, providerName);
    	this.eventBase = event;
    }

    @Override
    public PublishableUserEvent build() {
        return eventBase.build();
    }


    @Override
    public void validate() throws InvalidFieldException {
        eventBase.validate();
    }
}
