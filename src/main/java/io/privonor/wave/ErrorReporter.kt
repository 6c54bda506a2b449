package io.privonor.wave

import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse

/**
 * Reports an ad's errors, with the ad's request and placement, to the [ErrorTracker].
 */
class ErrorReporter(private val tracker: ErrorTracker) {
    fun report(
        type: String,
        adError: Throwable,
        adResponse: RequestAdResponse? = null,
        customDimensions: Map<String, String> = emptyMap()
    ) {
        val dimensions = buildMap {
            adResponse?.let {
                put("request.id", it.request_id)
                put("placement.id", it.placement.id)
            }
            putAll(customDimensions)
        }
        tracker.track(if (dimensions.isEmpty()) type else "$type $dimensions", adError, LogLevel.ERROR)
    }

    /** The screen could not show the ad of a placement of [placementType]; [adInfo] tells which ad. */
    fun notifyShowError(adError: AdError, placementType: PlacementType, adInfo: Map<String, String>) {
        tracker.track("SHOW_ERROR ${adInfo + ("placement.type" to placementType.toString())}", adError, LogLevel.ERROR)
    }
}
