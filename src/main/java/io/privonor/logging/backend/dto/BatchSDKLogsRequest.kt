/*
 * One upload of logs: the SDK's metadata and the (encrypted) log data, sent as Metadata and Logs.
 */
package io.privonor.logging.backend.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

@JsonClass
public data class BatchSDKLogsRequest(
    @Json(name = "Metadata") val metadata: SDKMetaDataRequest,
    @Json(name = "Logs") val logs: SDKLogRequest,
)
