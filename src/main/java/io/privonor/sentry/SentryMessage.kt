package io.privonor.sentry

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * The JSON form is an object with the single key "formatted".
 */
@JsonClass(generateAdapter = true)
data class SentryMessage(
        @Json(name = "formatted") val message: String
)
