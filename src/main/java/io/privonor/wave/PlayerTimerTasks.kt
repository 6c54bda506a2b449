package io.privonor.wave

import io.privonor.wave.ui.vast.ui.VastPlayer2
import java.util.TimerTask

/**
 * Tracks the video's quartiles (START, FIRSTQUARTILE, MIDPOINT, THIRDQUARTILE) as playback passes
 * them. It runs on the player's timer; the video is read and the events are sent on the UI thread,
 * through the player's handler.
 */
internal class QuartileTimerTask(private val player: VastPlayer2) : TimerTask() {
    override fun run() {
        player.mainHandler?.post { update() }
    }

    private fun update() {
        val video = player.videoView
        val duration = video.duration
        if (duration <= 0 || !video.isPlaying) {
            return
        }
        val position = video.currentPosition.toLong()
        while (player.quartileIndex < QUARTILES.size &&
            position >= duration.toLong() * player.quartileIndex / QUARTILES.size
        ) {
            player.trackEvent(QUARTILES[player.quartileIndex])
            player.quartileIndex++
        }
    }

    companion object {
        private val QUARTILES = listOf("START", "FIRSTQUARTILE", "MIDPOINT", "THIRDQUARTILE")
    }
}

/**
 * Shows the player's buffering overlay, with how much of the video has been fetched, while the
 * video should play but its position stands still; hides it again once it moves.
 */
internal class LayoutTimerTask(private val player: VastPlayer2) : TimerTask() {
    private var lastPosition = -1
    private var stalledTicks = 0

    override fun run() {
        player.mainHandler?.post { update() }
    }

    private fun update() {
        val video = player.videoView
        val position = video.currentPosition
        stalledTicks = if (video.isPlaying && position == lastPosition) stalledTicks + 1 else 0
        lastPosition = position
        if (stalledTicks >= STALLED_TICKS) {
            player.bufferText.text = "${video.bufferPercentage}%"
            player.controlsLayout.visible()
            player.bufferProgressBar.visible()
            player.bufferText.visible()
        } else {
            player.controlsLayout.hide()
            player.bufferProgressBar.hide()
            player.bufferText.hide()
        }
    }

    companion object {
        /** Half a second at the task's 50 ms. */
        private const val STALLED_TICKS = 10
    }
}
