/*
 * Pairs an algorithm name with a log data string, sent as Algorithm and Data.
 */
package io.privonor.logging.backend.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

@JsonClass
public data class SDKLogRequest(
    @Json(name = "Algorithm") val algorithm: String,
    @Json(name = "Data") val logs: String,
)
