/*
 * Converts an Extra to and from a JSON object with the keys SDKVersion, SessionID and duration.
 * fromJson reads the keys in any order into nullable locals and requires only SessionID, so
 * {"SessionID":"s1"} yields null sdkVersion and null duration. toJson emits all three keys in the
 * fixed order SDKVersion, SessionID, duration.
 */
package io.privonor.connect.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserEventRepository_ExtraJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<`UserEventRepository$Extra`>() {
  /**
   * The position of each name here is the index selectName returns, matching the when branches 0,
   * 1 and 2. Names not listed give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("SDKVersion", "SessionID",
      "duration")

  private val sdkVersionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(),
      "sdkVersion")

  private val sessionIDAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(),
      "sessionID")

  /**
   * Uses the boxed Long type so that a JSON null decodes to null instead of failing as a
   * primitive.
   */
  private val durationAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(),
      "duration")

  override fun fromJson(reader: JsonReader): `UserEventRepository$Extra` {
    var sdkVersion: String? = null
    var sessionID: String? = null
    var duration: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sdkVersion = sdkVersionAdapter.fromJson(reader)
        1 -> sessionID = sessionIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionID",
            "SessionID", reader)

        2 -> duration = durationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // SessionID is checked only after endObject, so an object without it fails only after the
    // whole object has been consumed.
    return `UserEventRepository$Extra`(
        sdkVersion = sdkVersion,
        sessionID = sessionID ?: throw Util.missingProperty("sessionID", "SessionID", reader),
        duration = duration,
    )
  }

  override fun toJson(writer: JsonWriter, value_: `UserEventRepository$Extra`?) {
    if (value_ == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("SDKVersion")
    sdkVersionAdapter.toJson(writer, value_.sdkVersion)
    writer.name("SessionID")
    sessionIDAdapter.toJson(writer, value_.sessionID)
    writer.name("duration")
    durationAdapter.toJson(writer, value_.duration)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserEventRepository.Extra)"
}
