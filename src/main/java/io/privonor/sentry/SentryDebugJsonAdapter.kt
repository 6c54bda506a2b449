/*
 * Reads and writes SentryDebug as a JSON object with "sdk_info" and "images" keys, passing each
 * value to adapters taken from the Moshi instance at construction. fromJson takes keys in any
 * order and skips unknown ones. It builds the object only after endObject, so a missing key is
 * reported with the reader's path. toJson writes both keys in fixed order and rejects a null
 * value.
 */
package io.privonor.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.privonor.sentry.SentryDebug.ProguardImage
import io.privonor.sentry.SentryDebug.SdkInfo

public class SentryDebugJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SentryDebug>() {
  /**
   * selectName returns an index into this list, so the when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sdk_info", "images")

  private val sdkInfoAdapter: JsonAdapter<SdkInfo> = moshi.adapter<SdkInfo>(SdkInfo::class.java,
      emptySet(),
      "sdkInfo")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi resolves a list adapter backed by
   * the ProguardImage adapter.
   */
  private val listOfProguardImageAdapter: JsonAdapter<List<ProguardImage>> =
      moshi.adapter<List<ProguardImage>>(Types.newParameterizedType(List::class.java,
      ProguardImage::class.java), emptySet(), "images")

  /**
   * A capacity of 33 matches the built text: 21 + 11 + 1 characters.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SentryDebug").append(')')
    }

  override fun fromJson(reader: JsonReader): SentryDebug {
    var sdkInfo: SdkInfo? = null
    var images: List<ProguardImage>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. A key present with JSON null throws at once,
      // while an absent key throws after the loop.
      when (reader.selectName(options)) {
        0 -> {
            // sdkInfo was declared non-null, so fail if we read a null.
            sdkInfo = sdkInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkInfo",
                "sdk_info", reader)
          }
        1 -> {
            // images was declared non-null, so fail if we read a null.
            images = listOfProguardImageAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("images", "images", reader)
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // Absent keys are caught only here, once the whole object has been consumed.
    return SentryDebug(
        sdkInfo = sdkInfo ?: throw Util.missingProperty("sdkInfo", "sdk_info", reader),
        images = images ?: throw Util.missingProperty("images", "images", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: SentryDebug?) {
    // Callers that need to write null must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
      writer.name("sdk_info")
      sdkInfoAdapter.toJson(writer, value.sdkInfo)
      writer.name("images")
      listOfProguardImageAdapter.toJson(writer, value.images)
      writer.endObject()
  }
}
