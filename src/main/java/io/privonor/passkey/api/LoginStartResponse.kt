/*
 * Login start reply holding required request options and a session id, neither of them nullable.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginStartResponse(
    @Json(name = "Options") val options: RequestOptions,
    @Json(name = "SessionUUID") val sessionId: String
)
