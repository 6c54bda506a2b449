package io.privonor.wave

import android.webkit.JavascriptInterface
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest

/**
 * The "Privonor" object that an HTML companion's script calls: `Privonor.open(url)` is a click on
 * the end card, tracked with the companion's click tracking and opened like its click-through,
 * once the user has touched the ad.
 */
class JsBridge(private val viewModel: VastViewModel) {
    @JavascriptInterface
    fun open(url: String) {
        if (!viewModel.userInteracted.get()) return
        viewModel.trackEvent(
            CreativeEvent("CLICKTRACKING", listOfNotNull(viewModel.currentCompanion?.clickTracking)),
            TrackRequest.Extras.Click.Location.ENDCARD
        )
        viewModel.openClickThrough(url)
    }
}
