/*
 * Holds an optional challengeNonce that defaults to null, and its toString prints the name without
 * the DeviceBindingRepository$ prefix.
 */
package io.privonor.connect.internal.devicebinding

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class `DeviceBindingRepository$DeviceBindingChallengeResponse`(
    @Json(name = "challengeNonce")
    val challengeNonce: String? = null,
) {
    override fun toString(): String = "DeviceBindingChallengeResponse(challengeNonce=$challengeNonce)"
}
