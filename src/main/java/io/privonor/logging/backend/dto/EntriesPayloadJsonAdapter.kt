/*
 * Converts EntriesPayload to and from a JSON object whose single required key, Entries, holds an
 * array of Entry objects, read and written through a list adapter that Moshi builds for List of
 * Entry.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EntriesPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EntriesPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Entries")

    /**
     * The parameterized type makes Moshi return one adapter for the whole array rather than for a
     * single Entry.
     */
    private val entriesAdapter: JsonAdapter<List<Entry>> =
        moshi.adapter<List<Entry>>(
            Types.newParameterizedType(
                List::class.java,
                Entry::class.java
            ),
            emptySet(),
            "entries"
        )

    override fun fromJson(reader: JsonReader): EntriesPayload {
        var entries: List<Entry>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is Entries; any other key gives -1 and is skipped with its value, and a null
            // Entries value throws at once.
            when (reader.selectName(options)) {
                0 ->
                    entries = entriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "entries",
                        "Entries",
                        reader
                    )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without Entries, such as {}, fails here with missingProperty instead of giving
        // an empty list.
        return EntriesPayload(entries = entries ?: throw Util.missingProperty("entries", "Entries", reader))
    }

    override fun toJson(writer: JsonWriter, value: EntriesPayload?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("Entries")
            entriesAdapter.toJson(writer, value.entries)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("EntriesPayload").append(')')
    }
}
