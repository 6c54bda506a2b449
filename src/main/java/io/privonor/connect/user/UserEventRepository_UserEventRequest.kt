/*
 * Describes one user event body that is sent as JSON with capitalized keys and nests a Context and
 * an Extra. Platform, EventSource and Timezone have defaults, so a caller may pass only the first
 * five values. The timezone default is the device's default TimeZone id, read each time an
 * instance is built without one.
 */
package io.privonor.connect.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.TimeZone

@JsonClass(generateAdapter = true)
internal data class `UserEventRepository$UserEventRequest`(
    @Json(name = "Message")
    val message: String,

    @Json(name = "Channel")
    val channel: String,

    @Json(name = "Timestamp")
    val timeStamp: String,

    @Json(name = "Context")
    val context: `UserEventRepository$Context`,

    @Json(name = "Extra")
    val extra: `UserEventRepository$Extra`,

    @Json(name = "Platform")
    val platform: String = "android",

    @Json(name = "EventSource")
    val eventSource: String = "AdvertiseSDK",

    @Json(name = "Timezone")
    val timezone: String = TimeZone.getDefault().id
) {
    // Prints the short name "UserEventRequest" instead of the full class name.
    override fun toString(): String =
        "UserEventRequest(message=$message, channel=$channel, timeStamp=$timeStamp, context=$context, " +
            "extra=$extra, platform=$platform, eventSource=$eventSource, timezone=$timezone)"
}
