package io.privonor.wave

import io.privonor.wave.api.ssp.service.v1.RequestAdResponse

/**
 * The outcome of a shown ad. No app can register for it, so it goes as far as the SDK goes: the
 * dismissal to the event tracker, the reward to the log (the screen tracks REWARD_DELIVERED).
 */
class AdCallback(private val tracker: EventTracker) {
    fun onAdDismissed(adResponse: RequestAdResponse) {
        tracker.track(CreativeEvent("DISMISSED"), adResponse)
    }

    fun onRewarded(amount: Int?) {
        Logger.info("AdCallback#onRewarded: $amount")
    }
}
