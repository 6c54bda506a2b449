/*
 * Gathers device, OS, install-source and network facts, each computed afresh by its getter with no
 * cached state. The Context is optional: getters that need it return null or UNKNOWN when it is
 * absent, while Build, Locale and system-property getters work without it. The injected sdkInt
 * picks the API-level branches in installSourceInfo and the connection checks. Failures are caught
 * and turned into null, UNKNOWN or false, so callers never see exceptions from these reads.
 */
package io.privonor.utils

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import java.io.File
import java.util.Locale

@Suppress("Deprecation")
class DeviceInfoProvider(
    private val context: Context? = null,
    private val sdkInt: Int = Build.VERSION.SDK_INT
) {

    val installSourceInfo: InstallSourceData?
        get() {
            if (context == null) return null
            // getInstallSourceInfo exists only from API 30 (R), so lower levels return null before
            // calling it.
            if (sdkInt < Build.VERSION_CODES.R) return null
            return try {
                val info = context.packageManager.getInstallSourceInfo(context.packageName)
                InstallSourceData(
                    initiatingPackageName = info.initiatingPackageName,
                    installingPackageName = info.installingPackageName,
                    originatingPackageName = info.originatingPackageName,
                    packageSource = if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                        // packageSource exists only from API 33 (TIRAMISU); older levels store
                        // null for it.
                        info.packageSource
                    } else {
                        null
                    },
                )
            } catch (e: Throwable) {
                // Throwable also catches errors as well as exceptions such as an unknown package,
                // so any failure yields null.
                null // fail-soft
            }
        }

    /**
     * Returns the package name that installed this app, or null when
     * unavailable or blank.
     *
     * Fail-soft: any `Throwable` from the PackageManager returns null
     * rather than propagating.
     */
    val installerPackageName: String?
        get() {
            if (context == null) return null
            return try {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName)
                    ?.takeIf { it.isNotBlank() }
            } catch (e: Throwable) {
                null // fail-soft
            }
        }

    /**
     * A blank Android ID is treated like a missing one and becomes null.
     */
    val androidId: String?
        get() {
            if (context == null) return null
            return try {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                    ?.takeIf { it.isNotBlank() }
            } catch (e: Throwable) {
                null // fail-soft
            }
        }

    /**
     * Reads the real Build.VERSION.SDK_INT, not the injected sdkInt, so overriding sdkInt does not
     * change this value.
     */
    val androidSDKVersion: Int
        get() = Build.VERSION.SDK_INT

    /**
     * Resolution order: no context or no ConnectivityManager gives UNKNOWN; on API 23+
     * resolveConnectionType decides; otherwise the legacy activeNetworkInfo type is mapped.
     */
    val connectionType: ConnectionType
        get() {
            if (context == null) return ConnectionType.UNKNOWN
            return try {
                // The safe cast yields null for a missing or unexpected service, and the elvis
                // return exits the getter with UNKNOWN.
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    ?: return ConnectionType.UNKNOWN

                resolveConnectionType(manager) ?: run {
                    // Legacy fallback, only reached below API 23 where
                    // the `NetworkCapabilities` path returns null.
                    @Suppress("DEPRECATION")
                    val networkInfo = manager.activeNetworkInfo
                    if (networkInfo == null) {
                        ConnectionType.NOT_CONNECTED
                    } else {
                        @Suppress("DEPRECATION")
                        when (networkInfo.type) {
                            ConnectivityManager.TYPE_WIFI -> ConnectionType.WIFI
                            ConnectivityManager.TYPE_ETHERNET -> ConnectionType.ETHERNET
                            // Both the DUN and the plain mobile legacy types count as CELLULAR.
                            ConnectivityManager.TYPE_MOBILE_DUN -> ConnectionType.CELLULAR
                            ConnectivityManager.TYPE_MOBILE -> ConnectionType.CELLULAR
                            ConnectivityManager.TYPE_BLUETOOTH -> ConnectionType.BLUETOOTH
                            ConnectivityManager.TYPE_VPN -> ConnectionType.VPN
                            else -> ConnectionType.UNKNOWN
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any failure while querying the network state yields UNKNOWN.
                ConnectionType.UNKNOWN
            }
        }

    /**
     * Core of [connectionType]: resolves the type from the active network's
     * capabilities.
     *
     * Returns `null` only when API < M and the legacy fallback path must run.
     * Never returns `null` on API M+ — an unsupported network type surfaces as
     * [ConnectionType.UNKNOWN].
     */
    fun resolveConnectionType(manager: ConnectivityManager): ConnectionType? {
        // activeNetwork and getNetworkCapabilities need API 23 (M); null here hands control to the
        // legacy branch in connectionType.
        if (sdkInt < Build.VERSION_CODES.M) return null
        // No active network means NOT_CONNECTED, whereas a network without readable capabilities
        // is UNKNOWN.
        val network = manager.activeNetwork ?: return ConnectionType.NOT_CONNECTED
        val capabilities = manager.getNetworkCapabilities(network) ?: return ConnectionType.UNKNOWN
        // The first matching transport wins, so order matters: a network reporting both WIFI and
        // VPN transports resolves to WIFI.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.ETHERNET

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> ConnectionType.VPN

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> ConnectionType.BLUETOOTH

            else -> ConnectionType.UNKNOWN
        }
    }

    /**
     * Build.MODEL is the end-user-visible model name, while deviceName returns the Build.DEVICE
     * design name.
     */
    val deviceModel: String
        get() = Build.MODEL

    val deviceName: String
        get() = Build.DEVICE

    /**
     * TABLET needs both a smallest width of at least 600 dp and no telephony feature: 800 dp with
     * telephony gives PHONE, 600 dp without gives TABLET, 599 dp gives PHONE.
     */
    val deviceType: DeviceType
        get() {
            if (context == null) return DeviceType.UNKNOWN
            return try {
                val smallestScreenWidthDp = context.resources.configuration.smallestScreenWidthDp
                if (smallestScreenWidthDp >= TABLET_MIN_SMALLEST_WIDTH_DP &&
                    !context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                ) {
                    DeviceType.TABLET
                } else {
                    DeviceType.PHONE
                }
            } catch (e: Throwable) {
                DeviceType.UNKNOWN // fail-soft
            }
        }

    /**
     * Returns true on the first listed path that exists; any exception from the file checks is
     * swallowed and ends the scan with false.
     */
    val isDeviceRooted: Boolean
        get() {
            try {
                for (path: String in arrayOf(
                    "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                    "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                    "/system/bin/failsafe/su", "/data/local/su"
                )) {
                    if (File(path).exists()) {
                        return true
                    }
                }
            } catch (e: Exception) {
            }
            // Reached when no listed path exists or a check threw.
            return false
        }

    /**
     * Falls back to an empty string when the os.version property is not set.
     */
    val kernelVersion: String
        get() = System.getProperty("os.version") ?: ""

    /**
     * The language code of the default locale at call time, so it follows later locale changes.
     */
    val language: String
        get() = Locale.getDefault().language

    val osVersion: String
        get() = Build.VERSION.RELEASE

    val productName: String
        get() = Build.PRODUCT

    companion object {
        /**
         * Smallest screen width in dp from which a device without telephony
         * counts as a tablet.
         */
        @Deprecated("")
        const val TABLET_MIN_SMALLEST_WIDTH_DP = 600
    }
}
