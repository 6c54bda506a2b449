/*
 * One upload of metric requests, sent as Requests.
 */
package io.privonor.monitoring.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BatchSDKMetricRequest(@Json(name = "Requests") val requests: List<SDKMetricRequest>)
