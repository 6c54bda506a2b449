/*
 * Reads and writes SDKLogRequest as a JSON object with two required string keys, Algorithm and
 * Data, using one string adapter for both; Data fills the logs property.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SDKLogRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SDKLogRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Algorithm", "Data")

    /**
     * This one adapter reads and writes both Algorithm and Data, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "algorithm")

    override fun fromJson(reader: JsonReader): SDKLogRequest {
        var algorithm: String? = null
        var logs: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> algorithm = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "algorithm",
                    "Algorithm",
                    reader
                )

                // Index 1 is the Data key, so errors for it name the JSON key Data and the
                // property logs.
                1 -> logs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "logs",
                    "Data",
                    reader
                )

                -1 -> {
                    // Unknown keys are dropped with their values, so
                    // {"Algorithm":"x","Data":"y","Extra":1} reads the same as the object without
                    // Extra.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null Algorithm fails in the loop and a missing one fails here, so a returned request
        // never holds a null field.
        return SDKLogRequest(
            algorithm = algorithm ?: throw Util.missingProperty("algorithm", "Algorithm", reader),
            logs = logs ?: throw Util.missingProperty("logs", "Data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SDKLogRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("Algorithm")
            stringAdapter.toJson(writer, value.algorithm)
            writer.name("Data")
            stringAdapter.toJson(writer, value.logs)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SDKLogRequest").append(')')
    }
}
