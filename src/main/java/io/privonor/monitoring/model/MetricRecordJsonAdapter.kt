/*
 * Converts MetricRecord to and from a JSON object keyed id, name, durationNanos, isError and
 * timestamp. Reading stores each recognised value in a nullable local and builds the record only
 * after the object closes, so key order in the input does not matter. Writing always emits all
 * five keys in one fixed order. Values themselves go through adapters taken from the given Moshi.
 */
package io.privonor.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.privonor.utils.Time

internal class MetricRecordJsonAdapter(moshi: Moshi) : JsonAdapter<MetricRecord>() {

        /**
         * A key's position in this list is what selectName returns below, so the order must match
         * the when branches 0 to 4.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "durationNanos", "isError", "timestamp")

        /**
         * This adapter serves both id and name. The last argument is the property name used in
         * error messages.
         */
        private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

        private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "durationNanos")

        private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isError")

        private val timeAdapter: JsonAdapter<Time> = moshi.adapter<Time>(Time::class.java, emptySet(), "timestamp")

        override fun fromJson(reader: JsonReader): MetricRecord {
            reader.beginObject()

            var id: String? = null
            var name: String? = null
            var durationNanos: Long? = null
            var isError: Boolean? = null
            var timestamp: Time? = null

            while (reader.hasNext()) {
                // A key seen twice overwrites the earlier value. An explicit JSON null for a known
                // key throws at once instead of being stored.
                when (reader.selectName(options)) {
                    -1 -> {
                        // A result of -1 means the key is not in options, so its name and value
                        // are skipped and unknown keys are ignored.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    2 -> durationNanos = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationNanos", "durationNanos", reader)
                    3 -> isError = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isError", "isError", reader)
                    4 -> timestamp = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                }
            }

            reader.endObject()

            // A key that never appeared leaves its local null, which throws a missing-property
            // error naming that key.
            return MetricRecord(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                durationNanos = durationNanos ?: throw Util.missingProperty("durationNanos", "durationNanos", reader),
                isError = isError ?: throw Util.missingProperty("isError", "isError", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
            )
        }

        override fun toJson(writer: JsonWriter, value: MetricRecord?) {
            val instance = value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

            writer.beginObject()

            writer.name("id")
            stringAdapter.toJson(writer, instance.id)
            writer.name("name")
            stringAdapter.toJson(writer, instance.name)
            writer.name("durationNanos")
            longAdapter.toJson(writer, instance.durationNanos)
            writer.name("isError")
            booleanAdapter.toJson(writer, instance.isError)
            writer.name("timestamp")
            timeAdapter.toJson(writer, instance.timestamp)

            writer.endObject()

        }

        /**
         * 34 is the exact length of the text: 21 for the prefix, 12 for MetricRecord and 1 for the
         * closing bracket.
         */
        override fun toString(): String =
            buildString(34) { append("GeneratedJsonAdapter(").append("MetricRecord").append(')') }
}
