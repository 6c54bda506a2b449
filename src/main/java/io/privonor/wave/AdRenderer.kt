package io.privonor.wave

import androidx.core.graphics.Insets

/**
 * The sizes of the ad screen's controls, in dp.
 */
class RenderConfig {
    val controlSizeDp = 40
    val controlMarginDp = 8
}

/**
 * Lays out the unified ad screen's controls from the [renderConfig] and the system bars' insets,
 * through the screen's hooks.
 */
class AdRenderer(
    private val binding: AdViewBinding,
    viewModel: AdViewModel,
    engine: MraidEngine,
    tracker: ViewabilityTracker,
    private val renderConfig: RenderConfig
) {
    fun applyInsets(activity: BaseAdActivity, insets: Insets) {
        val density = binding.root.resources.displayMetrics.density
        val size = (renderConfig.controlSizeDp * density).toInt()
        val margin = (renderConfig.controlMarginDp * density).toInt()
        activity.setControlsSize(size)
        activity.setCloseControlsMargin(margin + insets.top, margin + insets.right)
        activity.setInfoStartPadding(insets.left)
        // The info row keeps clear of the controls at its end.
        activity.setInfoEndPadding(size)
    }
}
