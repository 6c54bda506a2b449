/*
 * Converts a SentryStacktrace.StackFrame to and from a JSON object, mapping the keys abs_path,
 * lineno and in_app onto absolutePath, lineNumber and inApp. Reading fills one local per key in
 * any order and skips unknown keys. It then builds the frame, failing if function, module, lineno
 * or in_app is missing, while filename and abs_path may be absent. Writing emits all six keys in a
 * fixed order.
 */
package io.privonor.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as MoshiUtil

class SentryStacktrace_StackFrameJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryStacktrace.StackFrame>() {
    /**
     * Each name's index in this list is the case number matched in fromJson, so reordering the
     * list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "function",
        "module",
        "filename",
        "abs_path",
        "lineno",
        "in_app"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "function")

    /**
     * Has the same String type as stringAdapter; the difference is only in how fromJson treats its
     * result, which is stored even when null instead of being rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "filename"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "lineNumber")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "inApp"
    )

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SentryStacktrace.StackFrame").append(')')
    }

    override fun fromJson(reader: JsonReader): SentryStacktrace.StackFrame {
        var function: String? = null
        var module: String? = null
        var fileName: String? = null
        var absolutePath: String? = null
        var lineNumber: Int? = null
        // Locals start as null, so after the loop null means the key never appeared; if a key
        // occurs twice, the last value wins.
        var inApp: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> function = this.stringAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
                    "function",
                    "function",
                    reader
                )

                1 -> module = this.stringAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
                    "module",
                    "module",
                    reader
                )

                // No null check here: the adapter's result is stored as is, and an absent key
                // leaves the property null.
                2 -> fileName = this.nullableStringAdapter.fromJson(reader)
                3 -> absolutePath = this.nullableStringAdapter.fromJson(reader)
                4 -> lineNumber = this.intAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
                    "lineNumber",
                    "lineno",
                    reader
                )

                5 -> inApp = this.booleanAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
                    "inApp",
                    "in_app",
                    reader
                )

                -1 -> {
                    // An unmatched name is not consumed by selectName, so both the name and its
                    // value have to be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"function":"run","module":"app","lineno":12,"in_app":true} yields a frame
        // with null filename and absolutePath, but dropping "module" throws a missing-property
        // error instead.
        return SentryStacktrace.StackFrame(
            function = function
                ?: throw MoshiUtil.missingProperty("function", "function", reader),
            module = module
                ?: throw MoshiUtil.missingProperty("module", "module", reader),
            filename = fileName,
            absolutePath = absolutePath,
            lineNumber = lineNumber
                ?: throw MoshiUtil.missingProperty("lineNumber", "lineno", reader),
            inApp = inApp
                ?: throw MoshiUtil.missingProperty("inApp", "in_app", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SentryStacktrace.StackFrame?
    ) {
        val value = value_ ?: throw NullPointerException(
            "value was null! Wrap in .nullSafe() to write nullable values."
        )
        // Keys are written in this fixed order no matter what order they were read in.
        writer.beginObject()
        writer.name("function")
        this.stringAdapter.toJson(writer, value.function)
        writer.name("module")
        this.stringAdapter.toJson(writer, value.module)
        writer.name("filename")
        this.nullableStringAdapter.toJson(writer, value.filename)
        writer.name("abs_path")
        this.nullableStringAdapter.toJson(writer, value.absolutePath)
        writer.name("lineno")
        this.intAdapter.toJson(writer, value.lineNumber)
        writer.name("in_app")
        this.booleanAdapter.toJson(writer, value.inApp)
        writer.endObject()
    }
}
