/*
 * Body of a registration-start request: every field is nullable, and RewardsConnectUUID defaults
 * to null when it is omitted.
 */
package io.privonor.passkey.api

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

@JsonClass
internal data class RegistrationStartRequest(
  @Json(name = "UserUUID")
  val userId: String?,
  @Json(name = "ExternalUserID")
  val externalUserId: String?,
  @Json(name = "RewardsConnectUUID")
  val rewardsConnectId: String? = null
)
