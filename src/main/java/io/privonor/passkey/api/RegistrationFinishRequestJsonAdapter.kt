/*
 * Converts a registration-finish request to and from a JSON object keyed by RewardsConnectUUID,
 * SessionUUID, WebauthnRequest and UserUUID. Reading walks the object once, matches each name
 * against a fixed option list and stores each value in a local. Only after the object closes are
 * the locals checked and the request built, so the keys may come in any order. Writing emits the
 * four keys in a fixed order.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.privonor.utils.moshi.RawJson

internal class RegistrationFinishRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<RegistrationFinishRequest>() {
  /**
   * Index order here must match the branches in fromJson: 0 is RewardsConnectUUID, 1 SessionUUID,
   * 2 WebauthnRequest and 3 UserUUID.
   */
  private val jsonNames: JsonReader.Options =
      JsonReader.Options.of("RewardsConnectUUID", "SessionUUID", "WebauthnRequest", "UserUUID")

  /**
   * This String adapter also reads and writes SessionUUID, since both values are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(),
      "rewardsConnectId")

  private val registrationResponseJsonAdapter: JsonAdapter<RawJson> =
      moshi.adapter(RawJson::class.java, emptySet(), "registrationResponseJson")

  private val userIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userId")

  override fun fromJson(reader: JsonReader): RegistrationFinishRequest {
    var rewardsConnectId: String? = null
    var sessionId: String? = null
    var registrationResponseJson: RawJson? = null
    var userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in jsonNames, and such pairs are skipped whole, so
      // extra fields don't fail the read.
      when (reader.selectName(jsonNames)) {
      // An explicit JSON null for a required key throws at once, while an absent key is only
      // caught after the loop.
      0 -> rewardsConnectId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("rewardsConnectId", "RewardsConnectUUID", reader)
      1 -> sessionId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sessionId", "SessionUUID", reader)
      2 -> registrationResponseJson = registrationResponseJsonAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("registrationResponseJson", "WebauthnRequest", reader)
      // UserUUID is optional: a null or missing value leaves userId null without any error.
      3 -> userId = userIdAdapter.fromJson(reader)
      -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RegistrationFinishRequest(
        rewardsConnectId = rewardsConnectId ?: throw Util.missingProperty("rewardsConnectId",
            "RewardsConnectUUID", reader),
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "SessionUUID", reader),
        registrationResponseJson = registrationResponseJson ?:
            throw Util.missingProperty("registrationResponseJson", "WebauthnRequest", reader),
        userId = userId
    )
  }

  override fun toJson(writer: JsonWriter, value: RegistrationFinishRequest?) {
    if (null == value) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("RewardsConnectUUID")
    stringAdapter.toJson(writer, value.rewardsConnectId)
    writer.name("SessionUUID")
    stringAdapter.toJson(writer, value.sessionId)
    writer.name("WebauthnRequest")
    registrationResponseJsonAdapter.toJson(writer, value.registrationResponseJson)
    writer.name("UserUUID")
    userIdAdapter.toJson(writer, value.userId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RegistrationFinishRequest)"
}
