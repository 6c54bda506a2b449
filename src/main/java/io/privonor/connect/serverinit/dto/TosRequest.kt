/*
 * Request body holding a required acceptance flag and an optional advertising ID.
 */
package io.privonor.connect.serverinit.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TosRequest(
    @Json(name = "Accepted") val accepted: Boolean,
    @Json(name = "AdvertisingID") val advertisingId: String?
)
