package io.privonor.utils.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** A JSON value kept as its text: read verbatim from the input and written back verbatim. */
@JsonClass(generateAdapter = true)
data class RawJson(val json: String)

internal class RawJsonJsonAdapter : JsonAdapter<RawJson>() {
    override fun fromJson(reader: JsonReader): RawJson = RawJson(reader.nextSource().use { it.readUtf8() })

    override fun toJson(writer: JsonWriter, value: RawJson?) {
        writer.valueSink().use { it.writeUtf8(value!!.json) }
    }
}
