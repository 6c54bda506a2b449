/*
 * Reads and writes SentrySdk JSON with Moshi. fromJson records in a bitmask which of the two keys
 * were present. When both arrive, it calls the normal constructor. Otherwise it calls the
 * synthetic defaults constructor through reflection, so the data class defaults fill the missing
 * keys. That constructor is looked up once and cached in a volatile field. toJson always writes
 * name and then version, and throws on a null value.
 */
package io.privonor.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class SentrySdkJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SentrySdk>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<SentrySdk>? = null

  override fun fromJson(reader: JsonReader): SentrySdk {
    var name: String? = null
    var version: String? = null
    // The mask starts as all ones. Reading name clears bit 0 and reading version clears bit 1. Any
    // bit still set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("name",
              "name", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // version
          version = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("version",
              "version", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with the two low bits cleared, meaning both keys were read. If only name is
    // present, the mask is 0xfffffffe and the reflective branch supplies the default version.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SentrySdk(
          name = name as String,
          version = version as String
      )
    } else {
      // The constructor is resolved on first use and reused afterwards. Concurrent first calls may
      // each resolve it, and the last write is kept.
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
        constructorRef = SentrySdk::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType,
            com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
      }
      // A missing field is passed as null next to its set mask bit. The trailing null fills the
      // constructor-marker parameter.
      return constructorRef.newInstance(name, version, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: SentrySdk?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(")
      append(SentrySdk::class.java.simpleName)
      append(')')
    }
}
