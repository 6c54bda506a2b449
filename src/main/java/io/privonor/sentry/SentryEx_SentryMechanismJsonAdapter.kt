/*
 * Reads and writes a SentryEx.SentryMechanism as a JSON object with the keys type and handled.
 * Both keys are required, and neither may be null, so this adapter needs no default mask or
 * reflection. fromJson collects both values and then calls the constructor once, reporting
 * whichever is absent. toJson always writes both keys in the same order.
 */
package io.privonor.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SentryEx_SentryMechanismJsonAdapter(moshi: Moshi) : JsonAdapter<SentryEx.SentryMechanism>() {
    override fun toString(): String {
        return buildString(46) {
            append("GeneratedJsonAdapter").append('(').append("SentryEx.SentryMechanism").append(')')
        }
    }
    private val options = JsonReader.Options.of(
        "type", "handled"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")

    /**
     * The primitive boolean adapter is used because handled is non-null. A JSON null therefore
     * reaches the elvis check below instead of producing a value.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "handled")

    override fun fromJson(reader: JsonReader): SentryEx.SentryMechanism {
        var type: String? = null
        var handled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)

                }
                1 -> {
                    // An explicit null fails at once, naming the property and its JSON key, which
                    // are the same here.
                    handled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("handled", "handled", reader)

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is only detected after the whole object is consumed. If type is missing, that
        // error is raised first because of argument order.
        return SentryEx.SentryMechanism(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                handled = handled ?: throw Util.missingProperty("handled", "handled", reader))
    }

    override fun toJson(writer: JsonWriter,  value: SentryEx.SentryMechanism?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("handled")
        booleanAdapter.toJson(writer, value.handled)
        writer.endObject()
    }
}
