/*
 * Classifies the device as phone or tablet, with UNKNOWN as DeviceInfoProvider's fallback; JSON
 * names are lowercase.
 */
package io.privonor.utils

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DeviceType {

    @Json(name = "phone")
    PHONE,

    @Json(name = "tablet")
    TABLET,

    @Json(name = "unknown")
    UNKNOWN
}
