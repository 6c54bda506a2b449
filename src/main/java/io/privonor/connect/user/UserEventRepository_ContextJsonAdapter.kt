/*
 * Converts a Context to and from a JSON object keyed AppId and ErrorMessage. fromJson reads the
 * keys in any order into locals and builds the object only after the JSON object ends. toJson
 * writes both keys in a fixed order. The options table and both adapters are built once per
 * adapter instance and reused by every call.
 */
package io.privonor.connect.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserEventRepository_ContextJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<`UserEventRepository$Context`>() {
  private val options: JsonReader.Options = JsonReader.Options.of("AppId", "ErrorMessage")

  private val appIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appId")

  private val errorMessageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(),
      "errorMessage")

  override fun fromJson(reader: JsonReader): `UserEventRepository$Context` {
    var appId: String? = null
    var errorMessage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for AppId throws here, while an absent AppId is caught only after
        // the loop. A repeated key overwrites the earlier value.
        0 -> appId = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "AppId",
            reader)

        // ErrorMessage may be null or absent, and both cases leave it null.
        1 -> errorMessage = errorMessageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return `UserEventRepository$Context`(
        appId = appId ?: throw Util.missingProperty("appId", "AppId", reader),
        errorMessage = errorMessage,
    )
  }

  override fun toJson(writer: JsonWriter, value_: `UserEventRepository$Context`?) {
    if (value_ == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("AppId")
    appIdAdapter.toJson(writer, value_.appId)
    writer.name("ErrorMessage")
    errorMessageAdapter.toJson(writer, value_.errorMessage)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserEventRepository.Context)"
}
