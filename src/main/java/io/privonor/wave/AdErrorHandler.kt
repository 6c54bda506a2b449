package io.privonor.wave

import io.privonor.wave.api.ssp.service.v1.RequestAdResponse

/**
 * A screen's view model that reports the errors of its ad, to the SDK's [ErrorReporter].
 */
interface AdErrorHandler {
    fun reportError(
        type: String,
        error: Throwable,
        adResponse: RequestAdResponse?,
        customDimensions: Map<String, String> = emptyMap()
    ) = AppContainer.errorReporter.report(type, error, adResponse, customDimensions)
}
