package io.privonor.sentry

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * When a field is absent from the JSON, the generated adapter falls back to these defaults.
 */
@JsonClass
data class SentrySdk(
    @Json(name = "name") val name: String = "privonor.java.android",
    @Json(name = "version") val version: String = "1.0.0"
)
