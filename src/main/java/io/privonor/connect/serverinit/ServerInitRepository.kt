/*
 * Defines the JSON shapes exchanged during server initialisation: an outgoing InitRequest and an
 * incoming InitResponse, whose nested objects (Config, TelemetryConfig with its LogsPublicKey, and
 * AndroidConfig) mirror the response body. Moshi generates each class's adapter at compile time.
 * Each @Json name is the exact wire key, so a Kotlin property can be renamed freely, but changing
 * a name string changes the JSON format.
 */
package io.privonor.connect.serverinit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.privonor.connect.internal.config.IntegritySignalConfig
import io.privonor.connect.referrer.ReferrerData
import io.privonor.utils.ConnectionType
import io.privonor.utils.DeviceType
import io.privonor.utils.InstallSourceData

/**
 * Has no state or methods of its own. The nested classes are not inner, so they are built and
 * parsed without an instance of this class.
 */
internal class ServerInitRepository {

    /**
     * Key casing is mixed: Referrers, DeviceType and ConnectionType are capitalised, while the two
     * install fields are lower camel case. Each must stay exactly as written because it is the
     * wire key.
     */
    @JsonClass(generateAdapter = true)
    internal data class InitRequest(
        @Json(name = "Referrers") val referrers: List<ReferrerData>,
        @Json(name = "DeviceType") val deviceType: DeviceType,
        @Json(name = "ConnectionType") val connectionType: ConnectionType,
        @Json(name = "installerPackageName") val installerPackageName: String?,
        @Json(name = "installSourceInfo") val installSourceInfo: InstallSourceData?,
    )

    /**
     * If a non-null property without a default (AdvertiserUserUUID, SDKConfig, TelemetryConfig,
     * AndroidConfig) is missing or null, parsing fails with a JsonDataException. The UserUUID key
     * fills monetizeUserUUID.
     */
    @JsonClass(generateAdapter = true)
    internal data class InitResponse(
        @Json(name = "SDKHash") val sdkHash: String?,
        @Json(name = "AdvertiserUserUUID") val advertiserUserUUID: String,
        @Json(name = "UserUUID") val monetizeUserUUID: String?,
        @Json(name = "RewardsConnectUUID") val rewardsConnectUUID: String? = null,
        @Json(name = "IsRewardsConnect") val isRewardsConnectUser: Boolean? = null,
        @Json(name = "SDKConfig") val sdkConfig: Config,
        @Json(name = "TelemetryConfig") val telemetryConfig: TelemetryConfig,
        @Json(name = "Translations") val translations: Map<String, String>?,
        @Json(name = "AndroidConfig") val androidConfig: AndroidConfig,
    )

    /**
     * The project number is read as a Long, so values beyond Int range parse without overflow.
     * IntegritySignalConfig defaults to null when absent.
     */
    @JsonClass(generateAdapter = true)
    internal data class AndroidConfig(
        @Json(name = "PlayIntegrityCloudProjectNumber") val playIntegrityCloudProjectNumber: Long?,
        @Json(name = "IntegritySignalConfig") val integritySignalConfig: IntegritySignalConfig? = null,
    )

    /**
     * Shares the EnableSDKMetrics, EnableSDKLogs and EnableForceSendLogsEscalation keys with
     * TelemetryConfig. Each set is read from its own object, so the values can differ.
     */
    @JsonClass(generateAdapter = true)
    internal data class Config(
        @Json(name = "EnableRewardsConnect") val enableRewardsConnect: Boolean?,
        @Json(name = "DisableRewardsConnectOnboardingScreen") val disableRewardsConnectOnboardingScreen: Boolean?,
        @Json(name = "PrimaryColor") val primaryColor: String?,
        @Json(name = "LoginNotificationShowIcon") val showNotificationIcon: Boolean?,
        @Json(name = "LoginNotificationIconURL") val notificationIconURL: String?,
        @Json(name = "EnableTimeTracking") val enableTimeTracking: Boolean?,
        @Json(name = "EnableMmpCollection") val enableMmpCollection: Boolean?,

        @Json(name = "EnableSDKMetrics") val enableSDKMetrics: Boolean?,
        @Json(name = "EnableSDKLogs") val enableSDKLogs: Boolean?,
        @Json(name = "EnableForceSendLogsEscalation") val enableForceSendLogsEscalation: Boolean?,
    )

    /**
     * Both the key and its algorithm are nullable strings, so either may be absent.
     */
    @JsonClass(generateAdapter = true)
    internal data class LogsPublicKey(
        @Json(name = "Key") val key: String?,
        @Json(name = "Algorithm") val algorithm: String?,
    )

    /**
     * Log levels arrive as raw strings and the depth as a nullable Int. This class neither
     * validates nor converts them.
     */
    @JsonClass(generateAdapter = true)
    internal data class TelemetryConfig(
        @Json(name = "EnableSDKMetrics") val enableSDKMetrics: Boolean?,
        @Json(name = "EnableSDKLogs") val enableSDKLogs: Boolean?,
        @Json(name = "EnableSoftwareLogging") val enableSoftwareLogging: Boolean?,
        @Json(name = "EnableForceSendLogsEscalation") val enableForceSendLogsEscalation: Boolean?,
        @Json(name = "MinimalLogsLevel") val minimalLogsLevel: String?,
        @Json(name = "MinimalEscalationLogsLevel") val minimalEscalationLogsLevel: String?,
        @Json(name = "LogsPublicKey") val logsPublicKey: LogsPublicKey?,
        @Json(name = "StackTraceMaxDepth") val stackTraceMaxDepth: Int?,
    )
}
