/*
 * Supplies default app and device metadata for a SentryDataProvider from the Android Context,
 * Build constants, the Java Runtime, StatFs and the sticky battery broadcast. Build-specific
 * values such as release, environment, userId and sdkName stay abstract for subclasses. Each
 * getter computes its value again on every read, with no caching. Fields with no source here
 * return null, or 0 for the non-null screen sizes, until a subclass overrides them.
 */
package io.privonor.sentry

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import java.util.Locale
import java.util.TimeZone

abstract class BaseSentryDataProvider(val context: Context) : SentryDataProvider {
    abstract override val logger: String?

    abstract override val serverName: String?

    abstract override val release: String?

    override val dist: String?
        get() = null

    abstract override val environment: String?

    override val modules: Map<String, String>?
        get() = null

    override val extra: Map<String, Any>?
        get() = null

    override val tags: Map<String, String>?
        get() = null

    abstract override val userId: String?

    override val username: String?
        get() = null

    abstract override val appBuild: String?

    override val appId: String?
        get() = context.packageName

    override val appName: String?
        get() = context.packageManager.getApplicationLabel(context.applicationInfo).toString()

    /**
     * Any exception from getPackageInfo, such as a missing package, gives null instead of reaching
     * the caller.
     */
    override val appVersion: String?
        get() = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }

    override val appStartTimeISO8601: String?
        get() {
            return null
        }

    abstract override val buildType: String?

    override val deviceArch: String?
        get() = Build.CPU_ABI

    override val appSpecificDeviceId: String?
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * A missing status extra reads as -1 and yields false; a full battery counts as charging.
     */
    override val isDeviceCharging: Boolean?
        get() {
            registerBatteryStatus()?.apply {
                return getIntExtra(BatteryManager.EXTRA_STATUS, -1).let { status ->
                    status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                }
            }
            return null
        }

    override val deviceOrientation: String?
        get() {
            return null
        }

    override val deviceFamily: String?
        get() = Build.MANUFACTURER

    override val deviceBatteryLevel: Int?
        get() {
            // Level is scaled to a percent with integer division: level 150 of scale 200 gives 75,
            // and 57 of 100 gives 57. A missing or zero scale gives null.
            registerBatteryStatus()?.apply {
                val level = getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                return if (scale > 0) (level * 100 / scale) else null
            }
            return null
        }

    override val deviceScreenResolution: String?
        get() {
            return null
        }
    override val isDeviceSupportsVibration: Boolean?
        get() {
            return null
        }

    override val isDeviceSupportsAccelerometer: Boolean?
        get() {
            return null
        }

    override val isDeviceSupportsAudio: Boolean?
        get() {
            return null
        }

    override val isDeviceSupportsGyroscope: Boolean?
        get() {
            return null
        }

    override val isDeviceSupportsLocationService: Boolean?
        get() {
            return null
        }

    override val deviceBootTime: String?
        get() {
            return null
        }

    override val deviceProcessorFrequency: Int?
        get() {
            return null
        }

    override val deviceProcessorCount: Int?
        get() = Runtime.getRuntime().availableProcessors()

    override val deviceCpuDescription: String?
        get() {
            return null
        }

    /**
     * Locale.toString gives forms such as en_US.
     */
    override val deviceLanguage: String?
        get() = Locale.getDefault().toString()

    override val deviceModel: String?
        get() = Build.MODEL

    override val deviceModelId: String?
        get() = Build.ID

    override val deviceManufacturer: String?
        get() = Build.MANUFACTURER

    override val deviceName: String?
        get() = Build.MODEL

    /**
     * These Runtime values describe this process's Java heap, not device RAM. totalMemory is the
     * current heap size, maxMemory the heap limit, and freeMemory the free part of the current
     * heap.
     */
    override val deviceMemorySize: Long?
        get() = Runtime.getRuntime().totalMemory()

    override val isDeviceLowMemory: Boolean?
        get() {
            return null
        }
    override val deviceUsableMemory: Long?
        get() = Runtime.getRuntime().maxMemory()

    override val deviceFreeMemory: Long?
        get() = Runtime.getRuntime().freeMemory()

    override val deviceBatteryStatus: String?
        get() {
            return null
        }

    /**
     * Bytes on the data partition are block count times block size, done in Long: 1,000,000 blocks
     * of 4096 bytes give 4,096,000,000, which would overflow Int.
     */
    override val deviceStorageSize: Long?
        get() {
            val path = Environment.getDataDirectory().path
            StatFs(path).apply {
                val blockSize = blockSizeLong
                val totalBlocks = blockCountLong
                return totalBlocks * blockSize
            }
        }

    override val deviceFreeStorage: Long?
        get() {
            val path = Environment.getDataDirectory().path
            // availableBlocksLong counts only the blocks open to ordinary apps, so the result can
            // be below the raw free space.
            StatFs(path).apply {
                val blockSize = blockSizeLong
                val availableBlocks = availableBlocksLong
                return availableBlocks * blockSize
            }
        }

    override val deviceExternalStorageSize: Long?
        get() {
            return null
        }

    override val deviceExternalFreeStorage: Long?
        get() {
            return null
        }

    override val isDeviceOnline: Boolean?
        get() {
            return null
        }

    override val isDeviceRooted: Boolean?
        get() {
            return null
        }

    /**
     * A heuristic: true whenever the build fingerprint contains "generic".
     */
    override val isDeviceSimulator: Boolean?
        get() = Build.FINGERPRINT.contains("generic")

    override val deviceTimezone: String?
        get() = TimeZone.getDefault().id

    override val deviceDeviceType: String?
        get() {
            return null
        }

    /**
     * These are non-null Int, so 0 stands for unknown.
     */
    override val deviceScreenWidthPixels: Int
        get() {
            return 0
        }

    override val deviceScreenHeightPixels: Int
        get() {
            return 0
        }

    abstract override val sdkName: String?

    abstract override val proguardUUID: String?

    abstract override val versionName: String?

    override val theme: String?
        get() = null

    override val fingerprint: Collection<String>?
        get() = null

    /**
     * Registering a null receiver for ACTION_BATTERY_CHANGED only returns the last sticky battery
     * intent, without subscribing; the result is null if none exists.
     */
    fun registerBatteryStatus(): Intent? {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        return context.registerReceiver(null, filter)
    }
}
