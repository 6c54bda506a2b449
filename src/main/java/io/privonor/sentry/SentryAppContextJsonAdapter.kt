/*
 * Reads and writes SentryAppContext as a JSON object with seven keys, each holding a string or
 * null. fromJson records in a bit mask which keys it saw. When all seven arrived it calls the
 * plain constructor; otherwise it calls a reflected constructor that takes the mask, so unseen
 * properties get their declared defaults. toJson always writes all seven keys and writes JSON null
 * for null values. All values go through one shared nullable String adapter.
 */
package io.privonor.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SentryAppContextJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SentryAppContext>() {
  /**
   * Cached after the first lookup. It is volatile so a constructor found on one thread is visible
   * to others; two threads racing here only repeat the reflection.
   */
  @Volatile
  private var constructorRef: Constructor<SentryAppContext>? = null

  /**
   * The position of each name is the index selectName returns, so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "app_start_time",
      "device_app_hash",
      "build_type",
      "app_identifier",
      "app_name",
      "app_version",
      "app_build"
  )

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "appStartTime")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter").append('(').append("SentryAppContext").append(')')
  }

  override fun fromJson(reader: JsonReader): SentryAppContext {
    var appStartTime: String? = null
    var deviceAppHash: String? = null
    var buildType: String? = null
    var appIdentifier: String? = null
    var appName: String? = null
    var appVersion: String? = null
    var appBuild: String? = null
    // Starts with every bit set, and reading the key at options index i clears bit i, so a bit
    // still set marks a property left to its default. For example, reading only app_name clears
    // bit 4 (0x10) and leaves 0xFFFFFFEF.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          appStartTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          deviceAppHash = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          buildType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          appIdentifier = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          appName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          appVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          appBuild = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          // Names not in options are skipped together with their values, so unknown keys are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All seven properties were present, so no defaults are needed.
    if (mask0 == 0xffffff80.toInt()) {
      return SentryAppContext(
          appStartTime = appStartTime,
          deviceAppHash = deviceAppHash,
          buildType = buildType,
          appIdentifier = appIdentifier,
          appName = appName,
          appVersion = appVersion,
          appBuild = appBuild
      )
    }
    var localConstructor: Constructor<SentryAppContext>? = constructorRef
    if (localConstructor == null) {
      // Looks up Kotlin's default-arguments constructor, whose parameters are the seven strings,
      // then the int mask, then a marker parameter.
      localConstructor =
          SentryAppContext::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // The mask tells the constructor which properties to fill with defaults. The trailing null
    // fills the marker parameter.
    return localConstructor.newInstance(
        appStartTime,
        deviceAppHash,
        buildType,
        appIdentifier,
        appName,
        appVersion,
        appBuild,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: SentryAppContext?) {
    // A null value is rejected rather than written as JSON null, so callers must wrap the adapter
    // with nullSafe() to allow it.
    value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("app_start_time")
    nullableStringAdapter.toJson(writer, value.appStartTime)
    writer.name("device_app_hash")
    nullableStringAdapter.toJson(writer, value.deviceAppHash)
    writer.name("build_type")
    nullableStringAdapter.toJson(writer, value.buildType)
    writer.name("app_identifier")
    nullableStringAdapter.toJson(writer, value.appIdentifier)
    writer.name("app_name")
    nullableStringAdapter.toJson(writer, value.appName)
    writer.name("app_version")
    nullableStringAdapter.toJson(writer, value.appVersion)
    writer.name("app_build")
    nullableStringAdapter.toJson(writer, value.appBuild)
    writer.endObject()
  }
}
