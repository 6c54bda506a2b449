/*
 * Declares every value that a Sentry event is built from, one read-only property each, grouped as
 * event metadata, user, app and device. An implementation supplies the values and the code that
 * builds the event only reads them. Each property is a val, so an implementation may back it with
 * a getter that works the value out on each read.
 */
package io.privonor.sentry

/**
 * What a Sentry event reports about the app, the user and the device. The app supplies it, usually
 * by subclassing BaseSentryDataProvider; a null value leaves that field out of the event.
 */
interface SentryDataProvider {
    val logger: String?
    val serverName: String?
    val release: String?
    val dist: String?
    val environment: String?
    val modules: Map<String, String>?
    val extra: Map<String, Any>?
    val tags: Map<String, String>?
    val userId: String?
    val username: String?
    val appBuild: String?
    val appId: String?
    val appName: String?
    val appVersion: String?
    val appStartTimeISO8601: String?
    val buildType: String?
    val deviceArch: String?
    val appSpecificDeviceId: String?
    val isDeviceCharging: Boolean?
    val deviceOrientation: String?
    val deviceFamily: String?
    val deviceBatteryLevel: Int?
    val deviceScreenResolution: String?
    val isDeviceSupportsVibration: Boolean?
    val isDeviceSupportsAccelerometer: Boolean?
    val isDeviceSupportsAudio: Boolean?
    val isDeviceSupportsGyroscope: Boolean?
    val isDeviceSupportsLocationService: Boolean?
    val deviceBootTime: String?
    val deviceProcessorFrequency: Int?
    val deviceProcessorCount: Int?
    val deviceCpuDescription: String?
    val deviceLanguage: String?
    val deviceModel: String?
    val deviceModelId: String?
    val deviceManufacturer: String?
    val deviceName: String?
    val deviceMemorySize: Long?
    val isDeviceLowMemory: Boolean?
    val deviceUsableMemory: Long?
    val deviceFreeMemory: Long?
    val deviceBatteryStatus: String?
    val deviceStorageSize: Long?
    val deviceFreeStorage: Long?
    val deviceExternalStorageSize: Long?
    val deviceExternalFreeStorage: Long?
    val isDeviceOnline: Boolean?
    val isDeviceRooted: Boolean?
    val isDeviceSimulator: Boolean?
    val deviceTimezone: String?
    val deviceDeviceType: String?
    val deviceScreenWidthPixels: Int
    /**
     * Unlike every other value here, the screen's width and height are non-nullable, so an
     * implementation has to return a number for both even when it has no real size to give.
     */
    val deviceScreenHeightPixels: Int
    val sdkName: String?
    val proguardUUID: String?
    val versionName: String?
    val theme: String?
    val fingerprint: Collection<String>?
}
