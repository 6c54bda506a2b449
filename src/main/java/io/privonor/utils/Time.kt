package io.privonor.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** A point in time (or a span of it), in milliseconds; JSON holds the number. */
@JsonClass(generateAdapter = true)
data class Time(val milliseconds: Long)

/** The current wall-clock time. */
fun now(): Time = Time(System.currentTimeMillis())

/** Writes a [Time] as its milliseconds and reads it back. */
internal class TimeJsonAdapter : JsonAdapter<Time>() {
    override fun fromJson(reader: JsonReader): Time = Time(reader.nextLong())

    override fun toJson(writer: JsonWriter, value: Time?) {
        writer.value(value!!.milliseconds)
    }
}
