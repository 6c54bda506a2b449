/*
 * Reads and writes MmpReportRequest as a JSON object with the single key Signals. The list itself
 * is left to a list adapter that knows the element type, fetched from Moshi once at construction.
 * Reading matches each name against a prepared option table, skips any other key, and fails on a
 * null or missing Signals; writing rejects a null request.
 */
package io.privonor.connect.mmp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@SuppressWarnings("ALL", "NO_ACTUAL_FOR_EXPECT")
class MmpReportRepository_MmpReportRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MmpReportRepository.MmpReportRequest>() {
    /**
     * The position of a name in this table is the index selectName returns, so Signals at position
     * 0 must match the 0 branch in fromJson.
     */
    private val nameOptions = JsonReader.Options.of(
        "Signals",
    )

    /**
     * The List<ReportSignal> type is built as a parameterized type so that moshi can find an
     * adapter for the element type.
     */
    private val signalsAdapter: JsonAdapter<List<MmpReportRepository.ReportSignal>> =
        moshi.adapter(
            Types.newParameterizedType(
                kotlin.collections.List::class.java,
                MmpReportRepository.ReportSignal::class.java
            ),
            emptySet(),
            "signals"
        )

    override fun fromJson(reader: JsonReader): MmpReportRepository.MmpReportRequest {
        var signals: List<MmpReportRepository.ReportSignal>? = null

        reader.beginObject()
        // If Signals appears twice, the later value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> {
                    signals = signalsAdapter.fromJson(reader)
                    if (signals == null) {
                        throw Util.unexpectedNull("signals", "Signals", reader)
                    }
                }
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name is skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return MmpReportRepository.MmpReportRequest(
            signals = signals ?: throw Util.missingProperty("signals", "Signals", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MmpReportRepository.MmpReportRequest?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("Signals")
        signalsAdapter.toJson(writer, value.signals)
        writer.endObject()
    }

    /**
     * Capacity 58 is exactly the length of the appended text, so the builder never has to grow.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(MmpReportRepository.MmpReportRequest)")
    }
}
