/*
 * Converts the registration-start response to and from JSON, and every one of its five keys is
 * required. Reading loops over the object and sends each recognised name to its typed adapter. It
 * keeps the results in nullable locals that double as "seen" flags, and hands the nested Options
 * object to the RequestOptions adapter that Moshi resolves. Once the object closes, any key still
 * unset raises a missing-property error before the response is built. Writing emits the five keys
 * in a fixed order.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RegistrationStartResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RegistrationStartResponse>() {
  private val jsonNames: JsonReader.Options =
      JsonReader.Options.of("IsAlreadyRegistered", "Options", "RewardsConnectUUID", "SdkAppName",
      "SessionUUID")

  /**
   * Looked up by the primitive boolean type. The result is held in a nullable local so that an
   * absent key can still be detected.
   */
  private val isAlreadyRegisteredAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isAlreadyRegistered")

  private val optionsAdapter: JsonAdapter<RequestOptions> =
      moshi.adapter(RequestOptions::class.java, emptySet(), "options")

  /**
   * One String adapter serves RewardsConnectUUID, SdkAppName and SessionUUID.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "rewardsConnectId")

  override fun fromJson(reader: JsonReader): RegistrationStartResponse {
    // Each local starts null and stays null until its key is read, which is how a missing key is
    // told apart after the loop.
    var isAlreadyRegistered: Boolean? = null
    var options_: RequestOptions? = null
    var rewardsConnectId: String? = null
    var sdkAppName: String? = null
    var sessionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(jsonNames)) {
      // An explicit JSON null for any of these keys throws straight away, naming both the Kotlin
      // property and the JSON key.
      0 -> isAlreadyRegistered = isAlreadyRegisteredAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isAlreadyRegistered", "IsAlreadyRegistered", reader)
      1 -> options_ = optionsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("options_", "Options", reader)
      2 -> rewardsConnectId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("rewardsConnectId", "RewardsConnectUUID", reader)
      3 -> sdkAppName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sdkAppName", "SdkAppName", reader)
      4 -> sessionId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sessionId", "SessionUUID", reader)
      -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, a body lacking SdkAppName reads without error but throws here for sdkAppName.
    // The checks run in parameter order, so the first missing key is the one reported.
    return RegistrationStartResponse(
        isAlreadyRegistered = isAlreadyRegistered ?:
            throw Util.missingProperty("isAlreadyRegistered", "IsAlreadyRegistered", reader),
        options = options_ ?: throw Util.missingProperty("options_", "Options", reader),
        rewardsConnectId = rewardsConnectId ?:
            throw Util.missingProperty("rewardsConnectId", "RewardsConnectUUID", reader),
        sdkAppName = sdkAppName ?: throw Util.missingProperty("sdkAppName", "SdkAppName", reader),
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "SessionUUID", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RegistrationStartResponse?) {
    if (null == value) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("IsAlreadyRegistered")
    isAlreadyRegisteredAdapter.toJson(writer, value.isAlreadyRegistered)
    writer.name("Options")
    optionsAdapter.toJson(writer, value.options)
    writer.name("RewardsConnectUUID")
    stringAdapter.toJson(writer, value.rewardsConnectId)
    writer.name("SdkAppName")
    stringAdapter.toJson(writer, value.sdkAppName)
    writer.name("SessionUUID")
    stringAdapter.toJson(writer, value.sessionId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RegistrationStartResponse)"
}
