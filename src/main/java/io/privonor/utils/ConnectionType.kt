package io.privonor.utils

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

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
