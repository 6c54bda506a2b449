/*
 * Reads and writes MmpSignal as a JSON object where only MmpName is required and the other five
 * keys are optional. Reading keeps the last value seen for each recognised key. It treats a null
 * optional key and an absent one the same way, by leaving the field null, and throws only when
 * MmpName is null or never appears. Writing passes all six keys to the writer in a fixed order,
 * whatever their values.
 */
package io.privonor.connect.mmp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@SuppressWarnings("ALL", "NO_ACTUAL_FOR_EXPECT")
class MmpSignalJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MmpSignal>() {
    private val nameOptions = JsonReader.Options.of(
        "MmpName",
        "MmpUserId",
        "ClickId",
        "AttributionNetwork",
        "Organic",
        "MmpSdkVersion",
    )

    /**
     * MmpName gets its own adapter typed as non-null, apart from the nullable stringAdapter that
     * the four optional strings share.
     */
    private val mmpNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mmpName")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mmpUserId")

    /**
     * javaObjectType asks for the boxed Boolean adapter, so Organic can hold null as well as true
     * or false.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "organic")

    override fun fromJson(reader: JsonReader): MmpSignal {
        var mmpName: String? = null
        var mmpUserId: String? = null
        var clickId: String? = null
        var attributionNetwork: String? = null
        var organic: Boolean? = null
        var mmpSdkVersion: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> {
                    mmpName = mmpNameAdapter.fromJson(reader)
                    if (mmpName == null) {
                        throw Util.unexpectedNull("mmpName", "MmpName", reader)
                    }
                }
                // Optional fields take whatever the adapter returns, null included, with no check.
                1 -> mmpUserId = stringAdapter.fromJson(reader)
                2 -> clickId = stringAdapter.fromJson(reader)
                3 -> attributionNetwork = stringAdapter.fromJson(reader)
                4 -> organic = booleanAdapter.fromJson(reader)
                5 -> mmpSdkVersion = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Passing null for the optional fields gives the same result as leaving them to their null
        // defaults.
        return MmpSignal(
            mmpName = mmpName ?: throw Util.missingProperty("mmpName", "MmpName", reader),
            mmpUserId = mmpUserId,
            clickId = clickId,
            attributionNetwork = attributionNetwork,
            organic = organic,
            mmpSdkVersion = mmpSdkVersion
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MmpSignal?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("MmpName")
        mmpNameAdapter.toJson(writer, value.mmpName)
        writer.name("MmpUserId")
        // Null optional values are still handed to their adapters, so whether they come out as
        // JSON null or are dropped depends on those adapters and the writer's settings.
        stringAdapter.toJson(writer, value.mmpUserId)
        writer.name("ClickId")
        stringAdapter.toJson(writer, value.clickId)
        writer.name("AttributionNetwork")
        stringAdapter.toJson(writer, value.attributionNetwork)
        writer.name("Organic")
        booleanAdapter.toJson(writer, value.organic)
        writer.name("MmpSdkVersion")
        stringAdapter.toJson(writer, value.mmpSdkVersion)
        writer.endObject()
    }

    /**
     * 31 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(MmpSignal)")
    }
}
