/*
 * Converts SDKSessionConfig to and from JSON with Moshi, handing each field to a per-type adapter
 * taken from the Moshi instance given to the constructor. fromJson reads the object key by key
 * into local variables and records in a bit mask which of three parameters appeared:
 * showNotificationIcon, integritySignalConfig and rewardsConnectUUID. If all three appeared it
 * calls the constructor directly. Otherwise it calls Kotlin's synthetic default-argument
 * constructor, found by reflection and kept in constructorCache, so any of the three that were
 * absent take their declared defaults. toJson writes all twenty-three keys in the same order as
 * options, and advertiserUserId is the only field that must be present and non-null.
 */
package io.privonor.connect.internal.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SDKSessionConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SDKSessionConfig>() {
    /**
     * The position of each key sets the index that selectName returns in fromJson, so inserting or
     * reordering a name shifts every branch of the when below; the two must change together.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "sdkHash",
            "advertiserUserId",
            "monetizeUserId",
            "isRewardsConnectUser",
            "isRewardsConnectEnabled",
            "disableRewardsConnectOnboardingScreen",
            "primaryColor",
            "translations",
            "showNotificationIcon",
            "notificationIconURL",
            "isTimeTrackingEnabled",
            "isMmpCollectionEnabled",
            "enableSDKMetrics",
            "enableSDKLogs",
            "enableSoftwareLogging",
            "enableForceSendLogsEscalation",
            "minimalLogsLevel",
            "minimalEscalationLogsLevel",
            "logsPublicKey",
            "stackTraceMaxDepth",
            "playIntegrityCloudProjectNumber",
            "integritySignalConfig",
            "rewardsConnectUUID",
        )

    /**
     * Although it is requested under the name sdkHash, this one instance also reads and writes
     * monetizeUserId, primaryColor, notificationIconURL, the two log-level fields, logsPublicKey
     * and rewardsConnectUUID.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sdkHash")

    /**
     * Kept apart from stringAdapter because advertiserUserId is the one non-null field: fromJson
     * turns a JSON null for it into an error instead of storing it.
     */
    val advertiserUserIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "advertiserUserId")

    /**
     * Boxed Boolean type, so a JSON null yields null rather than false; all ten Boolean fields
     * share this adapter.
     */
    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRewardsConnectUser")

    val translationsAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(),
            "translations",
        )

    /**
     * Boxed like the Boolean adapter, so stackTraceMaxDepth and the Long below accept JSON null.
     */
    val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "stackTraceMaxDepth")

    val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "playIntegrityCloudProjectNumber")

    val integritySignalConfigAdapter: JsonAdapter<IntegritySignalConfig?> =
        moshi.adapter(IntegritySignalConfig::class.java, emptySet(), "integritySignalConfig")

    @Volatile
    var constructorCache: Constructor<SDKSessionConfig>? = null

    /**
     * Keys may arrive in any order, and a repeated key overwrites its earlier value; any absent
     * key outside the three tracked ones just leaves its local null, and that null is passed to
     * the constructor.
     */
    override fun fromJson(reader: JsonReader): SDKSessionConfig? {
        var sdkHash: String? = null
        var advertiserUserId: String? = null
        var monetizeUserId: String? = null
        var isRewardsConnectUser: Boolean? = null
        var isRewardsConnectEnabled: Boolean? = null
        var disableRewardsConnectOnboardingScreen: Boolean? = null
        var primaryColor: String? = null
        var translations: Map<String, String>? = null
        var showNotificationIcon: Boolean? = null
        var notificationIconURL: String? = null
        var isTimeTrackingEnabled: Boolean? = null
        var isMmpCollectionEnabled: Boolean? = null
        var enableSDKMetrics: Boolean? = null
        var enableSDKLogs: Boolean? = null
        var enableSoftwareLogging: Boolean? = null
        var enableForceSendLogsEscalation: Boolean? = null
        var minimalLogsLevel: String? = null
        var minimalEscalationLogsLevel: String? = null
        var logsPublicKey: String? = null
        var stackTraceMaxDepth: Int? = null
        var playIntegrityCloudProjectNumber: Long? = null
        var integritySignalConfig: IntegritySignalConfig? = null
        var rewardsConnectUUID: String? = null
        // Starts with all 32 bits set, and each tracked key clears the bit equal to its parameter
        // index (8, 21 or 22); in the reflective call a bit that is still set tells the synthetic
        // constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sdkHash = stringAdapter.fromJson(reader)

                // A JSON null fails here at once, while an absent key is caught only after the
                // loop by missingProperty.
                1 ->
                    advertiserUserId =
                        advertiserUserIdAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "advertiserUserId",
                                "advertiserUserId",
                                reader,
                            )

                2 -> monetizeUserId = stringAdapter.fromJson(reader)

                3 -> isRewardsConnectUser = booleanAdapter.fromJson(reader)

                4 -> isRewardsConnectEnabled = booleanAdapter.fromJson(reader)

                5 -> disableRewardsConnectOnboardingScreen = booleanAdapter.fromJson(reader)

                6 -> primaryColor = stringAdapter.fromJson(reader)

                7 -> translations = translationsAdapter.fromJson(reader)

                // 0xFFFFFEFF clears bit 8, the index of showNotificationIcon; the bit is cleared
                // even when the value is null, so an explicit null is passed through instead of
                // the default.
                8 -> {
                    showNotificationIcon = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }

                9 -> notificationIconURL = stringAdapter.fromJson(reader)

                10 -> isTimeTrackingEnabled = booleanAdapter.fromJson(reader)

                11 -> isMmpCollectionEnabled = booleanAdapter.fromJson(reader)

                12 -> enableSDKMetrics = booleanAdapter.fromJson(reader)

                13 -> enableSDKLogs = booleanAdapter.fromJson(reader)

                14 -> enableSoftwareLogging = booleanAdapter.fromJson(reader)

                15 -> enableForceSendLogsEscalation = booleanAdapter.fromJson(reader)

                16 -> minimalLogsLevel = stringAdapter.fromJson(reader)

                17 -> minimalEscalationLogsLevel = stringAdapter.fromJson(reader)

                18 -> logsPublicKey = stringAdapter.fromJson(reader)

                19 -> stackTraceMaxDepth = integerAdapter.fromJson(reader)

                20 -> playIntegrityCloudProjectNumber = longAdapter.fromJson(reader)

                21 -> {
                    integritySignalConfig = integritySignalConfigAdapter.fromJson(reader)
                    // -2097153 equals ~(1 shl 21) and clears the bit for parameter index 21.
                    mask0 = mask0 and -2097153
                }

                22 -> {
                    rewardsConnectUUID = stringAdapter.fromJson(reader)
                    // 0xFFBFFFFF clears bit 22, the last parameter's index.
                    mask0 = mask0 and 0xFFBFFFFF.toInt()
                }

                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before anything is built, leaving the reader just past this
        // object for any enclosing adapter.
        reader.endObject()
        // 0xFF9FFEFF is -1 with bits 8, 21 and 22 cleared, so it matches only when all three keys
        // were read; input holding just advertiserUserId and showNotificationIcon leaves mask0 =
        // 0xFFFFFEFF, takes the else branch, and the other two get defaults.
        if (mask0 == 0xFF9FFEFF.toInt()) {
            // All parameters with defaults are set, invoke the constructor.
            return SDKSessionConfig(
                sdkHash = sdkHash,
                advertiserUserId = advertiserUserId ?: throw Util.missingProperty("advertiserUserId", "advertiserUserId", reader),
                monetizeUserId = monetizeUserId,
                isRewardsConnectUser = isRewardsConnectUser,
                isRewardsConnectEnabled = isRewardsConnectEnabled,
                disableRewardsConnectOnboardingScreen = disableRewardsConnectOnboardingScreen,
                primaryColor = primaryColor,
                translations = translations,
                showNotificationIcon = showNotificationIcon,
                notificationIconURL = notificationIconURL,
                isTimeTrackingEnabled = isTimeTrackingEnabled,
                isMmpCollectionEnabled = isMmpCollectionEnabled,
                enableSDKMetrics = enableSDKMetrics,
                enableSDKLogs = enableSDKLogs,
                enableSoftwareLogging = enableSoftwareLogging,
                enableForceSendLogsEscalation = enableForceSendLogsEscalation,
                minimalLogsLevel = minimalLogsLevel,
                minimalEscalationLogsLevel = minimalEscalationLogsLevel,
                logsPublicKey = logsPublicKey,
                stackTraceMaxDepth = stackTraceMaxDepth,
                playIntegrityCloudProjectNumber = playIntegrityCloudProjectNumber,
                integritySignalConfig = integritySignalConfig,
                rewardsConnectUUID = rewardsConnectUUID,
            )
        } else {
            // Parameter types follow SDKSessionConfig's constructor order (Integer::class.java is
            // the boxed type a nullable Int compiles to), then the Int mask and the marker Kotlin
            // appends to the synthetic constructor; editing the data class means editing this list
            // and the newInstance arguments together.
            val localConstructor: Constructor<SDKSessionConfig> =
                this.constructorCache
                    ?: SDKSessionConfig::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        Map::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Integer::class.java,
                        Long::class.javaObjectType,
                        IntegritySignalConfig::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorCache = it }
            // mask0 drives which defaults are substituted, and the trailing null fills the marker
            // slot; an exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException.
            return localConstructor
                .newInstance(
                    sdkHash,
                    advertiserUserId ?: throw Util.missingProperty("advertiserUserId", "advertiserUserId", reader),
                    monetizeUserId,
                    isRewardsConnectUser,
                    isRewardsConnectEnabled,
                    disableRewardsConnectOnboardingScreen,
                    primaryColor,
                    translations,
                    showNotificationIcon,
                    notificationIconURL,
                    isTimeTrackingEnabled,
                    isMmpCollectionEnabled,
                    enableSDKMetrics,
                    enableSDKLogs,
                    enableSoftwareLogging,
                    enableForceSendLogsEscalation,
                    minimalLogsLevel,
                    minimalEscalationLogsLevel,
                    logsPublicKey,
                    stackTraceMaxDepth,
                    playIntegrityCloudProjectNumber,
                    integritySignalConfig,
                    rewardsConnectUUID,
                    mask0,
                    null,
                )
        }
    }

    /**
     * Used only as a label when printing the adapter; it plays no part in parsing.
     */
    override fun toString(): String = "GeneratedJsonAdapter(SDKSessionConfig)"

    override fun toJson(
        writer: JsonWriter,
        value: SDKSessionConfig?,
    ) {
        // A null value is refused rather than written as JSON null, so callers that may pass null
        // need the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Every property is written, null ones included, in options order; whether null entries
        // reach the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("sdkHash")
        stringAdapter.toJson(writer, value.sdkHash)
        writer.name("advertiserUserId")
        advertiserUserIdAdapter.toJson(writer, value.advertiserUserId)
        writer.name("monetizeUserId")
        stringAdapter.toJson(writer, value.monetizeUserId)
        writer.name("isRewardsConnectUser")
        booleanAdapter.toJson(writer, value.isRewardsConnectUser)
        writer.name("isRewardsConnectEnabled")
        booleanAdapter.toJson(writer, value.isRewardsConnectEnabled)
        writer.name("disableRewardsConnectOnboardingScreen")
        booleanAdapter.toJson(writer, value.disableRewardsConnectOnboardingScreen)
        writer.name("primaryColor")
        stringAdapter.toJson(writer, value.primaryColor)
        writer.name("translations")
        translationsAdapter.toJson(writer, value.translations)
        writer.name("showNotificationIcon")
        booleanAdapter.toJson(writer, value.showNotificationIcon)
        writer.name("notificationIconURL")
        stringAdapter.toJson(writer, value.notificationIconURL)
        writer.name("isTimeTrackingEnabled")
        booleanAdapter.toJson(writer, value.isTimeTrackingEnabled)
        writer.name("isMmpCollectionEnabled")
        booleanAdapter.toJson(writer, value.isMmpCollectionEnabled)
        writer.name("enableSDKMetrics")
        booleanAdapter.toJson(writer, value.enableSDKMetrics)
        writer.name("enableSDKLogs")
        booleanAdapter.toJson(writer, value.enableSDKLogs)
        writer.name("enableSoftwareLogging")
        booleanAdapter.toJson(writer, value.enableSoftwareLogging)
        writer.name("enableForceSendLogsEscalation")
        booleanAdapter.toJson(writer, value.enableForceSendLogsEscalation)
        writer.name("minimalLogsLevel")
        stringAdapter.toJson(writer, value.minimalLogsLevel)
        writer.name("minimalEscalationLogsLevel")
        stringAdapter.toJson(writer, value.minimalEscalationLogsLevel)
        writer.name("logsPublicKey")
        stringAdapter.toJson(writer, value.logsPublicKey)
        writer.name("stackTraceMaxDepth")
        integerAdapter.toJson(writer, value.stackTraceMaxDepth)
        writer.name("playIntegrityCloudProjectNumber")
        longAdapter.toJson(writer, value.playIntegrityCloudProjectNumber)
        writer.name("integritySignalConfig")
        integritySignalConfigAdapter.toJson(writer, value.integritySignalConfig)
        writer.name("rewardsConnectUUID")
        stringAdapter.toJson(writer, value.rewardsConnectUUID)
        writer.endObject()
    }
}
