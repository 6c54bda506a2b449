/*
 * Shows a circular countdown, a progress bar plus a text of the placeholder or remaining seconds;
 * every constructor runs initView, and later updateProgress calls move the bar and the text.
 */
package io.privonor.wave.ui.vast.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import io.privonor.wave.R

class CountDownView : FrameLayout {
    var progressBarView: ProgressBar? = null
    var progressTextView: TextView? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        initView(context)
    }

    constructor(context: Context, attributes: AttributeSet, defStyle: Int) : super(
        context,
        attributes,
        defStyle
    ) {
        initView(context)
    }

    fun initView(context: Context) {
        val view = inflate(context, R.layout.vast_player_count_down, this)
        progressBarView = view.findViewById(R.id.view_progress_bar)
        progressTextView = view.findViewById(R.id.view_progress_text)

        // Turns the bar a quarter turn counterclockwise about its center; fillAfter keeps that end
        // angle once the animation ends.
        val rotateAnimation = RotateAnimation(
            0f,
            CIRCLE_START_ANGLE,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.fillAfter = true

        progressBarView?.startAnimation(rotateAnimation)
    }

    // Shows the placeholder, or else the remaining whole seconds, when showSeconds is set
    fun updateProgress(currentPosition: Int, duration: Int, showSeconds: Boolean = true, placeholder: String? = null) {
        // Max is set before progress, since ProgressBar clamps progress to the current max.
        progressBarView?.max = duration
        // Secondary progress at full duration fills the whole track behind the primary progress.
        progressBarView?.secondaryProgress = duration
        progressBarView?.progress = currentPosition
        if (showSeconds) {
            // Integer division drops the fraction, so duration 10000 and position 2500 give 7500 /
            // 1000 = 7, plus 1, which shows "8".
            val text = placeholder ?: ((duration - currentPosition) / 1_000 + 1).toString()
            progressTextView?.text = text
        }
    }

    companion object {
        private const val CIRCLE_START_ANGLE = -90.0F
    }
}
