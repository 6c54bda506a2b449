package io.privonor.wave

import io.privonor.wave.ui.vast.ui.VastPlayerActivity

/**
 * Hands the VAST player's playback on to its screen: the skip countdown starts with the video,
 * and the position is kept in the view model (for resuming and the still frame) and shown in the
 * progress bar.
 */
class PlayerEventObserver(private val activity: VastPlayerActivity) {
    fun onStarted() {
        activity.startCountdown()
    }

    fun onProgress(positionMs: Int, durationMs: Int) {
        activity.viewModel.playbackPositionMs = positionMs
        activity.binding.progress.apply {
            max = durationMs
            progress = positionMs
        }
    }
}
