package io.privonor.wave

/**
 * The companion that the video player hands on when the video ends: its image or HTML, and where
 * a click on it goes and is tracked.
 */
data class PlayerEvent(
    val clickThrough: String? = null,
    val clickTracking: String? = null,
    val staticResource: String? = null,
    val htmlResource: String? = null
)
