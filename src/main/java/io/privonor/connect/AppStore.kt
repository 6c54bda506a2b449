package io.privonor.connect

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The store an install referrer came from (ReferrerData.store). */
@JsonClass(generateAdapter = false)
enum class AppStore {
    @Json(name = "google_play")
    GOOGLE_PLAY,
    @Json(name = "unknown")
    UNKNOWN
}
