/*
 * Reads and writes a Label as a flat JSON object of five string fields. fromJson collects each
 * field into a nullable local while scanning keys in any order, then builds the Label only after
 * the object closes. toJson writes the fields in a fixed order. One string adapter from moshi
 * serves all five fields.
 */
package io.privonor.monitoring.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LabelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Label>() {
  /**
   * Positions here are the selectName results 0 to 4 used by fromJson, so reordering these names
   * requires reordering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("SDKHash",
      "Wrapper",
      "SDKVersion",
      "OSVersion",
      "Platform")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(),
      "sdkHash")

  public override fun fromJson(reader: JsonReader): Label {
    var sdkHash: String? = null
    var wrapper: String? = null
    var sdkVersion: String? = null
    var osVersion: String? = null
    var platform: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with a JSON null throws unexpectedNull immediately; a repeated key simply
        // overwrites the earlier value.
        0 -> sdkHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkHash",
            "SDKHash", reader)
        1 -> wrapper = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wrapper",
            "Wrapper", reader)
        2 -> sdkVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkVersion",
            "SDKVersion", reader)
        3 -> osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion",
            "OSVersion", reader)
        4 -> platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
            "Platform", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any of the five keys absent from the input makes missingProperty throw, naming the first
    // missing one in this order.
    return Label(
        sdkHash = sdkHash ?: throw Util.missingProperty("sdkHash", "SDKHash", reader),
        wrapper = wrapper ?: throw Util.missingProperty("wrapper", "Wrapper", reader),
        sdkVersion = sdkVersion ?: throw Util.missingProperty("sdkVersion", "SDKVersion", reader),
        osVersion = osVersion ?: throw Util.missingProperty("osVersion", "OSVersion", reader),
        platform = platform ?: throw Util.missingProperty("platform", "Platform", reader)
    )
  }

  /**
   * Output always contains all five keys, since every Label field is non-null.
   */
  public override fun toJson(writer: JsonWriter, value: Label?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SDKHash")
    stringAdapter.toJson(writer, value.sdkHash)
    writer.name("Wrapper")
    stringAdapter.toJson(writer, value.wrapper)
    writer.name("SDKVersion")
    stringAdapter.toJson(writer, value.sdkVersion)
    writer.name("OSVersion")
    stringAdapter.toJson(writer, value.osVersion)
    writer.name("Platform")
    stringAdapter.toJson(writer, value.platform)
    writer.endObject()
  }

  /**
   * 27 is the exact result length: 21 for the prefix, 5 for "Label" and 1 for the bracket.
   */
  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Label").append(')') }
}
