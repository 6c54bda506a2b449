/*
 * Enumerates the network connection kinds that DeviceInfoProvider.connectionType reports, each
 * serialized under a lowercase JSON name; no Moshi adapter is generated for it.
 */
package io.privonor.utils

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ConnectionType {

    @Json(name = "wifi")
    WIFI,

    @Json(name = "cellular")
    CELLULAR,

    @Json(name = "ethernet")
    ETHERNET,

    @Json(name = "vpn")
    VPN,

    @Json(name = "bluetooth")
    BLUETOOTH,

    @Json(name = "not_connected")
    NOT_CONNECTED,

    @Json(name = "unknown")
    UNKNOWN
}
