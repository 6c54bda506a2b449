package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.privonor.utils.moshi.RawJson

/**
 * Ends a passkey login: the session from the start step, the advertiser's user id (optional) and
 * the credential manager's authentication response, sent verbatim.
 */
@JsonClass(generateAdapter = true)
data class LoginFinishRequest(
    @Json(name = "SessionUUID") val sessionId: String,
    @Json(name = "AdvertiserUserUUID") val advertiserUserId: String?,
    @Json(name = "WebauthnRequest") val loginResponseJson: RawJson
)
