package io.privonor.wave

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import java.util.Timer
import kotlin.concurrent.timerTask

/**
 * What the ad screens share: the window insets handed to each screen's hooks, the info overlay,
 * the close countdown's timer and the reports of the ad's views to its view model.
 */
abstract class BaseAdActivity : ComponentActivity() {
    /** The countdown's step, in ms. */
    val timerInterval: Long = 100L

    /** How long, in ms, the close control waits once the ad is over. */
    val closeDelay: Int = 3_000

    /** How long, in ms, the close control waits while the ad shows. */
    val vastCloseDelay: Int = 5_000

    /** The info overlay, once [setupInfoView] has made it. */
    var spacerBinding: SpacerBinding? = null

    private var windowInsets: Insets = Insets.NONE
    private var timer: Timer? = null

    /**
     * Hands the system bars' insets to the screen's hooks each time they change: the top and end
     * margins of the controls, and the start and end padding of [infoContainer], which the hooks set.
     */
    fun setAdActivityView(view: View, infoContainer: View) = onBarsInsets(view) { bars ->
        windowInsets = bars
        applyTopMargin(bars.top)
        applyEndMargin(bars.right)
        applyStartPadding(bars.left)
        applyEndPadding(bars.right)
    }

    /** Hands [view]'s system bars' and cutout's insets to [apply] each time they change. */
    private fun onBarsInsets(view: View, apply: (Insets) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            apply(insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()))
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyButtonInsets()
    }

    open fun applyButtonInsets() {}

    open fun applyTopMargin(size: Int) {}

    open fun applyEndMargin(size: Int) {}

    open fun applyStartPadding(size: Int) {}

    open fun applyEndPadding(size: Int) {}

    /** Lays out the unified ad screen's controls, from [setupInsets]. */
    var adRenderer: AdRenderer? = null

    /** Shows the ad over the whole screen, with the system bars hidden until swiped in. */
    open fun setupWindow() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView).run {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * Hands the system bars' insets to [adRenderer] each time they change, which sets the controls
     * and the start and end padding of [infoContainer] through the hooks below.
     */
    fun setupInsets(view: View, infoContainer: View) = onBarsInsets(view) { bars ->
        adRenderer?.applyInsets(this, bars)
    }

    open fun setControlsSize(size: Int) {}

    open fun setInfoEndPadding(size: Int) {}

    open fun setCloseControlsMargin(top: Int, end: Int) {}

    open fun setInfoStartPadding(size: Int) {}

    /** Makes an ad screen's control [size] px square. */
    fun View.resizeControl(size: Int) {
        layoutParams = layoutParams.apply {
            width = size
            height = size
        }
    }

    /** Keeps an ad screen's control [top] px from the top and [end] px from the end. */
    fun View.setControlMargin(top: Int, end: Int) = updateMargins(this) {
        it.topMargin = top
        it.marginEnd = end
    }

    /** Where the screen registers its listener for the ad page's actions. */
    fun actionDispatcher(): ActionDispatcher = ActionDispatcher(AppContainer.mraidEngine)

    /** Keeps [view] clear of the system bars at the top and the end. */
    fun applyInsets(view: View) {
        setTopMargin(view, windowInsets.top)
        setEndMargin(view, windowInsets.right)
    }

    fun setTopMargin(view: View, size: Int) = applyTopMargin(view, size)

    fun setEndMargin(view: View, size: Int) = applyEndMargin(view, size)

    /** Makes the info overlay; a tap on it dismisses it. */
    open fun setupInfoView() = inflateSpacer { onInfoDismissed(true) }

    private fun inflateSpacer(onDismissed: () -> Unit) {
        spacerBinding = SpacerBinding.inflate(layoutInflater).also { spacer ->
            spacer.root.setOnClickListener {
                spacer.root.gone()
                onDismissed()
            }
        }
    }

    /** Puts the info overlay into [container]. */
    fun updateSpacerView(container: ViewGroup) {
        val spacer = spacerBinding?.root ?: return
        if (spacer.parent === container) {
            return
        }
        (spacer.parent as? ViewGroup)?.removeView(spacer)
        container.addView(spacer)
    }

    fun showInfo() {
        spacerBinding?.root?.visible()
        onInfoShown(true)
    }

    open fun onInfoShown(notifyShown: Boolean) {}

    open fun onInfoDismissed(notifyDismiss: Boolean) {}

    /** Runs [action] with [view]'s size once it has been laid out. */
    fun doOnSizeReady(view: View, action: (Int, Int) -> Unit) {
        if (view.width > 0 && view.height > 0) {
            action(view.width, view.height)
            return
        }
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                if (v.width > 0 && v.height > 0) {
                    v.removeOnLayoutChangeListener(this)
                    action(v.width, v.height)
                }
            }
        })
    }

    /** Reports where the screen's controls are to the ad's page, under their ids' names. */
    fun bindViews(viewModel: MraidViewModel, vararg views: View) {
        views.forEach { view ->
            doOnSizeReady(view) { width, height ->
                val position = ViewUtils.positionOf(view)
                viewModel.mraidBridge().setPosition(resources.getResourceEntryName(view.id), position.x, position.y, width, height)
                viewModel.onPositionsUpdated()
            }
        }
    }

    /** Tells the view model when the ad's WebView changes size, so that its positions are reported again. */
    fun bindWebView(viewModel: MraidViewModel, webView: WebView) {
        webView.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val oldWidth = oldRight - oldLeft
            val oldHeight = oldBottom - oldTop
            if (oldWidth > 0 && oldHeight > 0 && (right - left != oldWidth || bottom - top != oldHeight)) {
                viewModel.onLayoutChanged(right - left, bottom - top)
            }
        }
    }

    /** Loads the ad's install prompt into [prompt], which the screen shows when the ad is closed. */
    fun showInstallPrompt(prompt: WebView, viewModel: MraidViewModel, event: AdEvent, adResponse: RequestAdResponse) =
        loadInstallPrompt(prompt, event, adResponse)

    private fun loadInstallPrompt(prompt: WebView, event: AdEvent, adResponse: RequestAdResponse) {
        Logger.debug("loadInstallPrompt: ${event.name} for ${adResponse.request_id}")
        event.data?.let { prompt.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null) }
    }

    /** Runs [task] every [timerInterval] ms, off the UI thread, until [stopTimer]. */
    fun startTimer(task: () -> Unit) {
        stopTimer()
        timer = Timer("PrivonorWaveCountdown", true).apply {
            scheduleAtFixedRate(timerTask { task() }, timerInterval, timerInterval)
        }
    }

    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    // The VAST screen's hooks and helpers.

    /** The VAST countdowns' step, in ms. */
    val countdownStep: Long get() = timerInterval

    /** How long, in ms, the VAST close control waits once the video is over. */
    val closeCountdownMs: Int get() = closeDelay

    /** How long, in ms, the VAST skip control waits while the video plays. */
    val skipCountdownMs: Int get() = vastCloseDelay

    open fun onOverlayReset(notifyShown: Boolean) {}

    open fun onOverlayDismissed(notifyDismiss: Boolean) {}

    open fun applyStartInset(value: Int) {}

    open fun applyEndInset(value: Int) {}

    open fun applyTopInset(value: Int) {}

    open fun applyBottomInset(value: Int) {}

    open fun applyMuteInset(value: Int) {}

    open fun resetInsets() {}

    /**
     * Hands the system bars' insets to the VAST hooks each time they change; [bottom] keeps clear
     * of the bottom bar with its padding.
     */
    fun applyWindowInsets(root: View, bottom: View) = onBarsInsets(root) { bars ->
        resetInsets()
        bottom.setPaddingRelative(bottom.paddingStart, bottom.paddingTop, bottom.paddingEnd, bars.bottom)
        if (bars.left > 0) applyStartInset(bars.left)
        if (bars.right > 0) applyEndInset(bars.right)
        if (bars.top > 0) applyTopInset(bars.top)
        if (bars.bottom > 0) applyBottomInset(bars.bottom) else if (bars.left > 0) applyMuteInset(bars.left)
    }

    fun applyStartMargin(view: View, value: Int) = updateMargins(view) { it.marginStart = value }

    fun applyTopMargin(view: View, value: Int) = updateMargins(view) { it.topMargin = value }

    fun applyEndMargin(view: View, value: Int) = updateMargins(view) { it.marginEnd = value }

    fun applyBottomMargin(view: View, value: Int) = updateMargins(view) { it.bottomMargin = value }

    fun applyMargins(view: View, start: Int = 0, top: Int = 0, end: Int = 0, bottom: Int = 0) = updateMargins(view) {
        it.marginStart = start
        it.topMargin = top
        it.marginEnd = end
        it.bottomMargin = bottom
    }

    private fun updateMargins(view: View, update: (ViewGroup.MarginLayoutParams) -> Unit) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            update(it)
            view.layoutParams = it
        }
    }

    /** Makes the info overlay for the VAST screen; a tap on it dismisses it. */
    open fun setupSpacerClick() = inflateSpacer { onOverlayDismissed(true) }

    fun showInfoOverlay() {
        spacerBinding?.root?.visible()
        onOverlayReset(true)
    }

    /** Takes the info overlay out of [infoLayout] and shows [infoContainer] again. */
    fun resetInfoLayout(infoLayout: ViewGroup, infoContainer: View) {
        spacerBinding?.root?.let { infoLayout.removeView(it) }
        infoContainer.visible()
    }

    /** Touches on the screen's [views] count as the user's interaction with the ad. */
    @SuppressLint("ClickableViewAccessibility")
    fun registerTouchListeners(viewModel: VastViewModel, views: Array<View>) {
        views.forEach { view ->
            view.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) viewModel.userInteracted.set(true)
                false
            }
        }
    }

    fun registerWebViewTouchListener(viewModel: VastViewModel, webView: WebView) {
        registerTouchListeners(viewModel, arrayOf(webView))
    }

    fun setWebViewLoadListener(webView: WebView, listener: WebViewLoadListener) {
        webView.webViewClient = listener
    }

    /** Loads the ad's install prompt into [prompt], which the VAST screen shows once the ad is over. */
    fun setupInstallPrompt(prompt: WebView, viewModel: VastViewModel, event: AdEvent, adResponse: RequestAdResponse) =
        loadInstallPrompt(prompt, event, adResponse)

    override fun onDestroy() {
        stopTimer()
        super.onDestroy()
    }
}
