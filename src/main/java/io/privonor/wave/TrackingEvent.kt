package io.privonor.wave

import io.privonor.wave.api.event_tracker.service.v1.TrackRequest

/**
 * An event of the ad screen's own to track (CLOSE, ...), with where on the screen it happened
 * ([info], if anywhere) and the creative's tracking URLs for it.
 */
data class TrackingEvent(
    val value: String,
    val info: TrackRequest.Extras.Click.Location?,
    val urls: List<String>
)
