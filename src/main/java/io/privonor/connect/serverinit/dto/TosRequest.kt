package io.privonor.connect.serverinit.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * Accepted is required. AdvertisingID may be absent or null.
 */
@JsonClass
data class TosRequest(
    @Json(name = "Accepted") val accepted: Boolean,
    @Json(name = "AdvertisingID") val advertisingId: String?
)
