/*
 * Converts TrackingRepository.TrackingRequest to and from JSON. fromJson fills one nullable local
 * per key by option index. It rejects explicit nulls for EventName, EventAt and Params as soon as
 * they are read, and rejects any of them that is missing once the object closes. EventType may be
 * null or absent. toJson writes all four keys in a fixed order.
 */
package io.privonor.connect.tracking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TrackingRepository_TrackingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TrackingRepository.TrackingRequest>() {
    private val options = JsonReader.Options.of("EventName", "EventType", "EventAt", "Params")
    /**
     * This adapter serves both EventName and EventAt, while typeAdapter is a separate instance for
     * the nullable EventType.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * Types.newParameterizedType builds the Map<String, String> type, so Moshi can pick a map
     * adapter instead of one for a raw class.
     */
    private val paramsAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java),
        emptySet(),
        "params",
    )
    override fun fromJson(reader: JsonReader): TrackingRepository.TrackingRequest {
        reader.beginObject()
        var name: String? = null
        var type: String? = null
        var time: String? = null
        var params: Map<String, String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "EventName", reader)
                1 -> type = typeAdapter.fromJson(reader)
                // EventAt is read as a plain string and is not parsed as a date here.
                2 -> time = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("time", "EventAt", reader)
                // An empty object {} is accepted as empty params; only a JSON null or a missing
                // key fails.
                3 -> params = paramsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("params", "Params", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are checked only here; for example,
        // {"EventName":"open","EventAt":"t"} reaches this point and throws missingProperty for
        // params.
        return TrackingRepository.TrackingRequest(
            name = name ?: throw Util.missingProperty("name", "EventName", reader),
            type = type,
            time = time ?: throw Util.missingProperty("time", "EventAt", reader),
            params = params ?: throw Util.missingProperty("params", "Params", reader),
        )
    }

    /**
     * Throws on a null request instead of writing a JSON null. Key literals must match the options
     * spellings for output to read back.
     */
    override fun toJson(writer: JsonWriter, value: TrackingRepository.TrackingRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("EventName")
        stringAdapter.toJson(writer, value.name)
        writer.name("EventType")
        typeAdapter.toJson(writer, value.type)
        writer.name("EventAt")
        stringAdapter.toJson(writer, value.time)
        writer.name("Params")
        paramsAdapter.toJson(writer, value.params)
        writer.endObject()
    }

    /**
     * Gives a fixed label for the adapter in logs and debugging.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(TrackingRepository.TrackingRequest)"
}
