package io.privonor.wave

/**
 * Shows an MRAID ad's page in the engine's WebView: it is loaded hidden, and shown with the
 * screen's positions once the page is ready.
 */
class MraidPresenter(
    viewModel: AdViewModel,
    binding: AdViewBinding,
    engine: MraidEngine,
    tracker: ViewabilityTracker
) : AdController(viewModel, binding, engine, tracker) {
    private val bridge = MraidBridge()

    override fun setup() {
        binding.videoPlayer2.gone()
        attachWebView()
    }

    override fun onAdLoaded() {
        val response = viewModel.loadedAd()?.response ?: return
        if (!engine.hasLoaded()) {
            engine.loadAd(response.creative, response)
        }
        transitionTo(viewModel.session.currentState() ?: VastAdState(AdViewType.MRAID))
        refresh()
    }

    /** Shows the page once it is ready, once. */
    override fun refresh() {
        if (!engine.pageReady().get() || engine.adShown().getAndSet(true)) {
            return
        }
        reportPositions()
        engine.show()
        viewModel.sendCreativeEvent(CreativeEvent("SHOW"))
    }

    override fun render(state: AdState) = Unit

    /** Hands the screen's and the ad's size and place to the page. */
    private fun reportPositions() {
        val metrics = binding.root.resources.displayMetrics
        bridge.setPosition("screen", 0, 0, metrics.widthPixels, metrics.heightPixels)
        val root = ViewUtils.positionOf(binding.root)
        bridge.setPosition("root_view", root.x, root.y, binding.root.width, binding.root.height)
        engine.webView?.let { view ->
            val position = ViewUtils.positionOf(view)
            bridge.setPosition("default_view", position.x, position.y, view.width, view.height)
            bridge.setPosition("current_view", position.x, position.y, view.width, view.height)
        }
        engine.evaluate(bridge.script())
    }
}
