/*
 * Login start payload whose three nullable identifiers are sent under UserUUID, AdvertiserUserUUID
 * and ExternalUserID.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginStartRequest(
    @Json(name = "UserUUID") val userId: String?,
    @Json(name = "AdvertiserUserUUID") val advertiserUserId: String?,
    @Json(name = "ExternalUserID") val externalUserId: String?
)
