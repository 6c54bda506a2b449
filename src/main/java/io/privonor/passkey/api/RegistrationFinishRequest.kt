/*
 * Registration finish payload in which RewardsConnectUUID, SessionUUID and WebauthnRequest are
 * non-null, with WebauthnRequest held as RawJson, while UserUUID may be null.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.privonor.utils.moshi.RawJson

@JsonClass(generateAdapter = true)
data class RegistrationFinishRequest(
    @Json(name = "RewardsConnectUUID") val rewardsConnectId: String,
    @Json(name = "SessionUUID") val sessionId: String,
    @Json(name = "WebauthnRequest") val registrationResponseJson: RawJson,
    @Json(name = "UserUUID") val userId: String?
)
