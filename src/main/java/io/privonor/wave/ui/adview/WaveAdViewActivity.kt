/*
 * Shows a full-screen ad. It builds an AdViewModel from the extras of the launching intent, then
 * picks a VAST or an MRAID presenter from the session's ad view type. LiveData observers then
 * drive that presenter and the close flow. The lazy properties depend on each other and on
 * binding, so onCreate must inflate binding before viewTracker, presenter or the renderer read it.
 * The session holds state shared by lifecycle callbacks and click handlers: the current ad state,
 * the remaining countdown time, the playback position and the close-button position. A CLOSE
 * action notifies the callbacks, removes the cached placement and finishes the activity.
 */
package io.privonor.wave.ui.adview

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import io.privonor.wave.AdActionListener
import io.privonor.wave.AdController
import io.privonor.wave.AdError
import io.privonor.wave.AdEvent
import io.privonor.wave.AdRenderer
import io.privonor.wave.AdUiController
import io.privonor.wave.AdViewBinding
import io.privonor.wave.AdViewModel
import io.privonor.wave.AdViewModelFactory
import io.privonor.wave.AdViewType
import io.privonor.wave.AppContainer
import io.privonor.wave.BaseAdActivity
import io.privonor.wave.CloseAction
import io.privonor.wave.CreativeEvent
import io.privonor.wave.EndCardState
import io.privonor.wave.Logger
import io.privonor.wave.MraidEngine
import io.privonor.wave.MraidPresenter
import io.privonor.wave.PlaybackState
import io.privonor.wave.PlayerEvent
import io.privonor.wave.ReadyState
import io.privonor.wave.TrackingEvent
import io.privonor.wave.VastAdState
import io.privonor.wave.VastPresenter
import io.privonor.wave.ViewUtils
import io.privonor.wave.ViewabilityTracker
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse

class WaveAdViewActivity : BaseAdActivity() {

    lateinit var binding: AdViewBinding

    /**
     * Reads AppContainer.mraidEngine on every access rather than keeping a field, and onDestroy
     * destroys that shared engine.
     */
    val mraidEngine: MraidEngine by AppContainer::mraidEngine

    val viewModel: AdViewModel by lazy {
        // If the adViewType extra is missing, the value falls back to "UNKNOWN", which the check
        // below reports as an error.
        val type = intent.getStringExtra("adViewType") ?: "UNKNOWN"
        val placementId = intent.getStringExtra("Privonor_Ad_Placement_Id")
        // If the placement type extra is absent, the value of VIDEO_INTERSTITIAL is used.
        val placementType = intent.getIntExtra(
            "Privonor_Ad_Placement_Type",
            PlacementType.VIDEO_INTERSTITIAL.value
        )
        val arguments = if (AdViewType.valueOf(type) == AdViewType.UNKNOWN) {
            AppContainer.errorReporter.report(
                type = "MISSING_AD_TYPE",
                adError = AdError(
                    message = "adViewType is not set: $type"
                )
            )
            // finish() only schedules the end of the activity, so the lazy block still returns a
            // view model, built here from an empty Bundle.
            this.finish()
            Bundle()
        } else {
            Bundle().apply {
                putString(AdViewModel.AD_VIEW_TYPE, type)
                putString(AdViewModel.PLACEMENT_ID, placementId)
                putInt(AdViewModel.PLACEMENT_TYPE, placementType)
            }
        }

        // The view model is held in this activity's ViewModelStore, and the factory receives the
        // bundle built above.
        ViewModelProvider(
            this,
            AdViewModelFactory(
                activity = this,
                arguments
            )
        ).get(AdViewModel::class.java)
    }

    /**
     * Reads binding, so the first access must come after onCreate assigns it; an earlier access
     * throws UninitializedPropertyAccessException.
     */
    val viewTracker: ViewabilityTracker by lazy {
        AdUiController(binding, viewModel)
    }

