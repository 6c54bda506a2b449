/*
 * Models a debug-metadata JSON document: an "sdk_info" object with a name and three version
 * numbers, and an "images" array of ProGuard entries, with snake_case keys set through Moshi
 * annotations. The create factory reads major, minor and patch numbers from SDKInfo built on a
 * version string, and wraps the one given UUID in a single image entry.
 */
package io.privonor.sentry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use the matching adapter classes below, looked up by name,
 * instead of reflecting over fields.
 */
@JsonClass(generateAdapter = true)
data class SentryDebug(
    @Json(name = "sdk_info")
    val sdkInfo: SdkInfo,
    @Json(name = "images")
    val images: List<ProguardImage>,
) {
    /**
     * sdkName defaults to "android"; its adapter applies the same default when "sdk_name" is
     * absent from the JSON.
     */
    @JsonClass(generateAdapter = true)
    data class SdkInfo(
        @Json(name = "sdk_name")
        val sdkName: String = "android",
        @Json(name = "version_major")
        val versionMajor: Int,
        @Json(name = "version_minor")
        val versionMinor: Int,
        @Json(name = "version_patchlevel")
        val versionPatchLevel: Int,
    )

    /**
     * type defaults to "proguard", so callers such as create only supply the UUID.
     */
    @JsonClass(generateAdapter = true)
    data class ProguardImage(
        @Json(name = "uuid")
        val uuid: String,
        @Json(name = "type")
        val type: String = "proguard",
    )

    companion object {
        fun create(versionName: String, proguardUUID: String, sdkName: String): SentryDebug {
            // The images list always holds exactly one entry here.
            val sdkInfo = SDKInfo(versionName)
            return SentryDebug(
                SdkInfo(
                    sdkName = sdkName,
                    versionMajor = sdkInfo.majorVersion,
                    versionMinor = sdkInfo.minorVersion,
                    versionPatchLevel = sdkInfo.patchVersion,
                ),
                images = listOf(
                    ProguardImage(uuid = proguardUUID),
                ),
            )
        }
    }
}
