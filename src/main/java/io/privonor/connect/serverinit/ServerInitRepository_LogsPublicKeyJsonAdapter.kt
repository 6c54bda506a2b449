/*
 * Converts a JSON object with Key and Algorithm fields to and from
 * ServerInitRepository.LogsPublicKey. Both properties are nullable strings handled by one shared
 * String adapter. fromJson accepts a missing or null value for either key, skips any other key,
 * and calls the constructor with whatever it found. toJson writes Key and then Algorithm.
 */
package io.privonor.connect.serverinit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter(ServerInitRepository.LogsPublicKey)
 */
internal class ServerInitRepository_LogsPublicKeyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ServerInitRepository.LogsPublicKey>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Key", "Algorithm")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "key")

  public override fun fromJson(reader: JsonReader): ServerInitRepository.LogsPublicKey {
    var key: String? = null
    var algorithm: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated Key overwrites the earlier value, and a repeated Algorithm does the same.
        0 -> key = stringAdapter.fromJson(reader)
        1 -> algorithm = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ServerInitRepository.LogsPublicKey(
        key = key,
        algorithm = algorithm,
    )
  }

  /**
   * A null LogsPublicKey is refused with NullPointerException. Wrapping this adapter with nullSafe
   * lets null be written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: ServerInitRepository.LogsPublicKey?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("Algorithm")
    stringAdapter.toJson(writer, value_.algorithm)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(ServerInitRepository.LogsPublicKey)"
}
