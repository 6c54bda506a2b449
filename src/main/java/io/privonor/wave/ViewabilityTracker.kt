package io.privonor.wave

import android.app.Activity
import java.util.Timer
import kotlin.concurrent.timerTask

/**
 * Waits for the ad to be on screen, then counts down the time until it can be closed.
 */
interface ViewabilityTracker {
    /** Runs [onViewable], on the tracker's thread, once the ad's view is shown. */
    fun schedule(onViewable: () -> Unit)

    /** Counts down [remainingMs], on the close countdown, then shows the close control. */
    fun start(remainingMs: Long)
}

/**
 * The unified ad screen's [ViewabilityTracker]: it drives the close countdown and the close control,
 * and keeps the time left in the view model's session, so that it goes on where it stopped.
 */
class AdUiController(
    private val binding: AdViewBinding,
    private val viewModel: AdViewModel
) : ViewabilityTracker {
    private var timer: Timer? = null

    override fun schedule(onViewable: () -> Unit) {
        restartTimer().scheduleAtFixedRate(timerTask {
            if (binding.root.isShown) {
                cancel()
                onViewable()
            } else if (screenGone()) {
                // The screen went before the ad was ever seen.
                stop()
            }
        }, 0L, TICK_MS)
    }

    override fun start(remainingMs: Long) {
        if (remainingMs <= 0L) {
            stop()
            showClose()
            return
        }
        binding.close.invisible()
        binding.countdownClose.visible()
        update(remainingMs)
        restartTimer().scheduleAtFixedRate(timerTask {
            if (screenGone()) {
                // A screen made again counts on from the time left.
                stop()
                return@timerTask
            }
            val left = viewModel.session.remainingTime().updateAndGet { (it - TICK_MS).coerceAtLeast(0L) }
            binding.root.post { update(left) }
        }, TICK_MS, TICK_MS)
    }

    private fun update(left: Long) {
        if (left > 0L) {
            val total = viewModel.session.closeDelay().toInt()
            binding.countdownClose.updateProgress(total - left.toInt(), total)
        } else {
            stop()
            showClose()
        }
    }

    private fun screenGone(): Boolean = (binding.root.context as? Activity)?.isDestroyed == true

    private fun showClose() {
        binding.countdownClose.gone()
        binding.close.visible()
        binding.close.isEnabled = true
    }

    @Synchronized
    private fun restartTimer(): Timer {
        timer?.cancel()
        return Timer("PrivonorWaveViewability", true).also { timer = it }
    }

    @Synchronized
    private fun stop() {
        timer?.cancel()
        timer = null
    }

    companion object {
        private const val TICK_MS = 100L
    }
}
