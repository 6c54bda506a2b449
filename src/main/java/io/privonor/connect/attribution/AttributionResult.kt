package io.privonor.connect.attribution

import io.privonor.joshi.JsonClass

/**
 * A missing isRewardsConnectInstall field decodes to false through the default.
 */
@JsonClass
data class AttributionResult(
    val isRewardsConnectInstall: Boolean = false,
)
