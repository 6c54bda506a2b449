/*
 * Reads and writes ReportSignal as a JSON object with five string keys, all of them required.
 * Reading collects each recognised key into a nullable local and throws at once when a value comes
 * back null. Unknown keys are skipped, and once the object closes, the first key never seen is
 * reported, checked in constructor order. Writing emits the five keys in the fixed order
 * MmpSource, MmpUserId, ClickId, AttributionResult, MmpSdkVersion.
 */
package io.privonor.connect.mmp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@SuppressWarnings("ALL", "NO_ACTUAL_FOR_EXPECT")
class MmpReportRepository_ReportSignalJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MmpReportRepository.ReportSignal>() {
    /**
     * Each name's position here is the index selectName returns, and the when branches in fromJson
     * rely on this exact order.
     */
    private val nameOptions = JsonReader.Options.of(
        "MmpSource",
        "MmpUserId",
        "ClickId",
        "AttributionResult",
        "MmpSdkVersion",
    )

    /**
     * One String adapter serves all five fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mmpSource")

    override fun fromJson(reader: JsonReader): MmpReportRepository.ReportSignal {
        // Each local stays null until its key is read, which is how a missing key is told apart
        // after the loop.
        var mmpSource: String? = null
        var mmpUserId: String? = null
        var clickId: String? = null
        var attributionResult: String? = null
        var mmpSdkVersion: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> {
                    mmpSource = stringAdapter.fromJson(reader)
                    // A key present with a null value fails here with unexpectedNull, while a key
                    // that never appears fails only at construction with missingProperty; for
                    // input {"MmpSource": null} this check throws before any later key is read.
                    if (mmpSource == null) {
                        throw Util.unexpectedNull("mmpSource", "MmpSource", reader)
                    }
                }
                1 -> {
                    mmpUserId = stringAdapter.fromJson(reader)
                    if (mmpUserId == null) {
                        throw Util.unexpectedNull("mmpUserId", "MmpUserId", reader)
                    }
                }
                2 -> {
                    clickId = stringAdapter.fromJson(reader)
                    if (clickId == null) {
                        throw Util.unexpectedNull("clickId", "ClickId", reader)
                    }
                }
                3 -> {
                    attributionResult = stringAdapter.fromJson(reader)
                    if (attributionResult == null) {
                        throw Util.unexpectedNull("attributionResult", "AttributionResult", reader)
                    }
                }
                4 -> {
                    mmpSdkVersion = stringAdapter.fromJson(reader)
                    if (mmpSdkVersion == null) {
                        throw Util.unexpectedNull("mmpSdkVersion", "MmpSdkVersion", reader)
                    }
                }
                -1 -> {
                    // The unmatched name is consumed first, then its whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For {"MmpSource":"a","ClickId":"c"}, the failure reported is MmpUserId, because the
        // arguments are checked left to right.
        return MmpReportRepository.ReportSignal(
            mmpSource = mmpSource ?: throw Util.missingProperty("mmpSource", "MmpSource", reader),
            mmpUserId = mmpUserId ?: throw Util.missingProperty("mmpUserId", "MmpUserId", reader),
            clickId = clickId ?: throw Util.missingProperty("clickId", "ClickId", reader),
            attributionResult = attributionResult ?: throw Util.missingProperty("attributionResult", "AttributionResult", reader),
            mmpSdkVersion = mmpSdkVersion ?: throw Util.missingProperty("mmpSdkVersion", "MmpSdkVersion", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MmpReportRepository.ReportSignal?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("MmpSource")
        stringAdapter.toJson(writer, value.mmpSource)
        writer.name("MmpUserId")
        stringAdapter.toJson(writer, value.mmpUserId)
        writer.name("ClickId")
        stringAdapter.toJson(writer, value.clickId)
        writer.name("AttributionResult")
        stringAdapter.toJson(writer, value.attributionResult)
        writer.name("MmpSdkVersion")
        stringAdapter.toJson(writer, value.mmpSdkVersion)
        writer.endObject()
    }

    /**
     * 54 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(MmpReportRepository.ReportSignal)")
    }
}
