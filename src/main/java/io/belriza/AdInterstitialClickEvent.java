/*
 * Builds a user event of kind UserEvent.AD_INTERSTITIAL_CLICK by filling one wrapped
 * UserEventBase. Each constructor records the ad SDK name, network and placement as parameters,
 * and the four-argument form also sets a value in Unit.COUNT. The dimension setters and setCount
 * pass through to the base and return this so calls chain. validate and build delegate too,
 * leaving checks and the final event to the base.
 */
package io.belriza;

public class AdInterstitialClickEvent implements HasCustomDimensions {

	/**
	 * The only state in this wrapper; each setter, validate and build reach this same base, so
	 * nothing is held twice.
	 */
	private final UserEventBase event;

	public AdInterstitialClickEvent(String

			adSdkName,

			String

					adNetwork,

			String

					adPlacement) {

		UserEventBase base = new UserEventBase(UserEvent.AD_INTERSTITIAL_CLICK);
		base.addParam(EventParameter.AD_SDK_NAME, adSdkName);
		base.addParam(EventParameter.AD_NETWORK, adNetwork);
		base.addParam(EventParameter.AD_PLACEMENT, adPlacement);
		event = base;
	}

	@Override
	public AdInterstitialClickEvent setDimension1(String value) {
		event.setDimension1(value);
		return this;
	}

	@Override
	public AdInterstitialClickEvent setDimension2(String value) {
		event.setDimension2(value);
		return this;
	}

	@Override
	public AdInterstitialClickEvent setDimension3(String value) {
		event.setDimension3(value);
		return this;
	}

	public AdInterstitialClickEvent(String

			adSdkName,

			String

					adNetwork,

			String

					adPlacement,

			double count
	) {

		UserEventBase base = new UserEventBase(UserEvent.AD_INTERSTITIAL_CLICK, null, null, null, 0.0, null, null, null);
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

	public AdInterstitialClickEvent setCount(double value) {
		event.setCount(value);
		return this;
	}

	@Override
	public void validate() throws InvalidFieldException {
		event.validate();
	}
}
