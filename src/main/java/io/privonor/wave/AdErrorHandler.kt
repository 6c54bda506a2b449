package io.privonor.wave

import io.privonor.wave.api.ssp.service.v1.RequestAdResponse

/**
 * A screen's view model that reports the errors of its ad.
 */
interface AdErrorHandler {
    fun reportError(
        type: String,
        error: Throwable,
        adResponse: RequestAdResponse?,
        customDimensions: Map<String, String> = emptyMap()
    )
}
