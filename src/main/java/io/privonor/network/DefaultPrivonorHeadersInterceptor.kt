package io.privonor.network

import io.privonor.internal.SDKInfoProvider
import io.privonor.johttp.Request
import io.privonor.johttp.RequestInterceptor
import io.privonor.johttp.withHeader
import io.privonor.johttp.withHeaders
import io.privonor.utils.ApplicationInfoProvider
import io.privonor.utils.DeviceInfoProvider

/**
 * Adds the SDK's identifying headers to every request.
 *
 * @property applicationInfoProvider Provider for application-related information such as package name and version.
 * @property sdkInfoProvider Provider for information about the SDK, such as its version.
 * @property deviceInfoProvider Provider for device-related information such as model and OS version.
 * @property sdkIdentifier A String that identify the sdk caller (use one of SDK_IDENTIFIER_* constant)
 */
public class DefaultPrivonorHeadersInterceptor(
    public val applicationInfoProvider: ApplicationInfoProvider,
    public val sdkInfoProvider: SDKInfoProvider,
    public val deviceInfoProvider: DeviceInfoProvider,
    public val sdkIdentifier: String,
) : RequestInterceptor {

    public companion object {
        /**
         * A Value to identify request origin from Rewards Connect.
         */
        internal const val SDK_IDENTIFIER_REWARDS_CONNECT = "RewardsConnect"
    }

    /**
     * Every request gets the same fixed set of identifying headers, with Privonor-OS and
     * Privonor-Platform both set to "android".
     */
    public override fun intercept(request: Request): Request {
        val requestWithHeaders =
            request
                .withHeaders(
                    "Privonor-SDK" to sdkIdentifier,
                    "Privonor-SDKVersion" to sdkInfoProvider.versionCode.toString(),
                    "Privonor-SDKSemVersion" to sdkInfoProvider.versionName,
                    "Privonor-AppID" to applicationInfoProvider.currentPackageName,
                    "Privonor-OSVersion" to deviceInfoProvider.osVersion,
                    "Privonor-OS" to "android",
                    "Privonor-Platform" to "android",
                    "Privonor-DeviceModel" to deviceInfoProvider.deviceModel,
                    "Privonor-DeviceName" to deviceInfoProvider.deviceName,
                    "Privonor-Locale" to deviceInfoProvider.language,
                )
        // Privonor-AppVersion is added only when a version name is known; otherwise the header is
        // left out rather than sent empty.
        val appVersionName = applicationInfoProvider.getVersionName()
        return if (appVersionName != null) {
            requestWithHeaders.withHeader("Privonor-AppVersion", appVersionName)
        } else {
            requestWithHeaders
        }
    }
}
