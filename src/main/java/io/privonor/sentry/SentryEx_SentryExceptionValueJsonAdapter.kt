/*
 * Reads and writes a SentryEx.SentryExceptionValue as one JSON object with the keys type, value,
 * module, stacktrace and mechanism. Each value is delegated to an adapter taken from the Moshi
 * instance at construction. fromJson gathers the fields into locals and keeps a bitmask of which
 * defaulted parameter was supplied. It then calls either the primary constructor or the synthetic
 * defaults constructor through reflection, and caches that constructor. toJson writes all five
 * keys in a fixed order.
 */
package io.privonor.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SentryEx_SentryExceptionValueJsonAdapter(moshi: Moshi) : JsonAdapter<SentryEx.SentryExceptionValue>() {
    override fun toString(): String {
        // The capacity of 51 is the exact length of
        // "GeneratedJsonAdapter(SentryEx.SentryExceptionValue)": 20 + 1 + 29 + 1.
        return buildString(51) {
            append("GeneratedJsonAdapter").append('(').append("SentryEx.SentryExceptionValue").append(')')
        }
    }
    /**
     * selectName returns the index of the matched key in this list, 0 to 4, which the when
     * branches in fromJson rely on. An unlisted key returns -1.
     */
    private val options = JsonReader.Options.of(
        "type", "value", "module", "stacktrace", "mechanism"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "value")

    private val sentryStacktraceAdapter =
        moshi.adapter<SentryStacktrace>(SentryStacktrace::class.java, emptySet(), "stacktrace")

    private val nullableSentryMechanismAdapter = moshi.adapter<SentryEx.SentryMechanism?>(SentryEx.SentryMechanism::class.java, emptySet(), "mechanism")

    @Volatile
    private var constructorRef: Constructor<SentryEx.SentryExceptionValue>? = null

    override fun fromJson(reader: JsonReader): SentryEx.SentryExceptionValue {
        var type: String? = null
        var value: String? = null
        var module: String? = null
        var stacktrace: SentryStacktrace? = null
        var mechanism: SentryEx.SentryMechanism? = null
        // All bits start set, meaning "use the default". Only bit 4 (mechanism, the fifth
        // parameter) is ever cleared here, so -1 means mechanism was absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for type fails immediately with unexpectedNull. An
                    // absent type fails later with missingProperty.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)

                }
                1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    module = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    stacktrace = sentryStacktraceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stacktrace", "stacktrace", reader)
                }
                4 -> {
                    mechanism = nullableSentryMechanismAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, because an explicit
                    // null counts as supplied: -1 and 0xffffffef gives 0xffffffef.
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the unknown key and its whole value, including nested objects, so
                    // parsing continues at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The values match only when a mechanism key was read. In that case every argument is
        // known and no reflection is needed.
        return if (mask == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            SentryEx.SentryExceptionValue(
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    value = value,
                    module = module,
                    stacktrace = stacktrace ?: throw Util.missingProperty("stacktrace", "stacktrace", reader),
                    mechanism = mechanism)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            SentryEx.SentryExceptionValue::class.java.getDeclaredConstructor(String::class.java,  String::class.java,  String::class.java,  SentryStacktrace::class.java,  SentryEx.SentryMechanism::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // type and stacktrace are still checked for absence before the call. The mask tells
            // the synthetic constructor to use the default for mechanism, and the trailing null
            // fills the marker parameter.
            localConstructor.newInstance(type ?: throw Util.missingProperty("type", "type", reader),  value,  module, stacktrace ?: throw Util.missingProperty("stacktrace", "stacktrace", reader),  mechanism,  mask,  null)
        }
    }

    override fun toJson(writer: JsonWriter,  value: SentryEx.SentryExceptionValue?) {
        if (value == null) {
            // Null values are rejected here, so callers that need null must use the nullSafe
            // wrapper.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("module")
        nullableStringAdapter.toJson(writer, value.module)
        writer.name("stacktrace")
        sentryStacktraceAdapter.toJson(writer, value.stacktrace)
        writer.name("mechanism")
        nullableSentryMechanismAdapter.toJson(writer, value.mechanism)
        writer.endObject()
    }
}
