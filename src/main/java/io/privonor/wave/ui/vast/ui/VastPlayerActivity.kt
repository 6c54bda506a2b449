/*
 * Runs a full-screen VAST video ad. It reads the placement from the intent, asks the view model to
 * load it, and then reacts to the view model's live data by playing the video, showing a companion
 * (a static image or HTML in the MRAID web view), or showing a still frame with the install
 * prompt. The view model's current view state (VastAdState, PlaybackState, ReadyState,
 * EndCardState) decides how the close button, the lifecycle callbacks and the timer behave. One
 * timer drives the skip countdown during video and the close countdown afterwards. Its elapsed
 * time lives in viewModel.currentCloseTime, so it survives pauses and is written to the saved
 * state handle.
 */
package io.privonor.wave.ui.vast.ui

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import io.privonor.wave.AdError
import io.privonor.wave.AdViewModelFactory
import io.privonor.wave.AdWebConfig
import io.privonor.wave.AppContainer
import io.privonor.wave.BaseAdActivity
import io.privonor.wave.CreativeEvent
import io.privonor.wave.EndCardState
import io.privonor.wave.InvalidStateException
import io.privonor.wave.JsBridge
import io.privonor.wave.Logger
import io.privonor.wave.MraidEngine
import io.privonor.wave.PlaybackState
import io.privonor.wave.PlayerEvent
import io.privonor.wave.PlayerEventObserver
import io.privonor.wave.ReadyState
import io.privonor.wave.VastAdState
import io.privonor.wave.VastModel
import io.privonor.wave.VastPlayerBinding
import io.privonor.wave.VastViewModel
import io.privonor.wave.ViewUtils
import io.privonor.wave.WebViewLoadListener
import io.privonor.wave.tryOptional
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.shared.placement.v1.PlacementType
import java.io.File

class VastPlayerActivity : BaseAdActivity() {
    /**
     * Created lazily on first access through the factory, so the view model is scoped to this
     * activity and ViewModelProvider returns the same instance across configuration changes.
     */
    val viewModel: VastViewModel by lazy {
        ViewModelProvider(
            this,
            AdViewModelFactory(this)
        )[VastViewModel::class.java]
    }

    /**
     * Both delegates read through on every access, so webView reflects whatever web view the
     * shared engine holds at that moment and may be null before an HTML companion is prepared.
     */
    val mraidEngine: MraidEngine by AppContainer::mraidEngine

    val webView: WebView? by mraidEngine::webView

    /**
     * Assigned in onCreate before any observer or button is wired; any callback touching binding
     * before that would throw.
     */
    lateinit var binding: VastPlayerBinding

    /**
     * While the info overlay covers the ad, the video is paused (only in VastAdState) and the
     * countdown stops, so skip and close timing does not advance behind it.
     */
    override fun onOverlayReset(notifyShown: Boolean) {
        binding.infoLayout.setBackgroundColor(Color.WHITE)
        pauseVideoIfPlaying()
        stopTimer()
    }

    /**
     * The background goes back to black unless MRAID content is loaded. Only a notifying dismiss
     * resumes video and restarts the countdown, which continues from the current close time
     * because nothing resets it here.
     */
    override fun onOverlayDismissed(notifyDismiss: Boolean) {
        resetInfoLayout(binding.infoLayout, binding.infoContainer)
        binding.infoLayout.setBackgroundColor(if (mraidEngine.isContentLoaded()) Color.WHITE else Color.BLACK)
        if (notifyDismiss) {
            resumeVideoIfPlaying()
            startCountdown()
        }
    }

    /**
     * The start inset becomes the bottom bar's start padding and the mute button's start margin,
     * and the mute button's bottom margin is zeroed.
     */
    override fun applyStartInset(value: Int) {
        binding.bottomContainer.let { layout ->
            layout.setPaddingRelative(
                value,
                layout.paddingTop,
                layout.paddingEnd,
                layout.paddingBottom
            )
        }
        applyStartMargin(binding.mute, value)
        applyBottomMargin(binding.mute, 0)
    }

