/*
 * Converts InstallSourceData to and from a JSON object with four keys. fromJson matches key names
 * by index, tracks which fields appeared in a bit mask, then builds the object through the plain
 * constructor when all four appeared, or through Kotlin's reflective defaults constructor
 * otherwise. toJson writes all four keys in a fixed order.
 */
package io.privonor.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InstallSourceDataJsonAdapter(moshi: Moshi) : JsonAdapter<InstallSourceData>() {
    /**
     * The order here fixes the indexes 0 to 3 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "initiatingPackageName",
        "installingPackageName",
        "originatingPackageName",
        "packageSource"
    )

    /**
     * One adapter is shared by all three nullable string properties.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "initiatingPackageName"
    )

    /**
     * javaObjectType asks for the boxed Integer type, so a null packageSource can be read and
     * written.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "packageSource"
    )

    /**
     * Volatile makes a constructor found on one thread visible to others; racing threads at worst
     * repeat the reflective lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<InstallSourceData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(InstallSourceData)"

    override fun fromJson(reader: JsonReader): InstallSourceData {
        var result: InstallSourceData?
        var mask = -1
        var initiatingPackageName: String? = null
        var installingPackageName: String? = null
        var originatingPackageName: String? = null
        var packageSource: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> { // initiatingPackageName
                    initiatingPackageName = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> { // installingPackageName
                    installingPackageName = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> { // originatingPackageName
                    originatingPackageName = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> { // packageSource
                    packageSource = integerAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()

        // All four low bits cleared means every key appeared; with only packageSource missing the
        // mask is 0xFFFFFFF8 and the reflective branch runs.
        if (mask == 0xFFFFFFF0.toInt()) {
            result = InstallSourceData(
                initiatingPackageName = initiatingPackageName,
                installingPackageName = installingPackageName,
                originatingPackageName = originatingPackageName,
                packageSource = packageSource,
            )
        } else {
            // The synthetic constructor takes the mask and a marker; set bits make Kotlin apply
            // the declared defaults, which are all null, so missing keys end up null either way.
            val localConstructor = cachedConstructor
            val constructor =
                localConstructor ?: InstallSourceData::class.java.getDeclaredConstructor(
                    /* initiatingPackageName */ String::class.java,
                    /* installingPackageName */ String::class.java,
                    /* originatingPackageName */ String::class.java,
                    /* packageSource */ Int::class.javaObjectType,
                    /* mask */ Int::class.javaPrimitiveType,
                    /* DefaultConstructorMarker */ Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    cachedConstructor = it
                }
            result = constructor.newInstance(
                initiatingPackageName,
                installingPackageName,
                originatingPackageName,
                packageSource,
                mask,
                /* DefaultConstructorMarker */ null,
            )
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: InstallSourceData?) {
        if (value == null) {
            // A null value is rejected here; nullSafe() wraps the adapter so it writes JSON null
            // itself.
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Every key is written even when its value is null, each value going through the shared
        // adapters.
        writer.beginObject()
        writer.name("initiatingPackageName")
        stringAdapter.toJson(writer, value.initiatingPackageName)

        writer.name("installingPackageName")
        stringAdapter.toJson(writer, value.installingPackageName)

        writer.name("originatingPackageName")
        stringAdapter.toJson(writer, value.originatingPackageName)

        writer.name("packageSource")
        integerAdapter.toJson(writer, value.packageSource)

        writer.endObject()
    }
}
