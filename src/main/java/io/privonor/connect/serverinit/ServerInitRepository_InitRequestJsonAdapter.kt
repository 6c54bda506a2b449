/*
 * Converts the server init request body to and from ServerInitRepository.InitRequest. Referrers,
 * DeviceType and ConnectionType are required. fromJson throws if any of them is an explicit null
 * inside the loop, or absent once the object ends. installerPackageName and installSourceInfo may
 * be null or missing. Each property has its own delegate adapter from Moshi, including a
 * parameterized List<ReferrerData> adapter. toJson writes the five keys in the same order as
 * options.
 */
package io.privonor.connect.serverinit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.privonor.connect.referrer.ReferrerData
import io.privonor.utils.ConnectionType
import io.privonor.utils.DeviceType
import io.privonor.utils.InstallSourceData

/**
 * GeneratedJsonAdapter(ServerInitRepository.InitRequest)
 */
internal class ServerInitRepository_InitRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ServerInitRepository.InitRequest>() {
  /**
   * The first three names are PascalCase and the last two are lower camel case; each must match
   * the JSON key exactly. Their order fixes the indices matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Referrers", "DeviceType",
      "ConnectionType", "installerPackageName", "installSourceInfo")

  /**
   * Built from a parameterized type, so each array element is decoded by the ReferrerData adapter
   * rather than as an untyped value.
   */
  private val referrersAdapter: JsonAdapter<List<ReferrerData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReferrerData::class.java),
      emptySet(),
      "referrers")

  private val deviceTypeAdapter: JsonAdapter<DeviceType?> =
      moshi.adapter(DeviceType::class.java, emptySet(), "deviceType")

  private val connectionTypeAdapter: JsonAdapter<ConnectionType?> =
      moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

  private val installerPackageNameAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "installerPackageName")

  private val installSourceInfoAdapter: JsonAdapter<InstallSourceData?> =
      moshi.adapter(InstallSourceData::class.java, emptySet(), "installSourceInfo")

  public override fun fromJson(reader: JsonReader): ServerInitRepository.InitRequest {
    var referrers: List<ReferrerData>? = null
    var deviceType: DeviceType? = null
    var connectionType: ConnectionType? = null
    var installerPackageName: String? = null
    var installSourceInfo: InstallSourceData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A Referrers key that is present with a null value fails here with an unexpected-null
        // error. This is separate from the missing-property error raised after the loop.
        0 -> referrers = referrersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("referrers",
            "Referrers", reader)
        1 -> deviceType = deviceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
            "DeviceType", reader)
        2 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType",
            "ConnectionType", reader)
        // No null check here: an explicit null and an absent key both leave installerPackageName
        // null, and the same holds for installSourceInfo.
        3 -> installerPackageName = installerPackageNameAdapter.fromJson(reader)
        4 -> installSourceInfo = installSourceInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missingProperty checks run in argument order. When several required keys are absent, the
    // error reports Referrers first, then DeviceType, then ConnectionType.
    return ServerInitRepository.InitRequest(
        referrers = referrers ?: throw Util.missingProperty("referrers", "Referrers", reader),
        deviceType = deviceType ?: throw Util.missingProperty("deviceType", "DeviceType", reader),
        connectionType = connectionType ?: throw Util.missingProperty("connectionType",
            "ConnectionType", reader),
        installerPackageName = installerPackageName,
        installSourceInfo = installSourceInfo,
    )
  }

  /**
   * A null InitRequest is refused with NullPointerException. Null installerPackageName or
   * installSourceInfo values are written through their adapters.
   */
  public override fun toJson(writer: JsonWriter, value_: ServerInitRepository.InitRequest?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Referrers")
    referrersAdapter.toJson(writer, value_.referrers)
    writer.name("DeviceType")
    deviceTypeAdapter.toJson(writer, value_.deviceType)
    writer.name("ConnectionType")
    connectionTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("installerPackageName")
    installerPackageNameAdapter.toJson(writer, value_.installerPackageName)
    writer.name("installSourceInfo")
    installSourceInfoAdapter.toJson(writer, value_.installSourceInfo)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(ServerInitRepository.InitRequest)"
}
