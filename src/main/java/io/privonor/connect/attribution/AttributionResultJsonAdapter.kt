/*
 * Converts AttributionResult to and from a JSON object with Moshi. Reading matches keys against a
 * prebuilt Options table and skips unknown keys. A bit mask records whether
 * isRewardsConnectInstall was present, and when it is absent the Kotlin default is filled in
 * through a default-arguments constructor that is cached after its first lookup. Writing emits the
 * single field and throws on a null value.
 */
package io.privonor.connect.attribution

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AttributionResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AttributionResult>() {
    override fun toString() = "GeneratedJsonAdapter(AttributionResult)"

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "isRewardsConnectInstall",
        )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isRewardsConnectInstall")

    @Volatile
    private var cachedConstructor: Constructor<AttributionResult>? = null

    override fun fromJson(reader: JsonReader): AttributionResult {
        var localIsRewardsConnectInstall = false
        // A set bit means that parameter still needs its default; bit 0 is cleared when the key is
        // read, so -1 becomes -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for this key throws instead of falling back to the default.
                    localIsRewardsConnectInstall = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRewardsConnectInstall", "isRewardsConnectInstall", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means every field was supplied, so the plain constructor is enough;
        // otherwise the default-arguments constructor receives the mask and sets bit-0 fields to
        // false.
        if (mask0 == -2) {
            return AttributionResult(
                isRewardsConnectInstall = localIsRewardsConnectInstall,
            )
        } else {
            val localConstructor: Constructor<AttributionResult> =
                this.cachedConstructor
                    ?: AttributionResult::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { cachedConstructor = it }
            return localConstructor.newInstance(
                localIsRewardsConnectInstall,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: AttributionResult?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isRewardsConnectInstall")
        booleanAdapter.toJson(writer, value.isRewardsConnectInstall)
        writer.endObject()
    }
}
