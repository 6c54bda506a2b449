/*
 * Converts the SDK configuration JSON object to and from ServerInitRepository.Config, mapping ten
 * PascalCase keys onto properties that are all nullable Booleans or Strings. fromJson keeps one
 * local per property and fills whichever keys appear, in any order. It skips unknown keys and then
 * passes all ten values to the constructor. toJson writes the same ten keys in a fixed order. Only
 * two delegate adapters, one for Boolean and one for String, serve every property.
 */
package io.privonor.connect.serverinit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter(ServerInitRepository.Config)
 */
internal class ServerInitRepository_ConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ServerInitRepository.Config>() {
  /**
   * Each name's position is the index that selectName returns, so the when branches in fromJson
   * must follow the same order. Two JSON names differ from their properties:
   * LoginNotificationShowIcon feeds showNotificationIcon, and LoginNotificationIconURL feeds
   * notificationIconURL.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("EnableRewardsConnect",
      "DisableRewardsConnectOnboardingScreen", "PrimaryColor", "LoginNotificationShowIcon",
      "LoginNotificationIconURL", "EnableTimeTracking", "EnableMmpCollection", "EnableSDKMetrics",
      "EnableSDKLogs", "EnableForceSendLogsEscalation")

  /**
   * The Boolean is boxed, so a JSON null or a missing key stays null instead of becoming false.
   * This one adapter is shared by all eight Boolean properties, even though it is looked up under
   * the first one's name.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enableRewardsConnect")

  /**
   * Shared by primaryColor and notificationIconURL. A null value is passed through as null.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "primaryColor")

  public override fun fromJson(reader: JsonReader): ServerInitRepository.Config {
    var enableRewardsConnect: Boolean? = null
    var disableRewardsConnectOnboardingScreen: Boolean? = null
    var primaryColor: String? = null
    var showNotificationIcon: Boolean? = null
    var notificationIconURL: String? = null
    var enableTimeTracking: Boolean? = null
    var enableMmpCollection: Boolean? = null
    var enableSDKMetrics: Boolean? = null
    var enableSDKLogs: Boolean? = null
    var enableForceSendLogsEscalation: Boolean? = null
    // No key is required: each local starts null, and a repeated key overwrites the earlier value.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> enableRewardsConnect = booleanAdapter.fromJson(reader)
        1 -> disableRewardsConnectOnboardingScreen = booleanAdapter.fromJson(reader)
        2 -> primaryColor = stringAdapter.fromJson(reader)
        3 -> showNotificationIcon = booleanAdapter.fromJson(reader)
        4 -> notificationIconURL = stringAdapter.fromJson(reader)
        5 -> enableTimeTracking = booleanAdapter.fromJson(reader)
        6 -> enableMmpCollection = booleanAdapter.fromJson(reader)
        7 -> enableSDKMetrics = booleanAdapter.fromJson(reader)
        8 -> enableSDKLogs = booleanAdapter.fromJson(reader)
        9 -> enableForceSendLogsEscalation = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property is passed explicitly, so a key absent from the JSON yields null rather than
    // any constructor default.
    return ServerInitRepository.Config(
        enableRewardsConnect = enableRewardsConnect,
        disableRewardsConnectOnboardingScreen = disableRewardsConnectOnboardingScreen,
        primaryColor = primaryColor,
        showNotificationIcon = showNotificationIcon,
        notificationIconURL = notificationIconURL,
        enableTimeTracking = enableTimeTracking,
        enableMmpCollection = enableMmpCollection,
        enableSDKMetrics = enableSDKMetrics,
        enableSDKLogs = enableSDKLogs,
        enableForceSendLogsEscalation = enableForceSendLogsEscalation,
    )
  }

  /**
   * A null Config cannot be written by this adapter. Callers that need to write null wrap it with
   * nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value_: ServerInitRepository.Config?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are written through the delegate adapters as JSON null. Whether the key is
    // then emitted or dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("EnableRewardsConnect")
    booleanAdapter.toJson(writer, value_.enableRewardsConnect)
    writer.name("DisableRewardsConnectOnboardingScreen")
    booleanAdapter.toJson(writer, value_.disableRewardsConnectOnboardingScreen)
    writer.name("PrimaryColor")
    stringAdapter.toJson(writer, value_.primaryColor)
    writer.name("LoginNotificationShowIcon")
    booleanAdapter.toJson(writer, value_.showNotificationIcon)
    writer.name("LoginNotificationIconURL")
    stringAdapter.toJson(writer, value_.notificationIconURL)
    writer.name("EnableTimeTracking")
    booleanAdapter.toJson(writer, value_.enableTimeTracking)
    writer.name("EnableMmpCollection")
    booleanAdapter.toJson(writer, value_.enableMmpCollection)
    writer.name("EnableSDKMetrics")
    booleanAdapter.toJson(writer, value_.enableSDKMetrics)
    writer.name("EnableSDKLogs")
    booleanAdapter.toJson(writer, value_.enableSDKLogs)
    writer.name("EnableForceSendLogsEscalation")
    booleanAdapter.toJson(writer, value_.enableForceSendLogsEscalation)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(ServerInitRepository.Config)"
}
