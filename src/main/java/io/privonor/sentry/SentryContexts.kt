/*
 * Groups the device, OS and app contexts into one object whose three parts are all non-null and
 * serialize under the keys device, os and app. fromProvider builds all three parts from the same
 * SentryDataProvider.
 */
package io.privonor.sentry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property device The [SentryDeviceContext].
 * @property os The [SentryOsContext].
 * @property app The [SentryAppContext].
 */
@JsonClass(generateAdapter = true)
data class SentryContexts(
    @Json(name = "device")
    val device: SentryDeviceContext,
    @Json(name = "os")
    val os: SentryOsContext,
    @Json(name = "app")
    val app: SentryAppContext
) {
    companion object {
        fun fromProvider(provider: SentryDataProvider): SentryContexts = SentryContexts(
            device = SentryDeviceContext.fromProvider(provider),
            os = SentryOsContext.fromProvider(provider),
            app = SentryAppContext.fromProvider(provider),
        )
    }
}
