package io.privonor.wave

/**
 * An event of the creative to track (CREATIVEVIEW, CLOSE, ...), with the creative's own tracking
 * URLs for it.
 */
data class CreativeEvent(val value: String, val urls: List<String> = emptyList()) {
    val name: String get() = value
}
