/*
 * Plays one VAST linear ad through a MediaPlayer drawing on surfaceView and turns playback into
 * tracking events for the SkipListener. play opens a new player at a given position. Pause,
 * resume, stop, skip, completion and errors move the player between playing, paused and released,
 * and position is kept so resume can reopen the model where it stopped. A 250 ms main-thread poll
 * reports progress and fires quartiles, and sentEvents limits non-repeatable events to one send
 * per VastModel instance.
 */
package io.privonor.wave.ui.vast.ui

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import io.privonor.wave.CreativeEvent
import io.privonor.wave.Logger
import io.privonor.wave.PlayerEventObserver
import io.privonor.wave.SkipListener
import io.privonor.wave.VastModel

/**
 * The video player of the VAST screen: a [MediaPlayer] drawing on [surfaceView]. It fires the
 * linear creative's tracking events (START, the quartiles, COMPLETE, PAUSE, RESUME, MUTE, UNMUTE,
 * SKIP, CLICKTRACKING) to its [SkipListener] and reports playback to its [PlayerEventObserver].
 */
class VastPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), SurfaceHolder.Callback {
    val surfaceView = SurfaceView(context)

    private var vastAd: VastModel? = null
    /**
     * Prefers preferredUrl and falls back to url. It is null when there is no model or media file,
     * and then open creates no player.
     */
    val videoUrl: String? get() = vastAd?.mediaFile?.preferredUrl ?: vastAd?.mediaFile?.url

    private var observer: PlayerEventObserver? = null
    private var eventListener: SkipListener? = null

    private var mediaPlayer: MediaPlayer? = null
    private var surfaceHolder: SurfaceHolder? = null
    private var prepared = false
    /**
     * Reset by releasePlayer, so the first start of every new player calls observer.onStarted
     * again, though the START event itself goes out once per model.
     */
    private var started = false

    /** False while the screen has paused the video, so that a video still preparing waits. */
    private var playWhenReady = true
    private var muted = false
    /**
     * Milliseconds to restart from. Saved by pause, stop and each progress tick, and set to 0 on
     * completion so a reopen starts over.
     */
    private var position = 0
    /**
     * Index into QUARTILES of the next quartile to fire, from 0 to 3; only a new model resets it.
     */
    private var quartile = 0

    /** Events other than the user's own (pause, mute, click...) are sent once per video. */
    private val sentEvents = HashSet<String>()

