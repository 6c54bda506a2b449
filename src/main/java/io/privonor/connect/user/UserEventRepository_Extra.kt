package io.privonor.connect.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only SessionID is required when read. Note that the key "duration" is lowercase, unlike the
 * other keys.
 */
@JsonClass(generateAdapter = true)
internal data class `UserEventRepository$Extra`(
    @Json(name = "SDKVersion")
    val sdkVersion: String?,

    @Json(name = "SessionID")
    val sessionID: String,

    @Json(name = "duration")
    val duration: Long?
) {
    // Prints the short name "Extra" instead of the full class name.
    override fun toString(): String =
        "Extra(sdkVersion=$sdkVersion, sessionID=$sessionID, duration=$duration)"
}
