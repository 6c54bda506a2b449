/*
 * Describes the device operating system, with defaults so every field but name may be left null.
 * fromProvider fills it from Android build constants, the JVM kernel property and two values from
 * a SentryDataProvider.
 */
package io.privonor.sentry

import android.os.Build
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * OS context describes the operating system on which the event was created.
 */
@JsonClass(generateAdapter = true)
data class SentryOsContext(
        @Json(name = "name") val name: String = "Android",
        @Json(name = "version") val version: String? = null,
        @Json(name = "build") val build: String? = null,
        @Json(name = "kernel_version") val kernelVersion: String? = null,
        @Json(name = "rooted") val rooted: Boolean? = null,
        @Json(name = "theme") val theme: String? = null
) {

    companion object {
        /**
         * name is not passed, so it keeps its default of "Android".
         */
        fun fromProvider(provider: SentryDataProvider) = SentryOsContext(
                version = Build.VERSION.RELEASE,
                build = Build.ID,
                kernelVersion = kernelVersion,
                rooted = provider.isDeviceRooted,
                theme = provider.theme
        )

        /**
         * The getter runs each time it is read, and any exception from the property lookup yields
         * null instead of propagating.
         */
        private val kernelVersion
            get() = try {
                System.getProperty("os.version")
            } catch (ex: Exception) {
                null
            }
    }
}
