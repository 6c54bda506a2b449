package io.privonor.wave

/**
 * Something the ad asks its screen to show, such as its install prompt; [data] is the HTML to show,
 * if any.
 */
data class AdEvent(val name: String, val data: String? = null)
