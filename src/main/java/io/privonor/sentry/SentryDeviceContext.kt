/*
 * Holds a snapshot of device attributes and turns it into a JSON object whose keys are snake_case
 * names. The companion factory reads each value from a SentryDataProvider and passes it into the
 * matching constructor parameter. The Moshi adapter then writes those properties under the names
 * given in the @Json annotations. Every property is nullable and defaults to null, so a partly
 * known device still yields a valid object. The constructor is internal, so code outside the
 * module cannot call it directly.
 */
package io.privonor.sentry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentryDeviceContext internal constructor(
    @Json(name = "name") val name: String? = null,
    @Json(name = "family") val family: String? = null,
    @Json(name = "model") val model: String? = null,
    @Json(name = "model_id") val modelId: String? = null,
    @Json(name = "arch") val arch: String? = null,
    @Json(name = "battery_level") val batteryLevel: Int? = null,
    @Json(name = "orientation") val orientation: String? = null,
    @Json(name = "manufacturer") val manufacturer: String? = null,
    @Json(name = "screen_resolution") val screenResolution: String? = null,
    @Json(name = "screen_height_pixels") val screenHeightPixels: Int? = null,
    @Json(name = "screen_width_pixels") val screenWidthPixels: Int? = null,
    @Json(name = "online") val online: Boolean? = null,
    @Json(name = "charging") val charging: Boolean? = null,
    @Json(name = "low_memory") val lowMemory: Boolean? = null,
    @Json(name = "simulator") val simulator: Boolean? = null,
    @Json(name = "memory_size") val memorySize: Long? = null,
    @Json(name = "free_memory") val freeMemory: Long? = null,
    @Json(name = "usable_memory") val usableMemory: Long? = null,
    @Json(name = "storage_size") val storageSize: Long? = null,
    @Json(name = "free_storage") val freeStorage: Long? = null,
    @Json(name = "external_storage_size") val externalStorageSize: Long? = null,
    @Json(name = "external_free_storage") val externalFreeStorage: Long? = null,
    @Json(name = "boot_time") val bootTime: String? = null,
    @Json(name = "timezone") val timezone: String? = null,
    @Json(name = "language") val language: String? = null,
    @Json(name = "processor_count") val processorCount: Int? = null,
    @Json(name = "cpu_description") val cpuDescription: String? = null,
    @Json(name = "processor_frequency") val processorFrequency: Int? = null,
    @Json(name = "device_type") val deviceType: String? = null,
    @Json(name = "battery_status") val batteryStatus: String? = null,
    @Json(name = "supports_vibration") val supportsVibration: Boolean? = null,
    @Json(name = "supports_accelerometer") val supportsAccelerometer: Boolean? = null,
    @Json(name = "supports_gyroscope") val supportsGyroscope: Boolean? = null,
    @Json(name = "supports_audio") val supportsAudio: Boolean? = null,
    @Json(name = "supports_location_service") val supportsLocationService: Boolean? = null,
) {
    // Being internal, this companion and its factory are visible only inside the module, which
    // matches the internal constructor.
    internal companion object {
        fun fromProvider(provider: SentryDataProvider) = SentryDeviceContext(
            name = provider.deviceName,
            family = provider.deviceFamily,
            model = provider.deviceModel,
            modelId = provider.deviceModelId,
            arch = provider.deviceArch,
            batteryLevel = provider.deviceBatteryLevel,
            orientation = provider.deviceOrientation,
            manufacturer = provider.deviceManufacturer,
            screenResolution = provider.deviceScreenResolution,
            screenHeightPixels = provider.deviceScreenHeightPixels,
            screenWidthPixels = provider.deviceScreenWidthPixels,
            online = provider.isDeviceOnline,
            charging = provider.isDeviceCharging,
            lowMemory = provider.isDeviceLowMemory,
            simulator = provider.isDeviceSimulator,
            memorySize = provider.deviceMemorySize,
            freeMemory = provider.deviceFreeMemory,
            usableMemory = provider.deviceUsableMemory,
            storageSize = provider.deviceStorageSize,
            freeStorage = provider.deviceFreeStorage,
            externalStorageSize = provider.deviceExternalStorageSize,
            externalFreeStorage = provider.deviceExternalFreeStorage,
            bootTime = provider.deviceBootTime,
            timezone = provider.deviceTimezone,
            language = provider.deviceLanguage,
            processorCount = provider.deviceProcessorCount,
            cpuDescription = provider.deviceCpuDescription,
            processorFrequency = provider.deviceProcessorFrequency,
            deviceType = provider.deviceDeviceType,
            batteryStatus = provider.deviceBatteryStatus,
            supportsVibration = provider.isDeviceSupportsVibration,
            supportsAccelerometer = provider.isDeviceSupportsAccelerometer,
            supportsGyroscope = provider.isDeviceSupportsGyroscope,
            supportsAudio = provider.isDeviceSupportsAudio,
            supportsLocationService = provider.isDeviceSupportsLocationService
        )
    }
}
