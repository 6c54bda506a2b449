/*
 * Holds a login finish reply, and both fields may be null.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginFinishResponse(
    val message: String?,
    @Json(name = "RewardsConnectUUID") val rewardsConnectId: String?
)
