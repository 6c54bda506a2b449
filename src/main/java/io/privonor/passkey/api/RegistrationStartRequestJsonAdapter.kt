/*
 * Converts a registration-start request to and from JSON, reading all three keys as nullable
 * strings. Because RewardsConnectUUID has a constructor default, reading records in a bit mask
 * whether that key was seen. The mask then picks either the plain constructor or the reflective
 * one that applies the default. Writing always emits all three keys in declaration order.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RegistrationStartRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<RegistrationStartRequest>() {
  private val jsonNames: JsonReader.Options =
      JsonReader.Options.of("UserUUID", "ExternalUserID", "RewardsConnectUUID")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userId")

  /**
   * Holds the reflective constructor after the first lookup. It is volatile so other threads see
   * the stored value, and two concurrent first calls at worst each do the lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<RegistrationStartRequest>? = null

  override fun fromJson(reader: JsonReader): RegistrationStartRequest {
    var userId: String? = null
    var externalUserId: String? = null
    var rewardsConnectId: String? = null
    // All bits set means every defaulted parameter is still unset; bit 2 (value 4) stands for
    // rewardsConnectId, the third parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(jsonNames)) {
      0 -> userId = stringAdapter.fromJson(reader)
      1 -> externalUserId = stringAdapter.fromJson(reader)
      2 -> {
          rewardsConnectId = stringAdapter.fromJson(reader)
          // -5 is every bit except 4, so this clears the rewardsConnectId bit even when the value
          // read is null.
          mask0 = mask0 and -5
        }
      -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"UserUUID":"u","RewardsConnectUUID":null} leaves mask0 at -5 and builds directly
    // with a null id, while {"UserUUID":"u"} leaves it at -1 and falls through.
    if (mask0 == -5) {
      return RegistrationStartRequest(
          userId = userId,
          externalUserId = externalUserId,
          rewardsConnectId = rewardsConnectId
      )
    }
    // RewardsConnectUUID was absent: use the synthetic constructor that applies the default value
    val localConstructor = cachedConstructor
    val constructor: Constructor<RegistrationStartRequest>
    if (localConstructor == null) {
      // The parameter list mirrors the synthetic Kotlin constructor: the three fields, the int
      // mask, then the marker type. newInstance passes null for the marker.
      constructor = RegistrationStartRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      cachedConstructor = constructor
    } else {
      constructor = localConstructor
    }
    return constructor.newInstance(userId, externalUserId, rewardsConnectId, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: RegistrationStartRequest?) {
    if (null == value) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("UserUUID")
    stringAdapter.toJson(writer, value.userId)
    writer.name("ExternalUserID")
    stringAdapter.toJson(writer, value.externalUserId)
    writer.name("RewardsConnectUUID")
    stringAdapter.toJson(writer, value.rewardsConnectId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RegistrationStartRequest)"
}
