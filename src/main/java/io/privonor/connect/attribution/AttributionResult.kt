/*
 * Moshi JSON model holding one boolean flag that defaults to false.
 */
package io.privonor.connect.attribution

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttributionResult(
    val isRewardsConnectInstall: Boolean = false,
)
