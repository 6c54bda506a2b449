/*
 * Serializable SDK name and version, each with a default used when absent.
 */
package io.privonor.sentry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentrySdk(
    @Json(name = "name") val name: String = "privonor.java.android",
    @Json(name = "version") val version: String = "1.0.0"
)
