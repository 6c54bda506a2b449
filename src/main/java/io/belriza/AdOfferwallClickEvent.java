/*
 * Builds a user event of kind UserEvent.AD_OFFERWALL_CLICK around one wrapped UserEventBase. Both
 * constructors put the ad SDK name, network and placement in as parameters, and the four-argument
 * form also sets a value in Unit.COUNT. setCount and the dimension setters forward to the base and
 * return this so calls chain. validate and build delegate, leaving checks and the publishable
 * result to the base.
 */
package io.belriza;

public class AdOfferwallClickEvent implements HasCustomDimensions {

	/**
	 * The single holder of event state; every method here acts on this object, and the wrapper
	 * stores nothing else.
	 */
	private final UserEventBase event;

	public AdOfferwallClickEvent(String

			adSdkName,

			String

					adNetwork,

			String

					adPlacement) {

		UserEventBase base = new UserEventBase(UserEvent.AD_OFFERWALL_CLICK);
		base.addParam(EventParameter.AD_SDK_NAME, adSdkName);
		base.addParam(EventParameter.AD_NETWORK, adNetwork);
		base.addParam(EventParameter.AD_PLACEMENT, adPlacement);
		event = base;
	}

	@Override
	public AdOfferwallClickEvent setDimension1(String value) {
		event.setDimension1(value);
		return this;
	}

	@Override
	public AdOfferwallClickEvent setDimension2(String value) {
		event.setDimension2(value);
		return this;
	}

	@Override
	public AdOfferwallClickEvent setDimension3(String value) {
		event.setDimension3(value);
		return this;
	}

	public AdOfferwallClickEvent(String

			adSdkName,

			String

					adNetwork,

			String

					adPlacement,

			double count
	) {

		UserEventBase base = new UserEventBase(UserEvent.AD_OFFERWALL_CLICK, null, null, null, 0.0, null, null, null);
		base.addParam(EventParameter.AD_SDK_NAME, adSdkName);
		base.addParam(EventParameter.AD_NETWORK, adNetwork);
		base.addParam(EventParameter.AD_PLACEMENT, adPlacement);
		base.setValue(count, Unit.COUNT);
		event = base;
	}

	@Override
	public PublishableUserEvent build() {
		return event.build();
	}

	public AdOfferwallClickEvent setCount(double value) {
		event.setCount(value);
		return this;
	}

	@Override
	public void validate() throws InvalidFieldException {
		event.validate();
	}
}