    val presenter: AdController by lazy {
        // Only AdViewType.VAST gets VastPresenter; every other type, including UNKNOWN, falls
        // through to MraidPresenter.
        when (viewModel.session.adViewType()) {
            AdViewType.VAST -> {
                VastPresenter(viewModel, binding, mraidEngine, viewTracker)
            }

            else -> {
                MraidPresenter(viewModel, binding, mraidEngine, viewTracker)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before viewTracker, presenter and adRenderer read it below.
        binding = AdViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupInsets(binding.root, binding.infoContainer)
        // This is the first read of viewModel, so the lazy block runs here and may finish the
        // activity if the type is unknown.
        Logger.debug(
            "AdViewModel#invoke: current set adViewType: ${viewModel.session.adViewType()}"
        )

        adRenderer = AdRenderer(
            binding,
            viewModel,
            mraidEngine,
            viewTracker,
            AppContainer.renderConfig
        )

        // The presenter is set up before any observer can call onAdLoaded, showState or refresh on
        // it.
        presenter.setup()

        observeViewModel()

        super.setupWindow()

        actionDispatcher().register(
            AdActionListener(
                activity = this@WaveAdViewActivity
            )
        )

        presenter.refresh()
        postCountdownPositionUpdate()
        setupCloseListener()
    }

    override fun onDestroy() {
        mraidEngine.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        // The pending-action flag is cleared on both pause and resume, so a flag left set while
        // the activity was away does not carry over.
        viewModel.isActionPending.set(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.isActionPending.set(false)

        // The countdown restarts only while time remains; once the remaining time reaches 0 it is
        // not restarted.
        if (viewModel.session.remainingTime().get() > 0L) {
            startCloseCountdown()
        }

        val state = viewModel.session.currentState()
        // Playback resumes from the stored session position only for a VastAdState whose type is
        // VAST; any other state is left alone.
        if (state is VastAdState &&
            state.adViewType == AdViewType.VAST
        ) {
            binding.videoPlayer2.resumeFrom(viewModel.session.playbackPosition())
        }
    }

    /**
     * Back presses are ignored, so the ad can only be left through the close controls or a CLOSE
     * action.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Do nothing
    }

    override fun setControlsSize(size: Int) {
        binding.countdownClose.resizeControl(size)
    }

    /**
     * Replaces only the end padding of the info container and keeps the other three sides, then
     * sizes the countdown control to match.
     */
    override fun setInfoEndPadding(size: Int) {
        val container = binding.infoContainer
        container.setPaddingRelative(
            container.paddingStart,
            container.paddingTop,
            size,
            container.paddingBottom
        )
        binding.countdownClose.resizeControl(size)
    }

    /**
     * The close, skip-video and countdown controls all get the same top and end margins.
     */
    override fun setCloseControlsMargin(top: Int, end: Int) {
        binding.close.setControlMargin(top, end)
        binding.skipVideo.setControlMargin(top, end)
        binding.countdownClose.setControlMargin(top, end)
    }

    /**
     * Does the same as setInfoEndPadding for the start side, but does not resize the countdown
     * control.
     */
    override fun setInfoStartPadding(size: Int) {
        val container = binding.infoContainer
        container.setPaddingRelative(
            size,
            container.paddingTop,
            container.paddingEnd,
            container.paddingBottom
        )
    }

    /**
     * Called from onResume, after ad data arrives and after a close click moves on to the end
     * card; each call schedules a fresh start on the tracker.
     */
    fun startCloseCountdown() {
        // The remaining time is read on the UI thread when the tracker fires
        viewTracker.schedule {
            runOnUiThread {
                viewTracker.start(viewModel.session.remainingTime().get())
            }
        }
    }

    fun setupCloseListener() {
        binding.close.setOnClickListener {
            onCloseClick(it)
        }
    }

    /**
     * Each observer is bound to this activity's lifecycle, so it receives values only while the
     * activity is at least started, and it is removed on destroy.
     */
    fun observeViewModel() {
        viewModel.adResponseData.observe(this) {
            handleAdResponse(it)
        }

        viewModel.adEvents.observe(this) {
            onStateChanged(it)
        }

        viewModel.playerEvents.observe(this) {
            onPlayerEvent(it)
        }

        viewModel.playbackResume.observe(this) {
            onPlaybackResumed(it)
        }

        viewModel.closeActions.observe(this) {
            handleCloseAction(it)
        }

        viewModel.videoReady.observe(this) {
            onVideoReady(it)
        }

        viewModel.urlToOpen.observe(this) {
            launchUrl(it)
        }
    }

    /**
     * View.post defers the position read until the countdown view's queued message runs, instead
     * of measuring it during onCreate.
     */
    fun postCountdownPositionUpdate() {
        binding.countdownClose.post { updateCountdownPosition() }
    }

    private fun handleAdResponse(adData: RequestAdResponse?) {
        Logger.debug(
            "WaveAdViewActivity#observeViewModelLiveData: adData is received"
        )
        // CREATIVEVIEW is sent on every emission, even a null one; only non-null data loads the ad
        // into the presenter and starts the countdown.
        viewModel.sendCreativeEvent(
            CreativeEvent(value = "CREATIVEVIEW")
        )
        if (adData != null) {
            presenter.onAdLoaded()
            startCloseCountdown()
        }
    }

    private fun onStateChanged(adEvent: AdEvent?) {
        // The event's content is ignored: every emission shows ReadyState.
        presenter.showState(ReadyState)
    }

    private fun handleCloseAction(closeAction: CloseAction?) {
        // Any other action is ignored; CLOSE always finishes the activity, even when no loaded
        // response is found to report.
        if (closeAction == CloseAction.CLOSE) {
            viewModel.adStore.adReference().get()?.response?.let { adResponse ->
                viewModel.adCallback.onAdClosed(adResponse)
                if (viewModel.session.isRewarded()) {
                    // amount is null when the placement has no reward, and that null is passed to
                    // onRewarded unchanged.
                    val amount = adResponse.placement.reward?.amount
                    viewModel.adCallback.onRewarded(amount)
                    viewModel.sendCreativeEvent(CreativeEvent(value = "REWARD_DELIVERED"))
                }
                // Removes the cache entry that matches this response's placement id, placement
                // type and request id.
                viewModel.placementCache.remove(
                    placementId = adResponse.placement.id,
                    placementType = adResponse.placement.type,
                    requestId = adResponse.request_id
                )
            }

            finish()
        }
    }

    private fun onPlayerEvent(playerEvent: PlayerEvent?) {
        // Every player event shows PlaybackState, whatever the event holds.
        presenter.showState(PlaybackState)
    }

    /**
     * The emitted string is ignored; any emission attempts to resume VAST playback.
     */
    private fun onPlaybackResumed(ignored: String?) {
        resumeVastPlayback()
    }

    fun resumeVastPlayback() {
        // The flag is cleared even when the current state is not VAST and nothing resumes.
        viewModel.isActionPending.set(false)
        val state = viewModel.session.currentState()
        if (state is VastAdState &&
            state.adViewType == AdViewType.VAST
        ) {
            binding.videoPlayer2.resumeFrom(viewModel.session.playbackPosition())
        }
    }

    /**
     * The html value is unused; a ready video only triggers another presenter refresh.
     */
    private fun onVideoReady(html: String?) {
        presenter.refresh()
    }

    private fun launchUrl(url: String?) {
        // A null or empty URL is dropped without resuming playback or reporting an error.
        if (url.isNullOrEmpty()) {
            return
        }

        try {
            // A false return and a thrown exception both end with playback resumed and an
            // UNABLE_TO_LAUNCH_URL report that carries the URL. The false case resumes first; the
            // exception case reports first.
            if (!ViewUtils.openUrl(this, url)) {
                resumeVastPlayback()
                viewModel.reportError(
                    type = "UNABLE_TO_LAUNCH_URL",
                    error = AdError(
                        message = "unable to resolve intent"
                    ),
                    adResponse = viewModel.loadedAd()?.response,
                    customDimensions = mapOf(
                        "privonor.url" to url
                    )
                )
            }
        } catch (e: Exception) {
            viewModel.reportError(
                type = "UNABLE_TO_LAUNCH_URL",
                error = e,
                adResponse = viewModel.loadedAd()?.response,
                customDimensions = mapOf(
                    "privonor.url" to url
                )
            )
            resumeVastPlayback()
        }
    }

    private fun updateCountdownPosition() {
        val position = ViewUtils.positionOf(binding.countdownClose)
        // The position is stored in the session for readers of closeButtonPosition rather than
        // returned.
        viewModel.session.closeButtonPosition().set(position)
    }

    private fun onCloseClick(view: View) {
        // The CLOSE tracking event is sent on every click, before the code decides whether the
        // click closes the ad or advances it.
        viewModel.sendTrackingEvent(
            TrackingEvent(
                value = "CLOSE",
                info = viewModel.trackingInfoOf(
                    viewModel.playerStateOf(viewModel.session.currentState())
                ),
                emptyList()
            )
        )
        // With neither a video nor an end card there is nothing to advance to, so the ad closes at
        // once.
        if (!viewModel.adStore.hasVideo() && !viewModel.adStore.hasEndCard()) {
            viewModel.close()
            return
        }
        val state = viewModel.session.currentState()
        // VastAdState and PlaybackState count as before the end card. For example, a click during
        // PlaybackState with an end card present moves to presenter.nextState(...) and restarts
        // the countdown; with no end card, the same click closes the ad.
        val isBeforeEndCard =
            state is VastAdState ||
                state is PlaybackState
        if (isBeforeEndCard) {
            if (viewModel.adStore.hasEndCard()) {
                presenter.transitionTo(presenter.nextState(viewModel.session.currentState()))
                startCloseCountdown()
            } else {
                viewModel.close()
            }
        } else if (state is ReadyState || state is EndCardState) {
            viewModel.close()
        }
    }
}
