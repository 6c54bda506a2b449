/*
 * Describes a tracking event sent as JSON: a name, an optional type, a time string and
 * string-to-string parameters, each under a PascalCase key.
 */
package io.privonor.connect.tracking

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class TrackingRepository {
    @JsonClass(generateAdapter = true)
    data class TrackingRequest(
        @Json(name = "EventName") val name: String,
        @Json(name = "EventType") val type: String?,
        @Json(name = "EventAt") val time: String,
        @Json(name = "Params") val params: Map<String, String>
    )
}
