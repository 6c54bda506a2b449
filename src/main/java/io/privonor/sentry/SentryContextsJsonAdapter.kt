/*
 * Reads and writes SentryContexts as a JSON object with the keys device, os and app, handing each
 * value to the adapter Moshi supplies for that type. All three properties are required: fromJson
 * fails when a key is missing or its value is null. toJson always writes the three keys in that
 * order.
 */
package io.privonor.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SentryContextsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SentryContexts>() {
  /**
   * The index order here must match the 0, 1 and 2 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "device",
      "os",
      "app"
  )

  private val sentryDeviceContextAdapter: JsonAdapter<SentryDeviceContext> =
      moshi.adapter(SentryDeviceContext::class.java, emptySet(), "device")

  private val sentryOsContextAdapter: JsonAdapter<SentryOsContext> =
      moshi.adapter(SentryOsContext::class.java, emptySet(), "os")

  private val sentryAppContextAdapter: JsonAdapter<SentryAppContext> =
      moshi.adapter(SentryAppContext::class.java, emptySet(), "app")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter").append('(').append("SentryContexts").append(')')
  }

  override fun fromJson(reader: JsonReader): SentryContexts {
    var device: SentryDeviceContext? = null
    var os: SentryOsContext? = null
    var app: SentryAppContext? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null under a known key throws unexpectedNull at once, since none of the
        // three properties accepts null.
        0 -> device = sentryDeviceContextAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("device", "device", reader)
        1 -> os = sentryOsContextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os", "os",
            reader)
        2 -> app = sentryAppContextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app",
            "app", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local variable null, which throws missingProperty
    // here. If a key repeats, the last value read wins.
    return SentryContexts(
        device = device ?: throw Util.missingProperty("device", "device", reader),
        os = os ?: throw Util.missingProperty("os", "os", reader),
        app = app ?: throw Util.missingProperty("app", "app", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SentryContexts?) {
    // Null values must be wrapped with nullSafe() to be written.
    value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("device")
    sentryDeviceContextAdapter.toJson(writer, value.device)
    writer.name("os")
    sentryOsContextAdapter.toJson(writer, value.os)
    writer.name("app")
    sentryAppContextAdapter.toJson(writer, value.app)
    writer.endObject()
  }
}
