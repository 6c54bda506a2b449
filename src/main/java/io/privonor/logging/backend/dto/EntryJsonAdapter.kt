/*
 * Maps Entry to and from a JSON object with seven keys, all required and non-null except
 * StackTrace. Reading collects each field into a nullable local, matching keys by their position
 * in options, then builds the Entry and throws if a required field is missing. Writing always
 * emits all seven keys in a fixed order, starting with Timestamp.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EntryJsonAdapter(moshi: Moshi) : JsonAdapter<Entry>() {
    /**
     * Positions 0 through 6 match the branches of the when in fromJson, so adding or reordering a
     * name means changing those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Timestamp",
        "Level",
        "SDKService",
        "Message",
        "File",
        "Line",
        "StackTrace"
    )

    /**
     * One adapter serves all six required string fields, since they share the same type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "timestamp")
    /**
     * Kept apart for StackTrace, whose null result is stored as it is instead of being rejected.
     */
    private val stackTraceAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "stackTrace")

    override fun fromJson(reader: JsonReader): Entry {
        var timestamp: String? = null
        var level: String? = null
        var sdkService: String? = null
        var message: String? = null
        var file: String? = null
        var line: String? = null
        var stackTrace: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"Level":"INFO","Level":"WARN"} the second value replaces the first, so the last
            // duplicate wins.
            when (reader.selectName(options)) {
                0 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "timestamp",
                    "Timestamp",
                    reader
                )

                1 -> level = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "level",
                    "Level",
                    reader
                )

                2 -> sdkService = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sdkService",
                    "SDKService",
                    reader
                )

                3 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message",
                    "Message",
                    reader
                )

                // Errors for the File key report the property as file_, so messages about this
                // field use that name rather than file.
                4 -> file = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "file_",
                    "File",
                    reader
                )

                5 -> line = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "line",
                    "Line",
                    reader
                )

                // No null check: an explicit null and a missing StackTrace both leave stackTrace
                // null.
                6 -> stackTrace = stackTraceAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in declaration order, so an object with neither Timestamp nor Level reports
        // only Timestamp as missing.
        return Entry(
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "Timestamp", reader),
            level = level ?: throw Util.missingProperty("level", "Level", reader),
            sdkService = sdkService ?: throw Util.missingProperty("sdkService", "SDKService", reader),
            message = message ?: throw Util.missingProperty("message", "Message", reader),
            file = file ?: throw Util.missingProperty("file_", "File", reader),
            line = line ?: throw Util.missingProperty("line", "Line", reader),
            stackTrace = stackTrace
        )
    }

    override fun toJson(writer: JsonWriter, value: Entry?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("Timestamp")
            stringAdapter.toJson(writer, value.timestamp)
            writer.name("Level")
            stringAdapter.toJson(writer, value.level)
            writer.name("SDKService")
            stringAdapter.toJson(writer, value.sdkService)
            writer.name("Message")
            stringAdapter.toJson(writer, value.message)
            writer.name("File")
            stringAdapter.toJson(writer, value.file)
            writer.name("Line")
            stringAdapter.toJson(writer, value.line)
            // StackTrace is written even when null, with the null passed on to stackTraceAdapter.
            writer.name("StackTrace")
            stackTraceAdapter.toJson(writer, value.stackTrace)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Entry").append(')')
    }
}
