/*
 * VastPlayer2 plays a VAST ad's video in a full-size VideoView, with a centered, translucent
 * buffering panel drawn over it, and reports tracking events and click-throughs to a SkipListener.
 * When the VideoView reports it is prepared, playback starts along with two Timers that run
 * QuartileTimerTask every 250 ms and LayoutTimerTask every 50 ms, both handed this view.
 * Completion, an error or an outside call to release() stops playback, cancels the timers and
 * calls onFinished. Tracking URLs are looked up by event name in trackingEvents and pass through a
 * once-only filter before reaching the listener.
 */
package io.privonor.wave.ui.vast.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import io.privonor.wave.CreativeEvent
import io.privonor.wave.LayoutTimerTask
import io.privonor.wave.Logger
import io.privonor.wave.PlaybackEventCallback
import io.privonor.wave.QuartileTimerTask
import io.privonor.wave.R
import io.privonor.wave.SkipListener
import io.privonor.wave.VastModel
import io.privonor.wave.VideoContextWrapper
import io.privonor.wave.hide

import java.util.Timer

internal class VastPlayer2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    var vastAd: VastModel? = null
    /**
     * Uses preferredUrl when it is non-null and falls back to url; null when vastAd or its
     * mediaFile is null.
     */
    val videoUrl: String? get() = vastAd?.mediaFile?.preferredUrl ?: vastAd?.mediaFile?.url

    private var eventListener: SkipListener? = null
    private var eventCallback: PlaybackEventCallback? = null

    /**
     * Set to true only by the error listener; nothing in this class resets it.
     */
    internal var hasError = false

    var trackingEvents: Map<String, List<String>>? = null

    val videoView: VideoView
    internal val controlsLayout: LinearLayout
    internal val bufferProgressBar: ProgressBar
    internal val bufferText: TextView

    /**
     * Reset to 0 each time the prepared listener starts playback and the quartile timer.
     */
    internal var quartileIndex = 0
    private var quartileTimer: Timer? = null
    private var layoutTimer: Timer? = null
    /**
     * stopTimers removes only messages whose what is 0 from this main-thread handler.
     */
    internal var mainHandler: Handler? = Handler(context.mainLooper)

    /**
     * Holds the names of events already dispatched, so non-user events are sent only once per
     * player instance.
     */
    private val sentEvents: MutableMap<String, Boolean> by lazy {
        LinkedHashMap<String, Boolean>()
    }
    /**
     * Lazy so the detector is built on first touch, after singleTapOnVideoListener (declared below
     * init) has been assigned; built eagerly here, it would receive null.
     */
    private val gestureDetector by lazy {
        GestureDetector(context, singleTapOnVideoListener)
    }

    private var mediaPlayer: MediaPlayer? = null

    private var isCompleted = false
    private var isStarted = false

    /**
     * Position in ms that the prepared listener seeks to, but only on API 26 and above.
     */
    private var seekPosition = 0

    /**
     * Gets every touch on the video first, and its return value is ignored.
     */
    var localOnTouchListener: View.OnTouchListener? = null

    init {
        videoView = VideoView(VideoContextWrapper(context)).apply {
            layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The this@ label sets the gravity of this RelativeLayout, not of the VideoView.
            this@VastPlayer2.gravity = Gravity.CENTER
        }
        controlsLayout = LinearLayout(context).apply {
            id = View.generateViewId()
            layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#40000000"))
            hide()
        }
        bufferProgressBar = ProgressBar(context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            hide()
        }
        bufferText = TextView(context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            setPadding(0,
                    resources.getDimension(R.dimen.buffer_text_padding_top).toInt(),
                    0,
                    resources.getDimension(R.dimen.buffer_text_padding_bottom).toInt())
            setTextColor(Color.WHITE)
            textSize = 14f
            hide()
        }
        // Registered before the views are attached. The VideoView is added first so the controls
        // panel draws above it.
        setupVideoListeners()
        addView(videoView)
        controlsLayout.addView(bufferProgressBar)
        controlsLayout.addView(bufferText)
        addView(controlsLayout)
    }

    /**
     * On a confirmed single tap, it sends CLICKTRACKING with the click-tracking URLs (or an empty
     * list), then passes the click-through URL, which may be null, to the listener. CLICKTRACKING
     * bypasses the once-only filter, so every tap reports it.
     */
    val singleTapOnVideoListener: GestureDetector.SimpleOnGestureListener =
            object : GestureDetector.SimpleOnGestureListener(){
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    Logger.info("VastPlayer2#handleListeners: on click triggered")
                    val clickoutUrl = vastAd?.clickThrough?.clickThroughUrl
                    val clickTrackers = vastAd?.clickThrough?.clickTrackingUrls ?: emptyList()

                    dispatchTracking(
                            CreativeEvent("CLICKTRACKING", clickTrackers)
                    )
                    eventListener?.onClickThrough(clickoutUrl)
                    return true
                }
            }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupVideoListeners() = with(videoView) {
        // Always returns true, so the VideoView consumes every touch whatever the outside listener
        // or gesture detector decides.
        setOnTouchListener { view, event ->
            localOnTouchListener?.onTouch(view, event)
            gestureDetector.onTouchEvent(event)
            true
        }

        setOnPreparedListener { mp ->
            Logger.info("VastPlayer2#handleListeners: on prepared is triggered")

            mp.isLooping = false

            controlsLayout.hide()
            bufferProgressBar.hide()
            bufferText.hide()

            mediaPlayer = mp

            // The SEEK_CLOSEST overload needs API 26; on older devices no seek happens and
            // playback starts from the beginning.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer?.seekTo(seekPosition.toLong(), MediaPlayer.SEEK_CLOSEST)
            }

            if (!isPlaying) {
                Logger.info("VastPlayer2#play: playing Ad")
                requestFocus()
                start()

                Logger.debug("startTimers")
                // Cancels any timers from an earlier prepare so two sets never run at once.
                stopTimers()

                Logger.debug("startQuartileTimer")
                quartileIndex = 0
                quartileTimer = Timer()
                // The first run is immediate (delay 0), then every 250 ms on the Timer's own
                // background thread, not the main thread.
                quartileTimer?.scheduleAtFixedRate(QuartileTimerTask(this@VastPlayer2), 0L, 250L)

                Logger.debug("startLayoutTimer")
                layoutTimer = Timer()
                layoutTimer?.scheduleAtFixedRate(LayoutTimerTask(this@VastPlayer2), 0L, 50L)
            }

            Logger.info("VastPlayer2#play: playing? : $isPlaying")
        }

        // COMPLETE passes the once-only filter, so it is reported at most once even if playback
        // completes again.
        setOnCompletionListener {
            trackEvent("COMPLETE")
            release()
        }

        // Returning true marks the error as handled, so VideoView does not call the completion
        // listener: no COMPLETE is tracked. Release tells the listener that playback finished.
        setOnErrorListener { mp, what, extra ->
            hasError = true
            release()
            true
        }
    }

    private fun stopQuartileTimer() {
        Logger.debug("stopQuartileTimer")
        quartileTimer?.cancel()
        quartileTimer = null
    }

    private fun stopTimers() {
        Logger.debug("stopTimers")
        stopQuartileTimer()
        layoutTimer?.cancel()
        layoutTimer = null
        mainHandler?.removeMessages(0)
    }

    fun setEventListener(listener: SkipListener) {
        eventListener = listener
    }

    /**
     * Touch listeners set on this layout are stored, not attached; they receive events through the
     * VideoView's touch listener instead.
     */
    override fun setOnTouchListener(listener: View.OnTouchListener?) {
        localOnTouchListener = listener
    }

    /**
     * The listeners are cleared right after stopping, so no later prepare, completion or error
     * callback can restart timers or call release again. onFinished fires on every call, whether
     * it comes from a callback or from outside.
     */
    fun release() {
        videoView.stopPlayback()

        videoView.setOnCompletionListener(null)
        videoView.setOnErrorListener(null)
        videoView.setOnPreparedListener(null)
        videoView.suspend()

        stopTimers()

        controlsLayout.hide()
        bufferProgressBar.hide()
        bufferText.hide()

        eventListener?.onFinished()
    }

    /**
     * Seeks only while not playing, so a playing video is not moved, then calls resume on the
     * VideoView.
     */
    fun resumeFrom(positionMs: Long) {
        if (!videoView.isPlaying) {
            videoView.seekTo(positionMs.toInt())
        }
        videoView.resume()
    }

    /**
     * Does nothing while trackingEvents is null. An event name with no entry is still dispatched
     * with an empty URL list and marked as sent.
     */
    internal fun trackEvent(eventName: String) {
        trackingEvents?.let { events ->
            dispatchTracking(CreativeEvent(eventName, events[eventName] ?: emptyList()))
        }
    }

    // User-driven events are reported every time; all others only once.
    private fun dispatchTracking(tracking: CreativeEvent) {
        var shouldTrigger = false
        if (tracking.name == "RESUME") {
            shouldTrigger = true
        } else if (tracking.name == "UNMUTE") {
            shouldTrigger = true
        } else if (tracking.name == "MUTE") {
            shouldTrigger = true
        } else if (tracking.name == "CLICKTRACKING") {
            shouldTrigger = true
        } else if (tracking.name == "PAUSE") {
            shouldTrigger = true
        } else if (tracking.name == "COLLAPSE") {
            shouldTrigger = true
        } else if (tracking.name == "FULLSCREEN") {
            shouldTrigger = true
        } else if (sentEvents[tracking.name] != true) {
            shouldTrigger = true
        }

        if (shouldTrigger) {
            // User-driven events are recorded too, but the checks above never read their entries.
            sentEvents[tracking.name] = true
            eventListener?.onTrackingEvent(tracking)
        }
    }
}
