/*
 * Holds optional integrity signal collection settings read from JSON; each property maps to a
 * capitalized key through @Json, and every property is nullable with a null default, so any key
 * may be absent.
 */
package io.privonor.connect.internal.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing key and an explicit JSON null both leave a property null, so code that reads these
 * settings must supply its own fallbacks.
 */
@JsonClass(generateAdapter = true)
internal data class IntegritySignalConfig(

    @Json(name = "ConfigVersion") val configVersion: Int? = null,

    @Json(name = "CollectDisabled") val collectDisabled: Boolean? = null,

    @Json(name = "CollectTimeoutMs") val collectTimeoutMs: Long? = null,

    @Json(name = "Paths") val paths: List<String>? = null,

    @Json(name = "BuildPropKeys") val buildPropKeys: List<String>? = null,

    @Json(name = "ProcMapsNeedles") val procMapsNeedles: List<String>? = null,

    @Json(name = "PackageScopes") val packageScopes: List<String>? = null,

    @Json(name = "HookSignatures") val hookSignatures: List<String>? = null,

    @Json(name = "ReadSelinuxEnforce") val readSelinuxEnforce: Boolean? = null,

    @Json(name = "ReadTracerPid") val readTracerPid: Boolean? = null,

    @Json(name = "MultiLayerProp") val multiLayerProp: Boolean? = null,
)
