package io.privonor.wave

/**
 * Shows one type of ad on the unified ad screen and moves it through its stages.
 */
abstract class AdController(
    protected val viewModel: AdViewModel,
    protected val binding: AdViewBinding,
    protected val engine: MraidEngine,
    protected val tracker: ViewabilityTracker
) {
    /** Readies the screen's views for the ad's type. */
    abstract fun setup()

    /** Shows what has got ready since the last call. */
    abstract fun refresh()

    /** The ad has been loaded: shows it. */
    abstract fun onAdLoaded()

    /** Shows [state]'s views. */
    protected abstract fun render(state: AdState)

    fun transitionTo(state: AdState) {
        val entered = state != viewModel.session.currentState()
        viewModel.session.setCurrentState(state)
        render(state)
        if (entered) {
            onEntered(state)
        }
    }

    /** The ad has just moved to [state] (rather than being shown in it again). */
    protected open fun onEntered(state: AdState) {}

    /**
     * Moves to [state]; once the ad is over, it can be closed at once. A stage that the ad has passed
     * already, handed again to a screen made again, changes nothing.
     */
    fun showState(state: AdState) {
        if (order(state) < order(viewModel.session.currentState())) {
            return
        }
        transitionTo(state)
        if (state == PlaybackState || state == ReadyState) {
            viewModel.session.remainingTime().set(0L)
            tracker.start(0L)
        }
    }

    /** What the close control leads to from [state]: the end card after the video, if there is one. */
    fun nextState(state: AdState?): AdState =
        if ((state is VastAdState || state == PlaybackState) && viewModel.adStore.hasEndCard()) EndCardState else ReadyState

    private fun order(state: AdState?): Int = when (state) {
        null -> 0
        is VastAdState -> 1
        PlaybackState -> 2
        EndCardState -> 3
        ReadyState -> 4
    }

    /** Puts the engine's WebView into the screen, under its controls. */
    protected fun attachWebView() {
        engine.attachTo(binding.root)
        engine.webView?.let { view ->
            binding.root.removeView(view)
            binding.root.addView(view, 0)
        }
    }
}
