/*
 * One upload of metric requests, sent as Requests.
 */
package io.privonor.monitoring.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

@JsonClass
internal data class BatchSDKMetricRequest(@Json(name = "Requests") val requests: List<SDKMetricRequest>)
