/*
 * Converts the server init response to and from ServerInitRepository.InitResponse. fromJson reads
 * nine keys and rejects both explicit nulls and absence for AdvertiserUserUUID, SDKConfig,
 * TelemetryConfig and AndroidConfig. It also records in mask0 whether RewardsConnectUUID and
 * IsRewardsConnect appeared. When both appeared, the primary constructor is called. Otherwise a
 * default-argument constructor, found by reflection once and cached, receives the mask so the
 * class's defaults fill the absent values. Nested objects are decoded by whatever adapters Moshi
 * supplies for their types, and toJson writes all nine keys in options order.
 */
package io.privonor.connect.serverinit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter(ServerInitRepository.InitResponse)
 */
internal class ServerInitRepository_InitResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ServerInitRepository.InitResponse>() {
  /**
   * The index order here drives the when in fromJson. The JSON key UserUUID maps to
   * monetizeUserUUID, and IsRewardsConnect maps to isRewardsConnectUser.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("SDKHash", "AdvertiserUserUUID",
      "UserUUID", "RewardsConnectUUID", "IsRewardsConnect", "SDKConfig", "TelemetryConfig",
      "Translations", "AndroidConfig")

  /**
   * One String adapter serves SDKHash, UserUUID and RewardsConnectUUID, all of which accept null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sdkHash")

  /**
   * Uses the same String type as stringAdapter but is kept separate for AdvertiserUserUUID. Nulls
   * for that key are rejected by the check in fromJson, not by this adapter.
   */
  private val advertiserUserUUIDAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "advertiserUserUUID")

  /**
   * The Boolean is boxed, so an explicit JSON null for IsRewardsConnect is kept as null.
   */
  private val isRewardsConnectUserAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRewardsConnectUser")

  private val sdkConfigAdapter: JsonAdapter<ServerInitRepository.Config?> =
      moshi.adapter(ServerInitRepository.Config::class.java, emptySet(), "sdkConfig")

  private val telemetryConfigAdapter: JsonAdapter<ServerInitRepository.TelemetryConfig?> =
      moshi.adapter(ServerInitRepository.TelemetryConfig::class.java, emptySet(), "telemetryConfig")

  private val translationsAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(),
      "translations")

  private val androidConfigAdapter: JsonAdapter<ServerInitRepository.AndroidConfig?> =
      moshi.adapter(ServerInitRepository.AndroidConfig::class.java, emptySet(), "androidConfig")

  @Volatile
  private var cachedConstructor: Constructor<ServerInitRepository.InitResponse>? = null

  public override fun fromJson(reader: JsonReader): ServerInitRepository.InitResponse {
    var sdkHash: String? = null
    var advertiserUserUUID: String? = null
    var monetizeUserUUID: String? = null
    var rewardsConnectUUID: String? = null
    var isRewardsConnectUser: Boolean? = null
    var sdkConfig: ServerInitRepository.Config? = null
    var telemetryConfig: ServerInitRepository.TelemetryConfig? = null
    var translations: Map<String, String>? = null
    var androidConfig: ServerInitRepository.AndroidConfig? = null
    // All 32 bits start set. Bits 3 and 4 match the fourth and fifth constructor parameters,
    // rewardsConnectUUID and isRewardsConnectUser. A bit left set tells the default-argument
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sdkHash = stringAdapter.fromJson(reader)
        1 -> advertiserUserUUID =
            advertiserUserUUIDAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("advertiserUserUUID", "AdvertiserUserUUID", reader)
        2 -> monetizeUserUUID = stringAdapter.fromJson(reader)
        3 -> {
          rewardsConnectUUID = stringAdapter.fromJson(reader)
          // Clears bit 3 (value 8), so 0xffffffff becomes 0xfffffff7. This happens even when the
          // JSON value is null, so an explicit null is kept rather than replaced by a default.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          isRewardsConnectUser = isRewardsConnectUserAdapter.fromJson(reader)
          // Clears bit 4 (value 16). With both keys present, 0xffffffff and 0xfffffff7 and
          // 0xffffffef gives 0xffffffe7.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        // An explicit null SDKConfig is an error here. A missing SDKConfig key is caught later by
        // missingProperty, and TelemetryConfig and AndroidConfig follow the same two-step rule.
        5 -> sdkConfig = sdkConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkConfig",
            "SDKConfig", reader)
        6 -> telemetryConfig = telemetryConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("telemetryConfig",
            "TelemetryConfig", reader)
        7 -> translations = translationsAdapter.fromJson(reader)
        8 -> androidConfig = androidConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("androidConfig",
            "AndroidConfig", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if only RewardsConnectUUID appeared, mask0 is 0xfffffff7, not 0xffffffe7. The
    // reflective branch then runs and isRewardsConnectUser takes its constructor default instead
    // of null.
    if (mask0 == 0xffffffe7.toInt()) {
      return ServerInitRepository.InitResponse(
          sdkHash = sdkHash,
          advertiserUserUUID = advertiserUserUUID ?: throw Util.missingProperty("advertiserUserUUID",
              "AdvertiserUserUUID", reader),
          monetizeUserUUID = monetizeUserUUID,
          rewardsConnectUUID = rewardsConnectUUID,
          isRewardsConnectUser = isRewardsConnectUser,
          sdkConfig = sdkConfig ?: throw Util.missingProperty("sdkConfig", "SDKConfig", reader),
          telemetryConfig = telemetryConfig ?: throw Util.missingProperty("telemetryConfig",
              "TelemetryConfig", reader),
          translations = translations,
          androidConfig = androidConfig ?: throw Util.missingProperty("androidConfig",
              "AndroidConfig", reader),
      )
    } else {
      // The parameter types must match the declared properties in order, followed by the Int mask
      // and Moshi's constructor marker. Map is given as the raw class because its type arguments
      // are erased.
      val localConstructor: Constructor<ServerInitRepository.InitResponse> = this.cachedConstructor
          ?: ServerInitRepository.InitResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          ServerInitRepository.Config::class.java, ServerInitRepository.TelemetryConfig::class.java,
          Map::class.java, ServerInitRepository.AndroidConfig::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor =
          it }
      // Required properties are still checked for absence while the argument list is built, so a
      // missing key throws before newInstance runs. The trailing null fills the marker parameter.
      return localConstructor.newInstance(sdkHash,
          advertiserUserUUID ?: throw Util.missingProperty("advertiserUserUUID",
              "AdvertiserUserUUID", reader), monetizeUserUUID, rewardsConnectUUID,
          isRewardsConnectUser, sdkConfig ?: throw Util.missingProperty("sdkConfig",
              "SDKConfig", reader), telemetryConfig ?: throw Util.missingProperty("telemetryConfig",
              "TelemetryConfig", reader), translations, androidConfig ?:
          throw Util.missingProperty("androidConfig", "AndroidConfig", reader), mask0, null)
    }
  }

  /**
   * A null InitResponse is refused with NullPointerException. Nested values are written by the
   * same delegate adapters that read them.
   */
  public override fun toJson(writer: JsonWriter, value_: ServerInitRepository.InitResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SDKHash")
    stringAdapter.toJson(writer, value_.sdkHash)
    writer.name("AdvertiserUserUUID")
    advertiserUserUUIDAdapter.toJson(writer, value_.advertiserUserUUID)
    writer.name("UserUUID")
    stringAdapter.toJson(writer, value_.monetizeUserUUID)
    writer.name("RewardsConnectUUID")
    stringAdapter.toJson(writer, value_.rewardsConnectUUID)
    writer.name("IsRewardsConnect")
    isRewardsConnectUserAdapter.toJson(writer, value_.isRewardsConnectUser)
    writer.name("SDKConfig")
    sdkConfigAdapter.toJson(writer, value_.sdkConfig)
    writer.name("TelemetryConfig")
    telemetryConfigAdapter.toJson(writer, value_.telemetryConfig)
    writer.name("Translations")
    translationsAdapter.toJson(writer, value_.translations)
    writer.name("AndroidConfig")
    androidConfigAdapter.toJson(writer, value_.androidConfig)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(ServerInitRepository.InitResponse)"
}
