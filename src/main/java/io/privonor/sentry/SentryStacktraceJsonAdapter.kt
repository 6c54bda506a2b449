/*
 * Converts a SentryStacktrace to and from a JSON object whose only recognized key is "frames",
 * passing the list to an adapter that the given Moshi instance supplies at construction. Reading
 * skips unknown keys and requires "frames" to be present and non-null, while writing always emits
 * exactly that one key.
 */
package io.privonor.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as MoshiUtil

class SentryStacktraceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryStacktrace>() {
    private val options: JsonReader.Options = JsonReader.Options.of("frames")

    /**
     * The element type given here, SentryStacktrace.StackFrame, decides which adapter Moshi uses
     * for each entry of the frames array.
     */
    private val listOfStackFrameAdapter: JsonAdapter<List<SentryStacktrace.StackFrame>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SentryStacktrace.StackFrame::class.java
            ),
            emptySet(),
            "frames"
        )

    /**
     * Capacity 38 is the exact length of the built string: 21 for the prefix, 16 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SentryStacktrace").append(')')
    }

    override fun fromJson(reader: JsonReader): SentryStacktrace {
        var frames: List<SentryStacktrace.StackFrame>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> frames = this.listOfStackFrameAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
                    "frames",
                    "frames",
                    reader
                )

                -1 -> {
                    // selectName returns -1 without consuming the name, so both the name and its
                    // value must be skipped to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SentryStacktrace(
            frames = frames ?: throw MoshiUtil.missingProperty(
                "frames",
                "frames",
                reader
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SentryStacktrace?
    ) {
        val value = value_ ?: throw NullPointerException(
            "value was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("frames")
        this.listOfStackFrameAdapter.toJson(writer, value.frames)
        writer.endObject()
    }
}
