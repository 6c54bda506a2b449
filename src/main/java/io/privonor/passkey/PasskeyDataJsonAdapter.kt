/*
 * Converts PasskeyData to and from a JSON object with a single uuid key. The string itself goes
 * through the adapter that the given Moshi returns for String, and any other keys in the input are
 * skipped.
 */
package io.privonor.passkey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PasskeyDataJsonAdapter(moshi: Moshi) : JsonAdapter<PasskeyData>() {
        private val options: JsonReader.Options = JsonReader.Options.of("uuid")
        private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "uuid")

        override fun fromJson(reader: JsonReader): PasskeyData {
            reader.beginObject()

            var uuid: String? = null

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                    // An explicit null throws at once. A repeated uuid key keeps the last value.
                    0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                }
            }

            reader.endObject()

            // If no uuid key appeared, the local is still null and a missing-property error is
            // thrown.
            return PasskeyData(uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader))
        }

        override fun toJson(writer: JsonWriter, value: PasskeyData?) {
            // A null value cannot be written directly, and the message points callers to the
            // nullSafe wrapper.
            val instance = value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

            writer.beginObject()

            writer.name("uuid")
            stringAdapter.toJson(writer, instance.uuid)

            writer.endObject()

        }

        /**
         * 33 is the exact text length: 21 for the prefix, 11 for PasskeyData and 1 for the
         * bracket.
         */
        override fun toString(): String =
            buildString(33) { append("GeneratedJsonAdapter(").append("PasskeyData").append(')') }
}
