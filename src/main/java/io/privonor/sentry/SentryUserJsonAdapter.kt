/*
 * Converts a SentryUser to and from a JSON object with optional "id" and "username" string keys,
 * using one String adapter for both. Reading never fails for a missing key: either one left out
 * becomes null, unknown keys are skipped, and an empty object yields a user with both fields null.
 * Writing always names both keys.
 */
package io.privonor.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SentryUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "username")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Capacity 32 is the exact length of the built name: 21 + 10 + 1.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SentryUser").append(')')
    }

    override fun fromJson(reader: JsonReader): SentryUser {
        var id: String? = null
        var username: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = this.nullableStringAdapter.fromJson(reader)
                1 -> username = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Needed because selectName leaves an unmatched name unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SentryUser(id = id, username = username)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SentryUser?
    ) {
        val value = value_ ?: throw NullPointerException(
            "value was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value.id)
        writer.name("username")
        this.nullableStringAdapter.toJson(writer, value.username)
        writer.endObject()
    }
}
