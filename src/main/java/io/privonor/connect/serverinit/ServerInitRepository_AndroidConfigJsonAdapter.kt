/*
 * Converts a JSON object with the keys PlayIntegrityCloudProjectNumber and IntegritySignalConfig
 * to and from ServerInitRepository.AndroidConfig using Moshi. fromJson reads both keys through one
 * delegate adapter per property and records in a bitmask whether IntegritySignalConfig appeared.
 * If it did, the plain constructor is called. If not, a default-argument constructor is found by
 * reflection, cached in cachedConstructor and given the mask. toJson writes both keys in a fixed
 * order.
 */
package io.privonor.connect.serverinit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.privonor.connect.internal.config.IntegritySignalConfig
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter(ServerInitRepository.AndroidConfig)
 */
internal class ServerInitRepository_AndroidConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ServerInitRepository.AndroidConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("PlayIntegrityCloudProjectNumber",
      "IntegritySignalConfig")

  /**
   * The Long type is boxed, so a JSON null or an absent key leaves the project number null.
   */
  private val playIntegrityCloudProjectNumberAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "playIntegrityCloudProjectNumber")

  private val integritySignalConfigAdapter: JsonAdapter<IntegritySignalConfig> =
      moshi.adapter(IntegritySignalConfig::class.java, emptySet(), "integritySignalConfig")

  @Volatile
  private var cachedConstructor: Constructor<ServerInitRepository.AndroidConfig>? = null

  public override fun fromJson(reader: JsonReader): ServerInitRepository.AndroidConfig {
    var playIntegrityCloudProjectNumber: Long? = null
    var integritySignalConfig: IntegritySignalConfig? = null
    // All bits start set. A set bit tells the default-argument constructor to use that parameter's
    // default, and only bit 1, for IntegritySignalConfig, is ever cleared here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> playIntegrityCloudProjectNumber = playIntegrityCloudProjectNumberAdapter.fromJson(reader)
        1 -> {
          integritySignalConfig = integritySignalConfigAdapter.fromJson(reader)
          // Clears bit 1: -1 (0xffffffff) and 0xfffffffd gives 0xfffffffd, the exact value the
          // check after the loop tests for.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when IntegritySignalConfig was read. Otherwise mask0 is still -1 and the
    // default-argument path runs.
    if (mask0 == 0xfffffffd.toInt()) {
      return ServerInitRepository.AndroidConfig(
          playIntegrityCloudProjectNumber = playIntegrityCloudProjectNumber,
          integritySignalConfig = integritySignalConfig,
      )
    } else {
      // The parameter types are the two properties, then the Int mask, then Moshi's constructor
      // marker. The trailing null passed to newInstance fills the marker slot.
      val localConstructor: Constructor<ServerInitRepository.AndroidConfig> = this.cachedConstructor
          ?: ServerInitRepository.AndroidConfig::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          IntegritySignalConfig::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      return localConstructor.newInstance(playIntegrityCloudProjectNumber, integritySignalConfig,
          mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ServerInitRepository.AndroidConfig?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("PlayIntegrityCloudProjectNumber")
    playIntegrityCloudProjectNumberAdapter.toJson(writer, value_.playIntegrityCloudProjectNumber)
    writer.name("IntegritySignalConfig")
    integritySignalConfigAdapter.toJson(writer, value_.integritySignalConfig)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(ServerInitRepository.AndroidConfig)"
}
