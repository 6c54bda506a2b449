/*
 * Converts SentryDeviceContext to and from a JSON object with snake_case keys, through Moshi.
 * fromJson keeps one nullable local per field. It matches each key against the options table by
 * index, reads the value with the adapter for that field's type, and builds the object once the
 * JSON object ends. toJson writes the same keys in the same order. The options table, the when
 * branches and the toJson calls must stay in step, so adding or moving a key means changing all
 * three. The four value adapters are made once, from the Moshi instance passed in, and serve both
 * directions.
 */
package io.privonor.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes SentryDeviceContext. Every field is nullable with a null default, so an absent
 * key and a JSON null both leave the field null, and the constructor is called directly. Unknown
 * keys are skipped; every key is written, nulls included.
 */
internal class SentryDeviceContextJsonAdapter(moshi: Moshi) : JsonAdapter<SentryDeviceContext>() {
    /**
     * Position in this table is the index that selectName returns: "name" is 0 and
     * "supports_location_service" is 34, the 35th and last key. A key added here needs a when
     * branch with that same index and a matching write in toJson.
     */
    private val options = JsonReader.Options.of(        "name",
        "family",
        "model",
        "model_id",
        "arch",
        "battery_level",
        "orientation",
        "manufacturer",
        "screen_resolution",
        "screen_height_pixels",
        "screen_width_pixels",
        "online",
        "charging",
        "low_memory",
        "simulator",
        "memory_size",
        "free_memory",
        "usable_memory",
        "storage_size",
        "free_storage",
        "external_storage_size",
        "external_free_storage",
        "boot_time",
        "timezone",
        "language",
        "processor_count",
        "cpu_description",
        "processor_frequency",
        "device_type",
        "battery_status",
        "supports_vibration",
        "supports_accelerometer",
        "supports_gyroscope",
        "supports_audio",
        "supports_location_service",
    )

