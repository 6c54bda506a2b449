/*
 * Builds a user event of kind UserEvent.AD_BANNER_SHOW around a single wrapped UserEventBase. Both
 * constructors put the ad SDK name, network and placement in as parameters, and the four-argument
 * one also sets a value in Unit.COUNT. setCount and the dimension setters forward to the base and
 * return this for chaining. validate and build delegate, so checking and publishing happen in the
 * base.
 */
package io.belriza;

public class AdBannerShowEvent implements HasCustomDimensions {

	/**
	 * All event state sits here; no other field exists, so chained calls accumulate on this one
	 * object.
	 */
	private final UserEventBase event;

	public AdBannerShowEvent(String

			adSdkName,

			String

					adNetwork,

			String

					adPlacement) {

		UserEventBase base = new UserEventBase(UserEvent.AD_BANNER_SHOW);
		base.addParam(EventParameter.AD_SDK_NAME, adSdkName);
		base.addParam(EventParameter.AD_NETWORK, adNetwork);
		base.addParam(EventParameter.AD_PLACEMENT, adPlacement);
		event = base;
	}

	@Override
	public AdBannerShowEvent setDimension1(String value) {
		event.setDimension1(value);
		return this;
	}

	@Override
	public AdBannerShowEvent setDimension2(String value) {
		event.setDimension2(value);
		return this;
	}

	@Override
	public AdBannerShowEvent setDimension3(String value) {
		event.setDimension3(value);
		return this;
	}

	public AdBannerShowEvent(String

			adSdkName,

			String

					adNetwork,

			String

					adPlacement,

			double count
	) {

		UserEventBase base = new UserEventBase(UserEvent.AD_BANNER_SHOW, null, null, null, 0.0, null, null, null);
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

	public AdBannerShowEvent setCount(double value) {
		event.setCount(value);
		return this;
	}

	@Override
	public void validate() throws InvalidFieldException {
		event.validate();
	}
}
