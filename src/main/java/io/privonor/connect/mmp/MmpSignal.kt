package io.privonor.connect.mmp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A single MMP attribution signal.
 *
 * @property mmpName MMP identifier.
 * @property mmpUserId MMP-assigned user identifier.
 * @property clickId Click identifier.
 * @property attributionNetwork Attribution network name.
 * @property organic Organic install flag.
 * @property mmpSdkVersion MMP SDK version string.
 */
@JsonClass(generateAdapter = true)
data class MmpSignal(
    @Json(name = "MmpName")
    val mmpName: String,
    @Json(name = "MmpUserId")
    val mmpUserId: String? = null,
    @Json(name = "ClickId")
    val clickId: String? = null,
    @Json(name = "AttributionNetwork")
    val attributionNetwork: String? = null,
    @Json(name = "Organic")
    val organic: Boolean? = null,
    @Json(name = "MmpSdkVersion")
    val mmpSdkVersion: String? = null
)
