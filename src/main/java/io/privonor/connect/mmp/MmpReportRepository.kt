/*
 * Describes the body of an MMP report: a request holding a list of signals, each with five
 * required strings, and every property is bound to a capitalized JSON key through its @Json name.
 */
package io.privonor.connect.mmp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

object MmpReportRepository {
    @JsonClass(generateAdapter = true)
    data class MmpReportRequest(
        @Json(name = "Signals")
        val signals: List<ReportSignal>
    )

    @JsonClass(generateAdapter = true)
    data class ReportSignal(
        @Json(name = "MmpSource")
        val mmpSource: String,
        @Json(name = "MmpUserId")
        val mmpUserId: String,
        @Json(name = "ClickId")
        val clickId: String,
        @Json(name = "AttributionResult")
        val attributionResult: String,
        @Json(name = "MmpSdkVersion")
        val mmpSdkVersion: String
    )
}
