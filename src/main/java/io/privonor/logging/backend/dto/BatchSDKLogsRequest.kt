/*
 * One upload of logs: the SDK's metadata and the (encrypted) log data, sent as Metadata and Logs.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class BatchSDKLogsRequest(
    @Json(name = "Metadata") val metadata: SDKMetaDataRequest,
    @Json(name = "Logs") val logs: SDKLogRequest,
)
