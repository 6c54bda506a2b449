/*
 * Describes one timed operation: its labels, whether it failed, its name string and a duration,
 * serialized under capitalized JSON keys.
 */
package io.privonor.monitoring.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SDKMetricRequest(@Json(name = "Labels") val labels: Label,
                                     @Json(name = "IsError") val isError: Boolean,
                                     @Json(name = "Name") val metricName: String,
                                     @Json(name = "Duration") val duration: Long)