    /**
     * One String adapter serves every text field, and its nullable type lets a read yield null and
     * a write pass a null field. The "name" argument only labels the adapter for Moshi and does
     * not tie it to that one field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * javaObjectType asks for the boxed java.lang.Integer, which matches the nullable Int? the
     * adapter is typed as. It reads battery level, both screen pixel sizes, processor count and
     * processor frequency.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "batteryLevel")

    /**
     * Memory and storage sizes go through a Long adapter, so numbers above the Int range, such as
     * 8589934592, are read and written exactly.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "memorySize")

    /**
     * Shared by the online, charging, low-memory and simulator flags and by the five supports_
     * flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "online")

    override fun toString(): String = "GeneratedJsonAdapter(SentryDeviceContext)"

    /**
     * Reads one JSON object. If a key appears twice, the second value wins, because each match
     * overwrites its local. A value that the field's adapter cannot read throws out of this
     * method, and no object is built.
     */
    override fun fromJson(reader: JsonReader): SentryDeviceContext {
        var name: String? = null
        var family: String? = null
        var model: String? = null
        var modelId: String? = null
        var arch: String? = null
        var batteryLevel: Int? = null
        var orientation: String? = null
        var manufacturer: String? = null
        var screenResolution: String? = null
        var screenHeightPixels: Int? = null
        var screenWidthPixels: Int? = null
        var online: Boolean? = null
        var charging: Boolean? = null
        var lowMemory: Boolean? = null
        var simulator: Boolean? = null
        var memorySize: Long? = null
        var freeMemory: Long? = null
        var usableMemory: Long? = null
        var storageSize: Long? = null
        var freeStorage: Long? = null
        var externalStorageSize: Long? = null
        var externalFreeStorage: Long? = null
        var bootTime: String? = null
        var timezone: String? = null
        var language: String? = null
        var processorCount: Int? = null
        var cpuDescription: String? = null
        var processorFrequency: Int? = null
        var deviceType: String? = null
        var batteryStatus: String? = null
        var supportsVibration: Boolean? = null
        var supportsAccelerometer: Boolean? = null
        var supportsGyroscope: Boolean? = null
        var supportsAudio: Boolean? = null
        var supportsLocationService: Boolean? = null
        // beginObject throws when the next token is not an object, so a JSON null or an array in
        // this place fails before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // On a match, selectName consumes the key and returns its index in options. For an
            // unknown key it returns -1 and leaves the name unread, which is why the -1 branch
            // skips it.
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> family = nullableStringAdapter.fromJson(reader)
                2 -> model = nullableStringAdapter.fromJson(reader)
                3 -> modelId = nullableStringAdapter.fromJson(reader)
                4 -> arch = nullableStringAdapter.fromJson(reader)
                // nextInt throws rather than rounding when a number has a fraction or falls
                // outside the Int range, for example 85.5 for battery_level.
                5 -> batteryLevel = nullableIntAdapter.fromJson(reader)
                6 -> orientation = nullableStringAdapter.fromJson(reader)
                7 -> manufacturer = nullableStringAdapter.fromJson(reader)
                8 -> screenResolution = nullableStringAdapter.fromJson(reader)
                9 -> screenHeightPixels = nullableIntAdapter.fromJson(reader)
                10 -> screenWidthPixels = nullableIntAdapter.fromJson(reader)
                11 -> online = nullableBooleanAdapter.fromJson(reader)
                12 -> charging = nullableBooleanAdapter.fromJson(reader)
                13 -> lowMemory = nullableBooleanAdapter.fromJson(reader)
                14 -> simulator = nullableBooleanAdapter.fromJson(reader)
                15 -> memorySize = nullableLongAdapter.fromJson(reader)
                16 -> freeMemory = nullableLongAdapter.fromJson(reader)
                17 -> usableMemory = nullableLongAdapter.fromJson(reader)
                18 -> storageSize = nullableLongAdapter.fromJson(reader)
                19 -> freeStorage = nullableLongAdapter.fromJson(reader)
                20 -> externalStorageSize = nullableLongAdapter.fromJson(reader)
                21 -> externalFreeStorage = nullableLongAdapter.fromJson(reader)
                22 -> bootTime = nullableStringAdapter.fromJson(reader)
                23 -> timezone = nullableStringAdapter.fromJson(reader)
                24 -> language = nullableStringAdapter.fromJson(reader)
                25 -> processorCount = nullableIntAdapter.fromJson(reader)
                26 -> cpuDescription = nullableStringAdapter.fromJson(reader)
                27 -> processorFrequency = nullableIntAdapter.fromJson(reader)
                28 -> deviceType = nullableStringAdapter.fromJson(reader)
                29 -> batteryStatus = nullableStringAdapter.fromJson(reader)
                30 -> supportsVibration = nullableBooleanAdapter.fromJson(reader)
                31 -> supportsAccelerometer = nullableBooleanAdapter.fromJson(reader)
                32 -> supportsGyroscope = nullableBooleanAdapter.fromJson(reader)
                33 -> supportsAudio = nullableBooleanAdapter.fromJson(reader)
                34 -> supportsLocationService = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // skipName drops the key that selectName left in place, and skipValue then
                    // drops the whole value, including any nested object or array, so the loop
                    // resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so that the reader sits just after this object for whatever
        // the caller reads next.
        reader.endObject()
        // Named arguments tie each local to its parameter, so the order of this call does not need
        // to follow the options table.
        return SentryDeviceContext(
            name = name,
            family = family,
            model = model,
            modelId = modelId,
            arch = arch,
            batteryLevel = batteryLevel,
            orientation = orientation,
            manufacturer = manufacturer,
            screenResolution = screenResolution,
            screenHeightPixels = screenHeightPixels,
            screenWidthPixels = screenWidthPixels,
            online = online,
            charging = charging,
            lowMemory = lowMemory,
            simulator = simulator,
            memorySize = memorySize,
            freeMemory = freeMemory,
            usableMemory = usableMemory,
            storageSize = storageSize,
            freeStorage = freeStorage,
            externalStorageSize = externalStorageSize,
            externalFreeStorage = externalFreeStorage,
            bootTime = bootTime,
            timezone = timezone,
            language = language,
            processorCount = processorCount,
            cpuDescription = cpuDescription,
            processorFrequency = processorFrequency,
            deviceType = deviceType,
            batteryStatus = batteryStatus,
            supportsVibration = supportsVibration,
            supportsAccelerometer = supportsAccelerometer,
            supportsGyroscope = supportsGyroscope,
            supportsAudio = supportsAudio,
            supportsLocationService = supportsLocationService,
        )
    }

