package io.privonor.utils

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DeviceType {

    @Json(name = "phone")
    PHONE,

    @Json(name = "tablet")
    TABLET,

    @Json(name = "unknown")
    UNKNOWN
}
