/*
 * Builds a user event of kind UserEvent.AD_INTERSTITIAL_START inside a single wrapped
 * UserEventBase. Both constructors add the ad SDK name, network and placement as parameters, and
 * the five-argument one also sets a duration whose unit comes from a TimeUnitGroup.
 * setMilliseconds, setSeconds and the dimension setters forward to the base and return this for
 * chaining. validate and build delegate, so the base checks and emits what was collected.
 */
package io.belriza;

public class AdInterstitialStartEvent implements HasCustomDimensions {

	/**
	 * The only state here; every setter, validate and build reach this one base and nothing else
	 * is stored.
	 */
	private final UserEventBase event;

	public AdInterstitialStartEvent(String

			adSdkName,

			String

					adNetwork,

			String

					adPlacement) {

		UserEventBase base = new UserEventBase(UserEvent.AD_INTERSTITIAL_START);
		base.addParam(EventParameter.AD_SDK_NAME, adSdkName);
		base.addParam(EventParameter.AD_NETWORK, adNetwork);
		base.addParam(EventParameter.AD_PLACEMENT, adPlacement);
		event = base;
	}

	@Override
	public AdInterstitialStartEvent setDimension1(String value) {
		event.setDimension1(value);
		return this;
	}

	@Override
	public AdInterstitialStartEvent setDimension2(String value) {
		event.setDimension2(value);
		return this;
	}

	@Override
	public AdInterstitialStartEvent setDimension3(String value) {
		event.setDimension3(value);
		return this;
	}

	public AdInterstitialStartEvent(String

			adSdkName,

			String

					adNetwork,

			String

					adPlacement,

			double duration,

			TimeUnitGroup durationTimeUnits
	) {

		UserEventBase base = new UserEventBase(UserEvent.AD_INTERSTITIAL_START, null, null, null, 0.0, null, null, null);
		base.addParam(EventParameter.AD_SDK_NAME, adSdkName);
		base.addParam(EventParameter.AD_NETWORK, adNetwork);
		base.addParam(EventParameter.AD_PLACEMENT, adPlacement);
		// The unit is derived via durationTimeUnits.toUnit(), so a null durationTimeUnits throws
		// NullPointerException here and the constructor does not complete.
		base.setValue(duration, durationTimeUnits.toUnit());
		event = base;
	}

	@Override
	public PublishableUserEvent build() {
		return event.build();
	}

	public AdInterstitialStartEvent setMilliseconds(double value) {
		event.setMilliseconds(value);
		return this;
	}

	public AdInterstitialStartEvent setSeconds(double value) {
		event.setSeconds(value);
		return this;
	}

	@Override
	public void validate() throws InvalidFieldException {
		event.validate();
	}
}
