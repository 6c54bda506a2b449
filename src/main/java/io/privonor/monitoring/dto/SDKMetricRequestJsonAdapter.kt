/*
 * Converts one SDKMetricRequest to and from a JSON object with keys Labels, IsError, Name and
 * Duration. Each field uses its own adapter from moshi, and the nested Label object goes through
 * the adapter moshi returns for Label. Reading accepts keys in any order and skips unknown ones,
 * then demands all four. Writing emits them in the fixed order of the options.
 */
package io.privonor.monitoring.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SDKMetricRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SDKMetricRequest>() {
  /**
   * The position of each name is the index selectName returns, matching the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Labels", "IsError", "Name", "Duration")

  private val labelAdapter: JsonAdapter<Label> = moshi.adapter(Label::class.java,
      emptySet(),
      "labels")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(),
      "isError")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(),
      "metricName")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(),
      "duration")

  public override fun fromJson(reader: JsonReader): SDKMetricRequest {
    var labels: Label? = null
    var isError: Boolean? = null
    var metricName: String? = null
    var duration: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> labels = labelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labels", "Labels",
            reader)
        // Because the locals start as null, a false IsError or a zero Duration still counts as
        // present; only a literal JSON null or an absent key fails.
        1 -> isError = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isError",
            "IsError", reader)
        2 -> metricName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metricName",
            "Name", reader)
        3 -> duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "Duration", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If several keys are missing, the exception names the first in the order labels, isError,
    // metricName, duration.
    return SDKMetricRequest(
        labels = labels ?: throw Util.missingProperty("labels", "Labels", reader),
        isError = isError ?: throw Util.missingProperty("isError", "IsError", reader),
        metricName = metricName ?: throw Util.missingProperty("metricName", "Name", reader),
        duration = duration ?: throw Util.missingProperty("duration", "Duration", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: SDKMetricRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Labels")
    labelAdapter.toJson(writer, value.labels)
    writer.name("IsError")
    booleanAdapter.toJson(writer, value.isError)
    writer.name("Name")
    stringAdapter.toJson(writer, value.metricName)
    writer.name("Duration")
    longAdapter.toJson(writer, value.duration)
    writer.endObject()
  }

  /**
   * 38 equals 21 characters of prefix plus 16 for the type name plus 1 for the bracket.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SDKMetricRequest").append(')') }
}