    private val handler = Handler(Looper.getMainLooper())
    private val progressTask = object : Runnable {
        override fun run() {
            onProgress()
            handler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    init {
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        surfaceView.holder.addCallback(this)
        // CLICKTRACKING is repeatable, so every click sends it before passing the click-through
        // URL, which may be null, to the listener.
        surfaceView.setOnClickListener {
            val clickThrough = vastAd?.clickThrough
            dispatchTracking(CreativeEvent("CLICKTRACKING", clickThrough?.clickTrackingUrls ?: emptyList()))
            eventListener?.onClickThrough(clickThrough?.clickThroughUrl)
        }
    }

    fun setObserver(observer: PlayerEventObserver) {
        this.observer = observer
    }

    fun setEventListener(listener: SkipListener) {
        eventListener = listener
    }

    /** Plays [vastModel]'s media file from [startMs]. */
    fun play(vastModel: VastModel, startMs: Int) {
        // Identity, not equality: replaying the same instance keeps its sent events and quartile,
        // so START and the quartiles are not sent twice.
        if (vastAd !== vastModel) {
            sentEvents.clear()
            quartile = 0
        }
        vastAd = vastModel
        position = startMs
        playWhenReady = true
        open()
    }

    fun pause() {
        // Set before the player check so that a player still preparing does not start when
        // onPrepared runs.
        playWhenReady = false
        val player = mediaPlayer ?: return
        if (prepared && player.isPlaying) {
            player.pause()
            position = player.currentPosition
            handler.removeCallbacks(progressTask)
            track("PAUSE")
        }
    }

    /** Goes on where it was paused; a player that was stopped opens [vastModel] again. */
    fun resume(vastModel: VastModel?) {
        playWhenReady = true
        val player = mediaPlayer
        // There is no player after stop, skip, completion or error. The model is reopened at
        // position, which is 0 after completion.
        if (player == null) {
            vastModel?.let { play(it, position) }
        } else if (prepared && !player.isPlaying) {
            start(player)
        }
    }

    fun stop() {
        mediaPlayer?.let {
            // currentPosition is read only from a prepared player; otherwise the last saved
            // position is kept.
            if (prepared) position = it.currentPosition
        }
        releasePlayer()
    }

    fun release() {
        releasePlayer()
        // Unlike stop, this also unhooks the surface callbacks, so the view no longer attaches a
        // display to any later player.
        surfaceView.holder.removeCallback(this)
    }

    fun onSkipClick() {
        track("SKIP")
        releasePlayer()
        eventListener?.onFinished()
    }

    fun onMuteClick() {
        muted = !muted
        applyVolume()
        track(if (muted) "MUTE" else "UNMUTE")
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceHolder = holder
        mediaPlayer?.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceHolder = null
        mediaPlayer?.setDisplay(null)
    }

    private fun open() {
        // Only one player exists at a time; the old one is released before a new one is made.
        releasePlayer()
        val url = videoUrl ?: return
        val player = MediaPlayer()
        mediaPlayer = player
        player.setOnPreparedListener { mp ->
            prepared = true
            if (position > 0) mp.seekTo(position)
            applyVolume()
            if (playWhenReady) start(mp)
        }
        player.setOnCompletionListener {
            handler.removeCallbacks(progressTask)
            position = 0
            track("COMPLETE")
            releasePlayer()
            eventListener?.onFinished()
        }
        player.setOnErrorListener { _, what, extra ->
            Logger.error("VastPlayer: playback error $what/$extra")
            releasePlayer()
            eventListener?.onFinished()
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and COMPLETE is not tracked.
            true
        }
        try {
            // With no surface yet, surfaceCreated attaches the display once one exists.
            surfaceHolder?.let { player.setDisplay(it) }
            player.setDataSource(url)
            player.prepareAsync()
        } catch (e: Exception) {
            Logger.warning("VastPlayer: cannot open $url", e)
            releasePlayer()
            eventListener?.onFinished()
        }
    }

    private fun start(player: MediaPlayer) {
        player.start()
        // After a pause on the same player this is a resume. A new player, even for the same
        // model, counts as a first start.
        if (started) {
            track("RESUME")
        } else {
            started = true
            track("START")
            observer?.onStarted()
        }
        handler.post(progressTask)
    }

    private fun onProgress() {
        val player = mediaPlayer ?: return
        if (!prepared) return
        val current = player.currentPosition
        val duration = player.duration
        position = current
        observer?.onProgress(current, duration)
        // Catches up every passed threshold in one tick. With duration 20000 and quartile 0, a
        // current of 10000 fires FIRSTQUARTILE (at 5000) and MIDPOINT (at 10000), then stops below
        // 15000. duration > 0 skips ticks where the player reports no positive length.
        while (duration > 0 && quartile < QUARTILES.size && current >= duration * (quartile + 1) / 4) {
            track(QUARTILES[quartile++])
        }
    }

    private fun applyVolume() {
        val volume = if (muted) 0f else 1f
        if (prepared) mediaPlayer?.setVolume(volume, volume)
    }

    private fun releasePlayer() {
        handler.removeCallbacks(progressTask)
        mediaPlayer?.let {
            // Listeners are cleared before release so that no callback reaches this view from a
            // released player.
            it.setOnPreparedListener(null)
            it.setOnCompletionListener(null)
            it.setOnErrorListener(null)
            it.release()
        }
        mediaPlayer = null
        // position, muted and sentEvents outlive the player, so a reopened player resumes at the
        // same place, with the same volume and the same sent events.
        prepared = false
        started = false
    }

    private fun track(name: String) {
        // An event with no tracking URLs is still dispatched, with an empty list.
        dispatchTracking(CreativeEvent(name, vastAd?.trackingEvents?.get(name) ?: emptyList()))
    }

    private fun dispatchTracking(event: CreativeEvent) {
        // HashSet.add returns false for a name already sent, so a second START for the same model
        // goes nowhere. Names in REPEATABLE pass every time.
        if (event.name in REPEATABLE || sentEvents.add(event.name)) {
            eventListener?.onTrackingEvent(event)
        }
    }

    companion object {
        private const val PROGRESS_INTERVAL_MS = 250L
        /**
         * The order matches quartile: index i fires at (i + 1) quarters of the duration. COMPLETE
         * comes from the completion listener instead.
         */
        private val QUARTILES = arrayOf("FIRSTQUARTILE", "MIDPOINT", "THIRDQUARTILE")
        private val REPEATABLE = setOf("PAUSE", "RESUME", "MUTE", "UNMUTE", "CLICKTRACKING")
    }
}
