/*
 * Holds the SDK session settings decoded from JSON, with the integrity collection settings nested
 * as an IntegritySignalConfig.
 */
package io.privonor.connect.internal.config

import com.squareup.moshi.JsonClass

/**
 * advertiserUserId is the only property that is neither nullable nor defaulted.
 * showNotificationIcon becomes true only when its key is absent, while an explicit null still
 * gives null. integritySignalConfig and rewardsConnectUUID default to null.
 */
@JsonClass(generateAdapter = true)
internal data class SDKSessionConfig(
    val sdkHash: String?,
    val advertiserUserId: String,
    val monetizeUserId: String?,
    val isRewardsConnectUser: Boolean?,
    val isRewardsConnectEnabled: Boolean?,
    val disableRewardsConnectOnboardingScreen: Boolean?,
    val primaryColor: String?,
    val translations: Map<String, String>?,
    val showNotificationIcon: Boolean? = true,
    val notificationIconURL: String?,
    val isTimeTrackingEnabled: Boolean?,
    val isMmpCollectionEnabled: Boolean?,
    val enableSDKMetrics: Boolean?,
    val enableSDKLogs: Boolean?,
    val enableSoftwareLogging: Boolean?,
    val enableForceSendLogsEscalation: Boolean?,
    val minimalLogsLevel: String?,
    val minimalEscalationLogsLevel: String?,
    val logsPublicKey: String?,
    val stackTraceMaxDepth: Int?,
    val playIntegrityCloudProjectNumber: Long?,
    val integritySignalConfig: IntegritySignalConfig? = null,
    val rewardsConnectUUID: String? = null,
)
