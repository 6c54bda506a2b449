/*
 * Body of a registration-start request: every field is nullable, and RewardsConnectUUID defaults
 * to null when it is omitted.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RegistrationStartRequest(
  @Json(name = "UserUUID")
  val userId: String?,
  @Json(name = "ExternalUserID")
  val externalUserId: String?,
  @Json(name = "RewardsConnectUUID")
  val rewardsConnectId: String? = null
)
