/*
 * Reads and writes SentryDebug.SdkInfo as an object with "sdk_name" and three version keys, using
 * one String adapter and one Int adapter. fromJson takes keys in any order, skips unknown ones and
 * records in mask0 whether sdk_name appeared. If it did, the ordinary constructor runs. If not, a
 * default-argument constructor is found by reflection, cached, and fills in "android". The three
 * version numbers have no default and throw when absent or null, on either path.
 */
package io.privonor.sentry

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class SentryDebug_SdkInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SentryDebug.SdkInfo>() {
  /**
   * selectName returns these indices 0 to 3, so the when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sdk_name", "version_major",
      "version_minor", "version_patchlevel")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(),
      "sdkName")

  /**
   * This single Int adapter serves all three version fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(),
      "versionMajor")

  /**
   * Lazily cached. Concurrent first calls may each do the lookup and store equivalent
   * constructors.
   */
  @Volatile
  private var constructorRef: Constructor<SentryDebug.SdkInfo>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SentryDebug.SdkInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): SentryDebug.SdkInfo {
    var sdkName: String? = null
    var versionMajor: Int? = null
    var versionMinor: Int? = null
    var versionPatchLevel: Int? = null
    // Set bits mark parameters that should take their default. -1 leaves every one defaulted until
    // a key clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // sdkName was declared non-null, so fail if we read a null.
            sdkName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkName",
                "sdk_name", reader)
            // Clears bit 0 for sdkName, the first parameter: -1 and -2 gives -2.
            mask0 = mask0 and -2
          }
        1 -> {
            // versionMajor was declared non-null, so fail if we read a null.
            versionMajor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionMajor",
                "version_major", reader)
          }
        2 -> {
            // versionMinor was declared non-null, so fail if we read a null.
            versionMinor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionMinor",
                "version_minor", reader)
          }
        3 -> {
            // versionPatchLevel was declared non-null, so fail if we read a null.
            versionPatchLevel = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("versionPatchLevel", "version_patchlevel", reader)
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // -2 means sdk_name was read, so the ordinary constructor runs and the cast cannot fail. The
    // version fields are still checked for absence.
    if (mask0 == -2) {
      @Suppress("UNCHECKED_CAST")
      return SentryDebug.SdkInfo(
        sdkName = sdkName as String,
        versionMajor = versionMajor ?: throw Util.missingProperty("versionMajor", "version_major",
            reader),
        versionMinor = versionMinor ?: throw Util.missingProperty("versionMinor", "version_minor",
            reader),
        versionPatchLevel = versionPatchLevel ?: throw
            Util.missingProperty("versionPatchLevel", "version_patchlevel", reader)
      )
    }
    // The signature is sdkName, three version ints, the int mask and the marker that Kotlin adds
    // to constructors with default arguments.
    val constructorRef = this.constructorRef
        ?: SentryDebug.SdkInfo::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: {"version_major":2,"version_minor":1,"version_patchlevel":0} leaves mask0 at -1 and
    // sdkName null, giving SdkInfo("android", 2, 1, 0). A missing version key throws while the
    // arguments are evaluated, before newInstance runs.
    return constructorRef.newInstance(
        sdkName,
        versionMajor ?: throw Util.missingProperty("versionMajor", "version_major", reader),
        versionMinor ?: throw Util.missingProperty("versionMinor", "version_minor", reader),
        versionPatchLevel ?: throw Util.missingProperty("versionPatchLevel", "version_patchlevel",
            reader),
        mask0,
        null
    )
  }

  /**
   * All four keys are always written, including sdk_name when it equals the default.
   */
  override fun toJson(writer: JsonWriter, value: SentryDebug.SdkInfo?) {
    // Callers that need to write null must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
      writer.name("sdk_name")
      stringAdapter.toJson(writer, value.sdkName)
      writer.name("version_major")
      intAdapter.toJson(writer, value.versionMajor)
      writer.name("version_minor")
      intAdapter.toJson(writer, value.versionMinor)
      writer.name("version_patchlevel")
      intAdapter.toJson(writer, value.versionPatchLevel)
      writer.endObject()
  }
}
