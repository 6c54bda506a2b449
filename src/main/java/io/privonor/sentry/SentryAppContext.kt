/*
 * Holds seven optional app-related strings that serialize under snake_case JSON keys. It builds
 * itself from a SentryDataProvider by copying one provider property into each field.
 */
package io.privonor.sentry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentryAppContext(
    @Json(name = "app_start_time")
    val appStartTime: String? = null,
    @Json(name = "device_app_hash")
    val deviceAppHash: String? = null,
    @Json(name = "build_type")
    val buildType: String? = null,
    @Json(name = "app_identifier")
    val appIdentifier: String? = null,
    @Json(name = "app_name")
    val appName: String? = null,
    @Json(name = "app_version")
    val appVersion: String? = null,
    @Json(name = "app_build")
    val appBuild: String? = null,
) {
    companion object {
        /**
         * Maps provider properties to fields one to one, for example appSpecificDeviceId becomes
         * deviceAppHash and appId becomes appIdentifier. Each provider value is passed through as
         * is.
         */
        fun fromProvider(provider: SentryDataProvider): SentryAppContext {
            return SentryAppContext(
                appStartTime = provider.appStartTimeISO8601,
                deviceAppHash = provider.appSpecificDeviceId,
                buildType = provider.buildType,
                appIdentifier = provider.appId,
                appName = provider.appName,
                appVersion = provider.appVersion,
                appBuild = provider.appBuild,
            )
        }
    }
}
