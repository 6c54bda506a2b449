/*
 * publicKey and signature are nullable but have no defaults, challengeNonce must be a non-null
 * String, and reason and attestationChain default to null, which is why its adapter masks only
 * those two.
 */
package io.privonor.connect.internal.devicebinding

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class `DeviceBindingRepository$DeviceBindingVerifyRequest`(
    @Json(name = "publicKey")
    val publicKey: String?,
    @Json(name = "signature")
    val signature: String?,
    @Json(name = "challengeNonce")
    val challengeNonce: String,
    @Json(name = "reason")
    val reason: String? = null,
    @Json(name ="attestationChain")
    val attestationChain: List<String>? = null,
) {
    override fun toString(): String =
        "DeviceBindingVerifyRequest(publicKey=$publicKey, signature=$signature, challengeNonce=$challengeNonce, reason=" +
            "$reason, attestationChain=$attestationChain)"
}
