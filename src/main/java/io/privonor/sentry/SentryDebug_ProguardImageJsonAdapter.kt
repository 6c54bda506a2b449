/*
 * Reads and writes SentryDebug.ProguardImage with "uuid" and "type" keys, using one String adapter
 * for both. fromJson records in mask0 whether "type" appeared. If it did, the ordinary constructor
 * runs. If not, a default-argument constructor is found by reflection, cached, and fills in
 * "proguard". uuid has no default and throws when absent or null.
 */
package io.privonor.sentry

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class SentryDebug_ProguardImageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SentryDebug.ProguardImage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(),
      "uuid")

  /**
   * Lazily cached. Concurrent first calls may each do the lookup and store equivalent
   * constructors.
   */
  @Volatile
  private var constructorRef: Constructor<SentryDebug.ProguardImage>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SentryDebug.ProguardImage").append(')')
    }

  override fun fromJson(reader: JsonReader): SentryDebug.ProguardImage {
    var uuid: String? = null
    var type: String? = null
    // Set bits mark constructor parameters that should take their default value, so -1 starts with
    // every parameter defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // uuid was declared non-null, so fail if we read a null.
            uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
                reader)
          }
        1 -> {
            // type was declared non-null, so fail if we read a null.
            type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            // Clears bit 1 (value 2) for type, the second parameter: -1 and -3 gives -3.
            mask0 = mask0 and -3
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // Here type was read, so no default is needed and the cast cannot fail.
    if (mask0 == -3) {
      @Suppress("UNCHECKED_CAST")
      return SentryDebug.ProguardImage(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        type = type as String
      )
    }
    // The signature is both fields, an int mask and the marker parameter that Kotlin adds to
    // constructors with default arguments.
    val constructorRef = this.constructorRef
        ?: SentryDebug.ProguardImage::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: with no "type" key, mask0 stays -1 and type is passed as null, so the constructor
    // substitutes "proguard".
    return constructorRef.newInstance(
        uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        type,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: SentryDebug.ProguardImage?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
      writer.name("uuid")
      stringAdapter.toJson(writer, value.uuid)
      writer.name("type")
      stringAdapter.toJson(writer, value.type)
      writer.endObject()
  }
}
