/*
 * Reads and writes a SentryOsContext as a JSON object with the keys name, version, build,
 * kernel_version, rooted and theme. Every constructor parameter has a default, so fromJson clears
 * one mask bit per key it reads. It calls the primary constructor only when all six were seen.
 * Otherwise it passes the mask to the cached synthetic defaults constructor so absent fields get
 * their defaults. toJson writes all six keys in a fixed order.
 */
package io.privonor.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SentryOsContextJsonAdapter(moshi: Moshi) : JsonAdapter<SentryOsContext>() {
    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter").append('(').append("SentryOsContext").append(')')
        }
    }
    private val options = JsonReader.Options.of(
        "name", "version", "build", "kernel_version", "rooted", "theme"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "version")

    /**
     * javaObjectType gives the boxed Boolean, so a JSON null is accepted for rooted.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "rooted")

    @Volatile
    private var constructorRef: Constructor<SentryOsContext>? = null

    override fun fromJson(reader: JsonReader): SentryOsContext {
        var name: String? = null
        var version: String? = null
        var build: String? = null
        var kernelVersion: String? = null
        var rooted: Boolean? = null
        var theme: String? = null
        // Bits 0 to 5 correspond to name, version, build, kernel_version, rooted and theme. A set
        // bit tells the defaults constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // name is non-null, so an explicit null fails here, while absence is left to
                    // the default.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    // Clears bit 0, for example -1 and 0xfffffffe gives 0xfffffffe.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    build = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    kernelVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    rooted = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    theme = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with all six low bits cleared, which is reached only when every key
        // appeared at least once.
        return if (mask == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            @Suppress("UNCHECKED_CAST")
            SentryOsContext(
                    name = name as String,
                    version = version,
                    build = build,
                    kernelVersion = kernelVersion,
                    rooted = rooted,
                    theme = theme)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            SentryOsContext::class.java.getDeclaredConstructor(String::class.java,  String::class.java,  String::class.java,  String::class.java,  Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // name may be null here, and that is fine because its bit is still set. For example,
            // {"version":"14"} leaves mask 0xfffffffd and yields name "Android" with version "14".
            localConstructor.newInstance(name,  version,  build,  kernelVersion,  rooted,  theme,  mask,  null)
        }
    }

    override fun toJson(writer: JsonWriter,  value: SentryOsContext?) {
        if (value == null) {
            // Null values are rejected here, so callers that need null must use the nullSafe
            // wrapper.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value.version)
        writer.name("build")
        nullableStringAdapter.toJson(writer, value.build)
        writer.name("kernel_version")
        nullableStringAdapter.toJson(writer, value.kernelVersion)
        writer.name("rooted")
        nullableBooleanAdapter.toJson(writer, value.rooted)
        writer.name("theme")
        nullableStringAdapter.toJson(writer, value.theme)
        writer.endObject()
    }
}
