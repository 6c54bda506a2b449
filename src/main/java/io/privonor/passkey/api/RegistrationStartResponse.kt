/*
 * Server reply that opens a registration: the already-registered flag, the request options, and
 * the RewardsConnect, app-name and session strings, all required and non-null.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RegistrationStartResponse(
  @Json(name = "IsAlreadyRegistered")
  val isAlreadyRegistered: Boolean,
  @Json(name = "Options")
  val options: RequestOptions,
  @Json(name = "RewardsConnectUUID")
  val rewardsConnectId: String,
  @Json(name = "SdkAppName")
  val sdkAppName: String,
  @Json(name = "SessionUUID")
  val sessionId: String
)
