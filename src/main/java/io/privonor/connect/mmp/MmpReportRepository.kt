package io.privonor.connect.mmp

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

object MmpReportRepository {
    @JsonClass
    data class MmpReportRequest(
        @Json(name = "Signals")
        val signals: List<ReportSignal>
    )

    /**
     * All five fields are non-null, so the adapter rejects a signal that is missing any field or
     * sets one to null.
     */
    @JsonClass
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
