/*
 * Reads and writes BatchSDKLogsRequest as a JSON object with the keys Metadata and Logs,
 * delegating each value to the adapter Moshi returns for its type. Both keys are required on read
 * and both are always written.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BatchSDKLogsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BatchSDKLogsRequest>() {
    /**
     * Order matters: selectName gives the position of a matched key, 0 for Metadata and 1 for
     * Logs, and the when in fromJson relies on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Metadata", "Logs")

    private val metadataAdapter: JsonAdapter<SDKMetaDataRequest> =
        moshi.adapter<SDKMetaDataRequest>(SDKMetaDataRequest::class.java, emptySet(), "metadata")

    private val logsAdapter: JsonAdapter<SDKLogRequest> =
        moshi.adapter<SDKLogRequest>(SDKLogRequest::class.java, emptySet(), "logs")

    override fun fromJson(reader: JsonReader): BatchSDKLogsRequest {
        var metadata: SDKMetaDataRequest? = null
        var logs: SDKLogRequest? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so of two Metadata entries the last
            // wins; a key not in options gives -1 and is skipped with its value, so an extra
            // Version field is ignored.
            when (reader.selectName(options)) {
                0 -> metadata = metadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "metadata",
                    "Metadata",
                    reader
                )

                1 -> logs = logsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "logs",
                    "Logs",
                    reader
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty here, while a key present with a JSON
        // null already threw unexpectedNull inside the loop.
        return BatchSDKLogsRequest(
            metadata = metadata ?: throw Util.missingProperty("metadata", "Metadata", reader),
            logs = logs ?: throw Util.missingProperty("logs", "Logs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BatchSDKLogsRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("Metadata")
            metadataAdapter.toJson(writer, value.metadata)
            writer.name("Logs")
            logsAdapter.toJson(writer, value.logs)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("BatchSDKLogsRequest").append(')')
    }
}
