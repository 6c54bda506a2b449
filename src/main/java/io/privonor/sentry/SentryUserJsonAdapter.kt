package io.privonor.sentry

import io.privonor.foundation.StringFormatter
import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter

/**
 * Both fields are optional, so no key is required and an empty object reads as SentryUser(null,
 * null).
 */
class SentryUserJsonAdapter(
    joshi: Joshi
) : JsonAdapter<SentryUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "username")

    /**
     * This one nullable string adapter serves both id and username.
     */
    private val nullableStringAdapter: JsonAdapter<String> = joshi.adapter(String::class.java, "id")

    override fun toString(): String =
        StringFormatter.buildString(32, "GeneratedJsonAdapter(SentryUser)", "toString(...)")

    override fun fromJson(reader: JsonReader): SentryUser {
        var id: String? = null
        var username: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value.
                0 -> id = this.nullableStringAdapter.fromJson(reader)
                1 -> username = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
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
        // Both names are always written, even when their values are null.
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value.id)
        writer.name("username")
        this.nullableStringAdapter.toJson(writer, value.username)
        writer.endObject()
    }
}
