package io.privonor.passkey.api

import io.privonor.joshi.JsonClass
import io.privonor.utils.joshi.RawJson

/**
 * The WebAuthn options the server gives for a ceremony; publicKey is the JSON handed to the
 * credential manager as it came.
 */
@JsonClass
data class RequestOptions(
    val publicKey: RawJson
)