    /**
     * The end inset pads the bottom bar and pushes the three corner buttons (close, skip,
     * countdown) in from the end edge.
     */
    override fun applyEndInset(value: Int) {
        binding.bottomContainer.let { layout ->
            layout.setPaddingRelative(
                layout.paddingStart,
                layout.paddingTop,
                value,
                layout.paddingBottom
            )
        }
        applyEndMargin(binding.close, value)
        applyEndMargin(binding.skipVideo, value)
        applyEndMargin(binding.countdownClose, value)

    }

    override fun applyTopInset(value: Int) {
        applyTopMargin(binding.close, value)
        applyTopMargin(binding.skipVideo, value)
        applyTopMargin(binding.countdownClose, value)
    }

    /**
     * The mute button's end margin is copied from the close button's right margin, or 0 when close
     * has no margin params, and then the bottom inset is applied to all four buttons.
     */
    override fun applyBottomInset(value: Int) {
        val params = binding.close.layoutParams as? ViewGroup.MarginLayoutParams
        applyMargins(binding.mute, end = params?.rightMargin ?: 0)
        applyBottomMargin(binding.close, value)
        applyBottomMargin(binding.skipVideo, value)
        applyBottomMargin(binding.countdownClose, value)
        applyBottomMargin(binding.mute, value)
    }

    override fun applyMuteInset(value: Int) {
        val params = binding.close.layoutParams as? ViewGroup.MarginLayoutParams
        applyMargins(binding.mute, end = params?.rightMargin ?: 0)
        applyStartMargin(binding.mute, value)
    }

