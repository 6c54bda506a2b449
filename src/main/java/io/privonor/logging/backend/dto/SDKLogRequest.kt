/*
 * Pairs an algorithm name with a log data string, sent as Algorithm and Data.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SDKLogRequest(
    @Json(name = "Algorithm") val algorithm: String,
    @Json(name = "Data") val logs: String,
)