    /**
     * Writes all 35 keys in the order of options. A null value throws instead of producing JSON
     * null, so a caller holding a nullable device context has to use the nullSafe wrapper that the
     * message names.
     */
    override fun toJson(writer: JsonWriter, value: SentryDeviceContext?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is followed by exactly one value write. A null field is handed to the nullable
        // adapter, and whether its key then appears with a JSON null or is dropped depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("family")
        nullableStringAdapter.toJson(writer, value.family)
        writer.name("model")
        nullableStringAdapter.toJson(writer, value.model)
        writer.name("model_id")
        nullableStringAdapter.toJson(writer, value.modelId)
        writer.name("arch")
        nullableStringAdapter.toJson(writer, value.arch)
        writer.name("battery_level")
        nullableIntAdapter.toJson(writer, value.batteryLevel)
        writer.name("orientation")
        nullableStringAdapter.toJson(writer, value.orientation)
        writer.name("manufacturer")
        nullableStringAdapter.toJson(writer, value.manufacturer)
        writer.name("screen_resolution")
        nullableStringAdapter.toJson(writer, value.screenResolution)
        writer.name("screen_height_pixels")
        nullableIntAdapter.toJson(writer, value.screenHeightPixels)
        writer.name("screen_width_pixels")
        nullableIntAdapter.toJson(writer, value.screenWidthPixels)
        writer.name("online")
        nullableBooleanAdapter.toJson(writer, value.online)
        writer.name("charging")
        nullableBooleanAdapter.toJson(writer, value.charging)
        writer.name("low_memory")
        nullableBooleanAdapter.toJson(writer, value.lowMemory)
        writer.name("simulator")
        nullableBooleanAdapter.toJson(writer, value.simulator)
        writer.name("memory_size")
        // Long values are written in full, so a size such as 8589934592 keeps its exact value.
        nullableLongAdapter.toJson(writer, value.memorySize)
        writer.name("free_memory")
        nullableLongAdapter.toJson(writer, value.freeMemory)
        writer.name("usable_memory")
        nullableLongAdapter.toJson(writer, value.usableMemory)
        writer.name("storage_size")
        nullableLongAdapter.toJson(writer, value.storageSize)
        writer.name("free_storage")
        nullableLongAdapter.toJson(writer, value.freeStorage)
        writer.name("external_storage_size")
        nullableLongAdapter.toJson(writer, value.externalStorageSize)
        writer.name("external_free_storage")
        nullableLongAdapter.toJson(writer, value.externalFreeStorage)
        writer.name("boot_time")
        nullableStringAdapter.toJson(writer, value.bootTime)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value.timezone)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value.language)
        writer.name("processor_count")
        nullableIntAdapter.toJson(writer, value.processorCount)
        writer.name("cpu_description")
        nullableStringAdapter.toJson(writer, value.cpuDescription)
        writer.name("processor_frequency")
        nullableIntAdapter.toJson(writer, value.processorFrequency)
        writer.name("device_type")
        nullableStringAdapter.toJson(writer, value.deviceType)
        writer.name("battery_status")
        nullableStringAdapter.toJson(writer, value.batteryStatus)
        writer.name("supports_vibration")
        nullableBooleanAdapter.toJson(writer, value.supportsVibration)
        writer.name("supports_accelerometer")
        nullableBooleanAdapter.toJson(writer, value.supportsAccelerometer)
        writer.name("supports_gyroscope")
        nullableBooleanAdapter.toJson(writer, value.supportsGyroscope)
        writer.name("supports_audio")
        nullableBooleanAdapter.toJson(writer, value.supportsAudio)
        writer.name("supports_location_service")
        nullableBooleanAdapter.toJson(writer, value.supportsLocationService)
        writer.endObject()
    }
}