    /**
     * Calls applyMargins with no margin arguments for each inset-aware button, which drops the
     * values set by the apply*Inset callbacks above.
     */
    override fun resetInsets() {
        applyMargins(binding.close)
        applyMargins(binding.skipVideo)
        applyMargins(binding.countdownClose)
        applyMargins(binding.mute)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only portrait is handled: start padding is zeroed on the info layout and progress bar,
        // and other orientations keep their current paddings.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.infoLayout.let {
                    it.setPaddingRelative(0, it.paddingTop, it.paddingEnd, it.paddingBottom)
                }
                binding.progress.let {
                    it.setPaddingRelative(0, it.paddingTop, it.paddingEnd, it.paddingBottom)
                }
            }
        }
    }

    /**
     * Back press is ignored, so the ad cannot be left with the back button; leaving goes through
     * finish().
     */
    override fun onBackPressed() {

    }

    /**
     * cleanUp and notifyClosed(true) run before super.finish(). onDestroy later calls
     * notifyClosed(false) and cleanUp again, so the view model receives both calls.
     */
    override fun finish() {
        viewModel.cleanUp()
        viewModel.notifyClosed(true)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VastPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets(binding.root, binding.bottomContainer)
        setupButtons()
        // The placement type falls back to VIDEO_INTERSTITIAL both when the extra is absent and
        // when fromValue returns null for an unknown int.
        val placementId = this.intent.getStringExtra("Privonor_Ad_Placement_Id")
        val placementType = PlacementType.fromValue(
            this.intent.getIntExtra(
                "Privonor_Ad_Placement_Type",
                PlacementType.VIDEO_INTERSTITIAL.value
            )
        ) ?: PlacementType.VIDEO_INTERSTITIAL
        if (placementId != null) {
            viewModel.load(placementId, placementType)
        } else {
            // Without a placement id, the error is reported and notified and the activity
            // finishes; the return skips player setup and observers, so nothing else reacts
            // afterwards.
            val error = AdError("Internal Error loading Ad")
            viewModel.reportError(
                "ERROR_SHOW_AD",
                error,
                viewModel.currentAd,
                mapOf("placement.type" to placementType.toString())
            )
            viewModel.errorReporter.notifyShowError(
                error,
                placementType,
                viewModel.adInfo
            )
            finish()
            return
        }
        // The image stays unclickable until a StaticResource companion type arrives and
        // showControls enables it.
        binding.adImageHolder.isClickable = false
        binding.videoPlayer.setObserver(PlayerEventObserver(this))
        binding.videoPlayer.setEventListener(viewModel.playerEventListener)
        observeViewModel()
    }

    /**
     * Closing is notified before teardown. The web view and install prompt removal run inside
     * tryOptional, so a throwing step skips the remaining steps in that block but super.onDestroy
     * still runs.
     */
    override fun onDestroy() {
        viewModel.notifyClosed(false)
        binding.videoPlayer.release()
        viewModel.cleanUp()
        tryOptional {
            binding.adContainer.removeView(webView)
            mraidEngine.destroy()
            binding.root.removeView(binding.installPrompt)
            binding.installPrompt.removeAllViews()
            binding.installPrompt.destroy()
        }
        super.onDestroy()
    }

    fun setupButtons() {
        // Close starts disabled and is enabled only by updateCloseCountdown once the close
        // threshold passes. A click in PlaybackState shows the video frame when an install prompt
        // exists and finishes otherwise. ReadyState finishes, and any other state is reported as
        // an error.
        binding.close.apply {
            isEnabled = false
            setOnClickListener {
                viewModel.trackEvent(CreativeEvent("CLOSE"), viewModel.closeLocation())
                if (viewModel.currentViewState is PlaybackState) {
                    if (viewModel.hasInstallPrompt()) {
                        showVideoFrame()
                    } else {
                        finish()
                    }
                } else if (viewModel.currentViewState is ReadyState) {
                    finish()
                } else {
                    ViewUtils.handleError(
                        viewModel,
                        "ERROR_HANDLE_CLOSE",
                        InvalidStateException(viewModel.currentViewState, "Illegal state"),
                        viewModel.currentAd
                    )
                }
            }
        }

        binding.skipVideo.apply {
            isEnabled = true
            setOnClickListener {
                binding.videoPlayer.onSkipClick()
            }
        }

        binding.mute.apply {
            ViewUtils.show(this)
            setOnClickListener { binding.videoPlayer.onMuteClick() }
        }

        setupSpacerClick()

        setupWebViewTouchListeners()
    }

    private fun setupWebViewTouchListeners() {
        // These views, including the install prompt, get the shared touch registration so touches
        // on them reach the view model.
        val views = arrayOf(
            binding.countdownClose,
            binding.videoPlayer.surfaceView,
            binding.adImageHolder,
            binding.skipVideo,
            binding.close,
            binding.installPrompt
        )
        registerTouchListeners(viewModel, views)
    }

    fun observeViewModel() {
        viewModel.companionAd.observe(this) { event -> showCompanionAd(event) }
        // Every non-empty type emission fires all of the current companion's tracking events, one
        // CreativeEvent per key, before the type branch runs; a repeated emission fires them
        // again.
        viewModel.companionResourceType.observe(this) { type ->
            if (type?.isNotEmpty() == true) {
                viewModel.currentCompanion?.trackingEvents?.forEach { (key, value) ->
                    viewModel.trackEvent(CreativeEvent(key, listOf(value)))
                }
            }
            when (type) {
                "HTMLResource" -> {
                    showControls(webView)
                    binding.infoLayout.setBackgroundColor(Color.WHITE)
                    binding.bottomContainer.setBackgroundColor(Color.WHITE)
                    binding.adContainer.setBackgroundColor(Color.WHITE)
                    webView?.onResume()
                }

                "StaticResource" -> {
                    binding.adImageHolder.apply {
                        isClickable = true
                        showControls(this)
                    }
                }
            }
        }

        viewModel.clickUrl.observe(this) { clickUrl ->
            openClickUrl(clickUrl)
        }

        viewModel.resumeVideo.observe(this) { _ ->
            resumeVideoIfPlaying()
        }

        // The state decides what a model emission means. VastAdState plays the emitted model,
        // PlaybackState asks for the companion, ReadyState shows the still frame, and any other
        // state plays viewModel.vastModel rather than the emitted value.
        viewModel.vastModelData.observe(this) { vastModel ->
            if (viewModel.currentViewState is VastAdState) {
                handleVastModel(vastModel)
            } else if (viewModel.currentViewState is PlaybackState) {
                viewModel.showCompanion()
            } else if (viewModel.currentViewState is ReadyState) {
                showVideoFrame()
            } else {
                handleVastModel(viewModel.vastModel)
            }
        }

        viewModel.webViewReady.observe(this) { _ ->
            viewModel.mraidProperties().setPosition("screen", 0, 0, resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
            webView?.let { webView ->
                setWebViewLoadListener(webView, WebViewLoadListener(this, webView))
            }
        }
        // Null or empty URLs are ignored, so only a real URL reaches the engine.
        viewModel.webViewUrl.observe(this) { url ->
            url?.takeUnless { it.isEmpty() }
                ?.let { mraidEngine.loadUrl(it) }
        }

        // installPromptData.value is itself observable, and each emission is destructured into the
        // event and the ad used to build the prompt.
        viewModel.installPromptData.value
            .observe(this) { (event, ad) ->
                setupInstallPrompt(binding.installPrompt, viewModel, event, ad)
            }
    }

    /**
     * pauses the playback, if the current view state is [VastAdState]
     */
    fun pauseVideoIfPlaying(): Boolean {
        // Returns true only when a pause was issued, which requires the video state.
        if (viewModel.currentViewState !is VastAdState) {
            return false
        }
        binding.videoPlayer.pause()
        return true
    }

    fun resumeVideoIfPlaying(): Boolean {
        if (viewModel.currentViewState !is VastAdState) {
            return false
        }
        // Restore the video player state
        binding.videoPlayer.resume(viewModel.vastModel)
        return true
    }

    /**
     * shows the first frame of the video and the install prompt
     */
    fun showVideoFrame() {
        // The state is set to ReadyState first, so a later close click finishes instead of
        // reopening the frame. The position is converted from ms to µs with negatives clamped to
        // 0: 2500 ms gives 2,500,000 µs, and OPTION_CLOSEST_SYNC may return a nearby sync frame
        // rather than that exact one.
        viewModel.setViewState(ReadyState)
        // Restore bg colour
        binding.adContainer.setBackgroundColor(Color.BLACK)
        binding.infoLayout.setBackgroundColor(Color.BLACK)
        binding.bottomContainer.setBackgroundColor(Color.BLACK)

        binding.videoPlayer.videoUrl?.let {
            val timeUs =
                (1000 * (if (viewModel.playbackPositionMs < 0) 0 else viewModel.playbackPositionMs)).toLong()
            var mmr: MediaMetadataRetriever? = null
            var frame: Bitmap? = null
            try {
                mmr = MediaMetadataRetriever()
                // The video URL is treated as a local file path; if no such file exists, no frame
                // is taken and the image holder keeps its previous content.
                val file = File(it)
                if (file.exists()) {
                    mmr.setDataSource(file.absolutePath)
                    frame = mmr.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                }
            } catch (ex: Exception) {
                Logger.exception(ex)
            } finally {
                // The retriever is released in finally, so it is freed whether or not decoding
                // throws.
                mmr?.release()
            }
            if (frame != null) {
                binding.adImageHolder.apply {
                    setImageBitmap(frame)
                    ViewUtils.show(this)
                }
            }
        }
        webView?.also {
            ViewUtils.hide(it)
        }

        // Show install prompt and its countdown
        ViewUtils.makeInvisible(binding.close)
        ViewUtils.hide(binding.videoPlayer)
        ViewUtils.show(binding.installPrompt)
        ViewUtils.show(binding.countdownClose)
        // Reset the countdown timer
        viewModel.currentCloseTime = 0
        startCountdown()

        // track show of install prompt
        viewModel.trackEvent(
            CreativeEvent("SHOW"),
            TrackRequest.Extras.Click.Location.INSTALL_PROMPT
        )
    }

    override fun onPause() {
        // ReadyState stops the player outright, while VastAdState only pauses so playback can
        // resume. Then the timer stops, and five values are stored in the saved state handle.
        when (viewModel.currentViewState) {
            is ReadyState -> binding.videoPlayer.stop()
            is VastAdState -> pauseVideoIfPlaying()
            else -> Logger.debug("VastPlayerActivity#onPause: currentState is: ${viewModel.currentViewState}")
        }
        stopTimer()
        viewModel.savedStateHandle.apply {
            set("currentCloseTime", viewModel.currentCloseTime)
            set("notifiedShown", viewModel.notifiedShown)
            set("notifiedClosed", viewModel.notifiedClosed)
            set("currentDuration", viewModel.playbackPositionMs)
            set("currentViewState", viewModel.currentViewState)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Nothing resumes unless the ad has loaded. The countdown restarts first and continues
        // from the saved close time.
        if (viewModel.isAdLoaded()) {
            startCountdown()
            Logger.debug("VastPlayerActivity#onResume: ${viewModel.currentViewState}")
            when (viewModel.currentViewState) {
                is PlaybackState -> {
                    // If the companion is already visible or loaded, it is re-shown by its type;
                    // otherwise the view model is asked to show it.
                    if (binding.adImageHolder.visibility == View.VISIBLE || mraidEngine.isContentLoaded()) {
                        when (viewModel.companionResourceType.value) {
                            "StaticResource" -> ViewUtils.show(binding.adImageHolder)
                            "HTMLResource" -> mraidEngine.resume()
                        }
                    } else {
                        viewModel.showCompanion()
                    }
                }

                is ReadyState -> ViewUtils.hide(binding.videoPlayer)
                is VastAdState -> resumeVideoIfPlaying()
                is EndCardState -> Logger.debug("VastPlayerActivity#onResume: state is ${viewModel.currentViewState}")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.debug("VastPlayerActivity#onSaveInstanceState: ")
    }

    /**
     * The video player takes the opposite visibility: a VISIBLE companion makes the player
     * INVISIBLE. In PlaybackState the skip view gets an update at its threshold value, then the
     * close time resets to 0 and the countdown restarts, now targeting close.
     */
    fun showControls(view: View?, visibility: Int = View.VISIBLE) {
        ViewUtils.hide(binding.mute)
        ViewUtils.hide(binding.progress)
        ViewUtils.hide(binding.skipVideo)
        view?.visibility = visibility
        binding.videoPlayer.visibility = if (visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE

        if (viewModel.currentViewState is PlaybackState) {
            updateCloseCountdown(binding.skipVideo, skipCountdownMs)

            // Reset the countdown timer when showing controls
            viewModel.currentCloseTime = 0
            startCountdown()
        }
    }

    fun startCountdown() {
        // The countdown is skipped only when skipping is allowed and video is playing. The
        // non-short-circuit `and` evaluates both sides.
        if (viewModel.shouldSkipCountdown() and (viewModel.currentViewState is VastAdState)) {
            return
        }

        // Each tick adds countdownStep to the shared close time and updates on the UI thread. The
        // target is skip during video and close otherwise.
        this.startTimer {
            viewModel.currentCloseTime += countdownStep

            runOnUiThread {
                updateCloseCountdown(
                    if (viewModel.currentViewState is VastAdState) binding.skipVideo else binding.close,
                    viewModel.currentCloseTime.toInt()
                )
            }
        }
    }

    fun updateCloseCountdown(view: View, currentMs: Int) {
        // With a 5000 ms threshold and 100 ms steps, ticks up to 5000 show progress. At 5100 the
        // timer stops, the target view is shown and enabled, and the progress ring hides.
        val threshold = if (view == binding.close) closeCountdownMs else skipCountdownMs
        if (currentMs <= threshold) { // Show progress during countdown
            ViewUtils.show(binding.countdownClose)
            binding.countdownClose.updateProgress(
                currentMs,
                threshold,
                false,
                ""
            )
        } else {
            stopTimer()

            with(view) {
                ViewUtils.show(this)
                isEnabled = true
            }
            ViewUtils.hide(binding.countdownClose)
            // The center is read inside post so the view has been laid out after being shown; the
            // result is stored as the close position.
            view.post {
                val centerPoint = ViewUtils.centerOf(view)
                viewModel.closePosition().set(centerPoint.x, centerPoint.y)
            }
        }
    }

    fun openClickUrl(url: String) {
        try {
            // The lambda pauses video when openUrl calls it. If openUrl returns false, video
            // resumes and the failure is reported with the URL.
            if (!ViewUtils.openUrl(this, url) {
                    if (viewModel.currentViewState is VastAdState) {
                        pauseVideoIfPlaying()
                    }
                }) {
                if (viewModel.currentViewState is VastAdState) {
                    resumeVideoIfPlaying()
                }
                viewModel.reportError("UNABLE_TO_LAUNCH_URL", AdError("unable to resolve intent"), viewModel.currentAd, mapOf("privonor.url" to url))
            }
        } catch (e: Exception) {
            // On an exception, video resumes the same way before the URL error is handled.
            if (viewModel.currentViewState is VastAdState) {
                resumeVideoIfPlaying()
            }
            ViewUtils.handleUrlError(viewModel, "UNABLE_TO_LAUNCH_URL", e, viewModel.currentAd, url)
        } finally {
            // isOpeningUrl is cleared 600 ms later on the main looper whatever the outcome, which
            // blocks another open during that window.
            Handler(Looper.getMainLooper()).postDelayed({
                viewModel.isOpeningUrl.set(false)
            }, 600)
        }
    }

    override fun setupSpacerClick() {
        super.setupSpacerClick()
        binding.info.setOnClickListener {
            updateSpacer()

            showInfoOverlay()
        }
    }

    /**
     * The spacer copies the bottom bar's current height so the overlay content sits above the bar;
     * nothing is set when spacerBinding is null.
     */
    private fun updateSpacer() {
        val bottomHeight = binding.bottomContainer.height

        Logger.debug("updateSpacer: height = $bottomHeight")

        // Set the spacer height to bottomHeight
        spacerBinding?.let {
            it.spacer.layoutParams.height = bottomHeight
        }
        updateSpacerView(binding.infoLayout)
    }

    fun handleVastModel(vastModel: VastModel?) {
        // A null model is ignored. Otherwise playback starts from the saved position, and
        // onVideoShown plus the SHOW tracking run on every call.
        vastModel ?: return
        binding.videoPlayer.run {
            play(vastModel, viewModel.playbackPositionMs)
            viewModel.onVideoShown()

            // track show of video
            viewModel.trackEvent(
                CreativeEvent("SHOW"),
                TrackRequest.Extras.Click.Location.VIDEO
            )
        }
    }

    fun showCompanionAd(event: PlayerEvent) {
        val companionClickThrough = event.clickThrough
        val companionClickTracking = event.clickTracking
        // A static resource is loaded hidden and becomes visible through showControls. A click
        // sends CLICKTRACKING (a null tracking URL yields an empty list) and opens the
        // click-through only when it is non-empty.
        if (!event.staticResource.isNullOrEmpty()) {
            binding.adImageHolder.let { image ->
                image.visibility = View.INVISIBLE
                image.setImageURI(Uri.parse(event.staticResource!!))
                image.setOnClickListener {
                    viewModel.trackEvent(
                        CreativeEvent("CLICKTRACKING", listOfNotNull(companionClickTracking)),
                        TrackRequest.Extras.Click.Location.ENDCARD
                    )
                    if (!companionClickThrough.isNullOrEmpty()) {
                        viewModel.openClickThrough(companionClickThrough)
                    }
                }
            }
        } else if (!event.htmlResource.isNullOrEmpty()) {
            // For HTML, the web view is prepared with a JavaScript bridge named "Privonor" and
            // attached to the ad container. If both resources are empty, nothing is shown.
            mraidEngine.prepareWebview(
                true,
                false,
                AdWebConfig(viewModel),
                { addJavascriptInterface(JsBridge(viewModel), "Privonor") }
            )

            binding.adContainer.let { mraidEngine.attachTo(it) }
            // The markup is substituted into the body through %1$s, giving a minimal UTF-8 page
            // with a device-width viewport.
            val html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>Companion</title></head><body>%1\$s</body></html>"
                .format(event.htmlResource)
            mraidEngine.loadHtml(html, viewModel.currentAd)
            // The web view stays invisible until the HTMLResource type arrives and showControls
            // reveals it.
            webView?.also { web ->
                web.visibility = View.INVISIBLE
                registerWebViewTouchListener(viewModel, web)
            }
        }
    }
}
