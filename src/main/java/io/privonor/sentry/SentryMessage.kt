/*
 * Holds one message string, serialized under the JSON key formatted.
 */
package io.privonor.sentry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentryMessage(
        @Json(name = "formatted") val message: String
)
