package io.privonor.utils.joshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** A JSON value kept as its text: read verbatim from the input and written back verbatim. */
data class RawJson(val json: String)

internal object RawJsonAdapter : JsonAdapter<RawJson>() {
    override fun fromJson(reader: JsonReader): RawJson = RawJson(reader.nextSource().use { it.readUtf8() })

    override fun toJson(writer: JsonWriter, value: RawJson?) {
        writer.valueSink().use { it.writeUtf8(value!!.json) }
    }
}
