/*
 * Carries referrer details mapped to short JSON keys; every property has a default, so keys
 * missing from the JSON become false or null.
 */
package io.privonor.connect.referrer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.privonor.connect.AppStore
import io.privonor.utils.Time

@JsonClass(generateAdapter = true)
data class ReferrerData(
    @Json(name = "Availability") val availability: Boolean = false,
    @Json(name = "Store") val store: AppStore? = null,
    @Json(name = "IBT") val installBeginTime: Time? = null,
    @Json(name = "ReferralTime") val referralTime: Time? = null,
    @Json(name = "Referrer") val referrer: String? = null
)
