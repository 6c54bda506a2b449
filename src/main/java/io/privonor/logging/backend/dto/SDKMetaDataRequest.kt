/*
 * Holds the device, app and SDK details sent as one JSON object under capitalized keys. Seven
 * fields are required, and the four user and device identifiers may be null.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SDKMetaDataRequest(
    @Json(name = "SDKHash") val sdkHash: String,
    @Json(name = "Wrapper") val wrapper: String,
    @Json(name = "SDKVersion") val sdkVersion: String,
    @Json(name = "OSVersion") val osVersion: String,
    @Json(name = "Platform") val platform: String,
    @Json(name = "AppID") val appID: String,
    @Json(name = "DeviceModel") val deviceModel: String,
    @Json(name = "UserUUID") val userUUID: String?,
    @Json(name = "ExternalUserUUID") val externalUserUUID: String?,
    @Json(name = "RewardsConnectUUID") val rewardsConnectUUID: String?,
    @Json(name = "DeviceID") val deviceID: String?,
)
