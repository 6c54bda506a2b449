/*
 * Converts a batch of metric requests to and from a JSON object with one "Requests" array,
 * delegating each element to the adapter that moshi supplies for SDKMetricRequest. Reading
 * tolerates extra keys but rejects a null or absent array.
 */
package io.privonor.monitoring.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class BatchSDKMetricRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BatchSDKMetricRequest>() {
  /**
   * Index 0 returned by selectName refers to this single key, which must match "Requests" in exact
   * spelling.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Requests")

  private val listOfSDKMetricRequestAdapter: JsonAdapter<List<SDKMetricRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SDKMetricRequest::class.java), emptySet(), "requests")

  public override fun fromJson(reader: JsonReader): BatchSDKMetricRequest {
    var requests: List<SDKMetricRequest>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once, while an absent key is only detected after the object
        // closes; if the key repeats, the last array wins.
        0 -> requests = listOfSDKMetricRequestAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requests", "Requests", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BatchSDKMetricRequest(
        requests = requests ?: throw Util.missingProperty("requests", "Requests", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: BatchSDKMetricRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Requests")
    listOfSDKMetricRequestAdapter.toJson(writer, value.requests)
    writer.endObject()
  }

  /**
   * Capacity 43 is the exact length of the result: 21 characters for the prefix, 21 for the type
   * name and 1 for the bracket.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BatchSDKMetricRequest").append(')') }
}
