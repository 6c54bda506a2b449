package io.privonor.utils

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Snapshot of [android.content.pm.PackageManager.getInstallSourceInfo]:
 * the three sources that installed (or claim to have installed) this app,
 * plus Android 13+ [packageSource]. Filled on API 30+ only.
 *
 * Distinct from [android.content.pm.InstallSourceInfo], which is the
 * OS type returned by the API; this is a serializable data class with
 * a Moshi adapter.
 */
@JsonClass(generateAdapter = true)
data class InstallSourceData(

    @Json(name = "initiatingPackageName")
    val initiatingPackageName: String? = null,

    @Json(name = "installingPackageName")
    val installingPackageName: String? = null,

    @Json(name = "originatingPackageName")
    val originatingPackageName: String? = null,

    @Json(name = "packageSource")
    val packageSource: Int? = null
)
