package io.privonor.wave

import io.privonor.wave.ui.adview.WaveAdViewActivity

/**
 * Hands what the ad's page does (ready, close, open) on to the unified ad screen's view model.
 */
class AdActionListener(private val activity: WaveAdViewActivity) : MraidEngine.Listener {
    override fun onPageReady(html: String?) {
        activity.viewModel.videoReady.value = html
    }

    override fun onClose() {
        activity.viewModel.sendCreativeEvent(CreativeEvent("CLOSE"))
        activity.viewModel.close()
    }

    /** A tap on the page, or on a VAST ad's end card: tracked where it was, with the companion's click tracking. */
    override fun onOpen(url: String) {
        val viewModel = activity.viewModel
        val location = viewModel.trackingInfoOf(viewModel.playerStateOf(viewModel.session.currentState()))
        viewModel.sendTrackingEvent(
            TrackingEvent("CLICKTRACKING", location, listOfNotNull(viewModel.loadedAd()?.vast?.companion?.clickTracking))
        )
        viewModel.openUrl(url)
    }
}

/**
 * Registers a screen's listener for the actions of the ad's page, which come through the shared
 * [MraidEngine].
 */
class ActionDispatcher(private val engine: MraidEngine) {
    fun register(listener: MraidEngine.Listener) {
        engine.setListener(listener)
    }
}
