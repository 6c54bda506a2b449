package io.privonor.wave

/**
 * Which kind of ad a screen shows; the host names it in the "adViewType" extra.
 */
enum class AdViewType {
    UNKNOWN,
    VAST,
    MRAID
}
