/*
 * Converts ServerInitRepository.TelemetryConfig to and from JSON objects whose keys are PascalCase
 * names, using Moshi. Reading walks the object one name at a time, matches each name against the
 * options table by index, and stores the value from the matching delegate adapter in one nullable
 * local per field. Writing emits all eight keys in a fixed order. The index order in options, the
 * branches in fromJson and the key literals in toJson must stay aligned, or values land in the
 * wrong field or stop round-tripping.
 */
package io.privonor.connect.serverinit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ServerInitRepository_TelemetryConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ServerInitRepository.TelemetryConfig>() {
    /**
     * selectName returns a name's position in this list, so the order here defines the numbers in
     * the when branches below; for example, "LogsPublicKey" is index 6 and feeds logsPublicKey.
     */
    private val options = JsonReader.Options.of(
        "EnableSDKMetrics",
        "EnableSDKLogs",
        "EnableSoftwareLogging",
        "EnableForceSendLogsEscalation",
        "MinimalLogsLevel",
        "MinimalEscalationLogsLevel",
        "LogsPublicKey",
        "StackTraceMaxDepth",
    )
    /**
     * javaObjectType asks for boxed Boolean, so one adapter can hold null and is shared by all
     * four flag fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(),
        "enableSDKMetrics")
    /**
     * One adapter serves both MinimalLogsLevel and MinimalEscalationLogsLevel; the values stay raw
     * strings and are not checked against any set of levels here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(),
        "minimalLogsLevel")
    private val logsPublicKeyAdapter: JsonAdapter<ServerInitRepository.LogsPublicKey> =
        moshi.adapter(ServerInitRepository.LogsPublicKey::class.java, emptySet(), "logsPublicKey")
    /**
     * Boxed Int, so StackTraceMaxDepth can stay null when the key is absent.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
        emptySet(),
        "stackTraceMaxDepth")
    /**
     * No field is required and no null is rejected, so an empty object {} yields a config with all
     * eight values null. A key that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ServerInitRepository.TelemetryConfig {
        reader.beginObject()
        var enableSDKMetrics: Boolean? = null
        var enableSDKLogs: Boolean? = null
        var enableSoftwareLogging: Boolean? = null
        var enableForceSendLogsEscalation: Boolean? = null
        var minimalLogsLevel: String? = null
        var minimalEscalationLogsLevel: String? = null
        var logsPublicKey: ServerInitRepository.LogsPublicKey? = null
        var stackTraceMaxDepth: Int? = null
        while (reader.hasNext()) {
            // On a match, selectName consumes the name and the branch reads its value; on -1 the
            // name is left unconsumed.
            when (reader.selectName(options)) {
                0 -> enableSDKMetrics = booleanAdapter.fromJson(reader)
                1 -> enableSDKLogs = booleanAdapter.fromJson(reader)
                2 -> enableSoftwareLogging = booleanAdapter.fromJson(reader)
                3 -> enableForceSendLogsEscalation = booleanAdapter.fromJson(reader)
                4 -> minimalLogsLevel = stringAdapter.fromJson(reader)
                5 -> minimalEscalationLogsLevel = stringAdapter.fromJson(reader)
                6 -> logsPublicKey = logsPublicKeyAdapter.fromJson(reader)
                7 -> stackTraceMaxDepth = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its whole value, including any nested object, are
                    // skipped so that extra server keys don't break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional, so their order must match the TelemetryConfig constructor.
        return ServerInitRepository.TelemetryConfig(
            enableSDKMetrics,
            enableSDKLogs,
            enableSoftwareLogging,
            enableForceSendLogsEscalation,
            minimalLogsLevel,
            minimalEscalationLogsLevel,
            logsPublicKey,
            stackTraceMaxDepth,
        )
    }

    /**
     * Writes every key even when its value is null, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: ServerInitRepository.TelemetryConfig?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("EnableSDKMetrics")
        booleanAdapter.toJson(writer, value.enableSDKMetrics)
        writer.name("EnableSDKLogs")
        booleanAdapter.toJson(writer, value.enableSDKLogs)
        writer.name("EnableSoftwareLogging")
        booleanAdapter.toJson(writer, value.enableSoftwareLogging)
        writer.name("EnableForceSendLogsEscalation")
        booleanAdapter.toJson(writer, value.enableForceSendLogsEscalation)
        writer.name("MinimalLogsLevel")
        stringAdapter.toJson(writer, value.minimalLogsLevel)
        writer.name("MinimalEscalationLogsLevel")
        stringAdapter.toJson(writer, value.minimalEscalationLogsLevel)
        writer.name("LogsPublicKey")
        logsPublicKeyAdapter.toJson(writer, value.logsPublicKey)
        writer.name("StackTraceMaxDepth")
        integerAdapter.toJson(writer, value.stackTraceMaxDepth)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(ServerInitRepository.TelemetryConfig)"
}
