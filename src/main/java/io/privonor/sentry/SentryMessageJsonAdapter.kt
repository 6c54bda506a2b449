/*
 * Maps a SentryMessage to and from a JSON object whose single key, formatted, holds the message
 * property. fromJson reads keys until the object ends, skips any other key, and requires formatted
 * to be both present and non-null. toJson writes exactly that one key.
 */
package io.privonor.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SentryMessageJsonAdapter(moshi: Moshi) : JsonAdapter<SentryMessage>() {
    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter").append('(').append("SentryMessage").append(')')
        }
    }
    private val options = JsonReader.Options.of(
        "formatted"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): SentryMessage {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The error names both the Kotlin property (message) and the differing JSON
                    // key (formatted).
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "formatted", reader)

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping keeps unknown keys, such as extra fields from other producers, from
                    // failing the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If formatted never appeared, message is still null here and missingProperty reports it
        // after endObject.
        return SentryMessage(
                message = message ?: throw Util.missingProperty("message", "formatted", reader))
    }

    override fun toJson(writer: JsonWriter,  value: SentryMessage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("formatted")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
