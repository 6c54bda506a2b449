package io.privonor.passkey.api

import com.squareup.moshi.JsonClass
import io.privonor.utils.moshi.RawJson

/**
 * The WebAuthn options the server gives for a ceremony; publicKey is the JSON handed to the
 * credential manager as it came.
 */
@JsonClass(generateAdapter = true)
data class RequestOptions(
    val publicKey: RawJson
)
