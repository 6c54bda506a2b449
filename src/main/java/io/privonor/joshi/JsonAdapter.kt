package io.privonor.joshi

import com.squareup.moshi.JsonAdapter as MoshiJsonAdapter
import com.squareup.moshi.JsonReader as MoshiJsonReader
import com.squareup.moshi.JsonWriter as MoshiJsonWriter

/**
 * An adapter written against Joshi's reader and writer. It is a Moshi adapter too, so Moshi uses it
 * inside other adapters, and `toJson(value): String` and `fromJson(json: String)` come with it.
 */
abstract class JsonAdapter<T> : MoshiJsonAdapter<T>() {

    abstract fun fromJson(reader: JsonReader): T?

    abstract fun toJson(writer: JsonWriter, value: T?)

    final override fun fromJson(reader: MoshiJsonReader): T? = fromJson(JsonReader(reader))

    final override fun toJson(writer: MoshiJsonWriter, value: T?) = toJson(JsonWriter(writer), value)
}

/** A Moshi adapter seen as a Joshi one. */
internal class MoshiBackedJsonAdapter<T>(private val delegate: MoshiJsonAdapter<T>) : JsonAdapter<T>() {

    override fun fromJson(reader: JsonReader): T? = delegate.fromJson(reader.delegate)

    override fun toJson(writer: JsonWriter, value: T?) = delegate.toJson(writer.delegate, value)

    override fun toString(): String = delegate.toString()
}
