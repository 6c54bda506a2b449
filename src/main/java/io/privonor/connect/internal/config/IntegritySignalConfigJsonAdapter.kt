/*
 * Converts IntegritySignalConfig to and from JSON objects under the capitalized key names.
 * fromJson reads the object one key at a time, matches each name against options, decodes the
 * value with one of four shared delegate adapters, and clears one bit in a mask for each key it
 * sees. If every key was seen it calls the primary constructor; otherwise it calls the Kotlin
 * default-arguments constructor, which is found once by reflection and then cached. toJson writes
 * all eleven keys in a fixed order.
 */
package io.privonor.connect.internal.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class IntegritySignalConfigJsonAdapter(moshi: Moshi) : JsonAdapter<IntegritySignalConfig>() {
  /**
   * Holds the default-arguments constructor, filled on the first decode that has a missing key;
   * volatile so other threads see the stored reference, and a race only repeats the same lookup.
   */
  @Volatile
  var constructor: Constructor<IntegritySignalConfig>? = null

  /**
   * The index order here must match the when branches in fromJson, because selectName returns the
   * position of the matched key, or -1 for any other key.
   */
  val options: JsonReader.Options = JsonReader.Options.of(
    "ConfigVersion",
    "CollectDisabled",
    "CollectTimeoutMs",
    "Paths",
    "BuildPropKeys",
    "ProcMapsNeedles",
    "PackageScopes",
    "HookSignatures",
    "ReadSelinuxEnforce",
    "ReadTracerPid",
    "MultiLayerProp",
  )

  val configVersionAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "configVersion")

  /**
   * One adapter serves all four Boolean properties.
   */
  val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "collectDisabled")

  val collectTimeoutMsAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "collectTimeoutMs")

  /**
   * One adapter serves all five list properties; its element type is declared nullable, so
   * fromJson casts each list before it calls the primary constructor.
   */
  val stringListAdapter: JsonAdapter<List<String?>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "paths")

  override fun fromJson(reader: JsonReader): IntegritySignalConfig {
    var configVersion: Int? = null
    var collectDisabled: Boolean? = null
    var collectTimeoutMs: Long? = null
    var paths: List<String?>? = null
    var buildPropKeys: List<String?>? = null
    var procMapsNeedles: List<String?>? = null
    var packageScopes: List<String?>? = null
    var hookSignatures: List<String?>? = null
    var readSelinuxEnforce: Boolean? = null
    var readTracerPid: Boolean? = null
    var multiLayerProp: Boolean? = null
    // Bit i stays set until the key at options index i is read; -1 starts with every bit set,
    // which marks all properties as absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          configVersion = configVersionAdapter.fromJson(reader)
          // Clearing a bit that is already clear leaves the mask unchanged, so a repeated key just
          // overwrites the earlier value.
          mask0 = mask0 and 0xFFFFFFFE.toInt()

        }
        1 -> {
          collectDisabled = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()

        }
        2 -> {
          collectTimeoutMs = collectTimeoutMsAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()

        }
        3 -> {
          paths = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()

        }
        4 -> {
          buildPropKeys = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFEF.toInt()

        }
        5 -> {
          procMapsNeedles = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFDF.toInt()

        }
        6 -> {
          packageScopes = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFBF.toInt()

        }
        7 -> {
          hookSignatures = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFF7F.toInt()

        }
        8 -> {
          readSelinuxEnforce = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFEFF.toInt()

        }
        9 -> {
          readTracerPid = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFDFF.toInt()

        }
        10 -> {
          multiLayerProp = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFBFF.toInt()

        }
        -1 -> {
          // Unknown keys are consumed and dropped rather than rejected, so extra keys never make a
          // decode fail.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // 0xFFFFF800 is -1 with its low eleven bits cleared, the state once each key has been read.
    // Example: JSON holding only ConfigVersion and Paths clears bits 0 and 3, which gives
    // 0xFFFFFFF6, so the else branch runs.
    if (mask0 == 0xFFFFF800.toInt()) {
      // Every key was read, so the primary constructor can be called directly.
      @Suppress("UNCHECKED_CAST")
      return IntegritySignalConfig(
        configVersion,
        collectDisabled,
        collectTimeoutMs,
        paths as List<String>?,
        buildPropKeys as List<String>?,
        procMapsNeedles as List<String>?,
        packageScopes as List<String>?,
        hookSignatures as List<String>?,
        readSelinuxEnforce,
        readTracerPid,
        multiLayerProp,
      )
    } else {
      // Some keys were missing; the synthetic constructor applies the defaults.
      var localConstructor: Constructor<IntegritySignalConfig>? = constructor
      if (localConstructor == null) {
        // The parameter types must follow the data class's property order, followed by the Int
        // mask and the marker type that the default-arguments constructor takes.
        localConstructor = IntegritySignalConfig::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Boolean::class.javaObjectType,
            Long::class.javaObjectType,
            List::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructor = localConstructor
      }
      // Each set mask bit tells the constructor to use that parameter's default instead of the
      // value passed; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
            configVersion,
            collectDisabled,
            collectTimeoutMs,
            paths,
            buildPropKeys,
            procMapsNeedles,
            packageScopes,
            hookSignatures,
            readSelinuxEnforce,
            readTracerPid,
            multiLayerProp,
            mask0, null)
    }

  }

  override fun toJson(writer: JsonWriter, value: IntegritySignalConfig?) {
    val value_ = value
      ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    // Every key is written even when its value is null; the writer's null serialization setting
    // decides whether such entries appear in the output.
    writer.beginObject()
    writer.name("ConfigVersion")
    this.configVersionAdapter.toJson(writer, value_.configVersion)
    writer.name("CollectDisabled")
    this.booleanAdapter.toJson(writer, value_.collectDisabled)
    writer.name("CollectTimeoutMs")
    this.collectTimeoutMsAdapter.toJson(writer, value_.collectTimeoutMs)
    writer.name("Paths")
    this.stringListAdapter.toJson(writer, value_.paths)
    writer.name("BuildPropKeys")
    this.stringListAdapter.toJson(writer, value_.buildPropKeys)
    writer.name("ProcMapsNeedles")
    this.stringListAdapter.toJson(writer, value_.procMapsNeedles)
    writer.name("PackageScopes")
    this.stringListAdapter.toJson(writer, value_.packageScopes)
    writer.name("HookSignatures")
    this.stringListAdapter.toJson(writer, value_.hookSignatures)
    writer.name("ReadSelinuxEnforce")
    this.booleanAdapter.toJson(writer, value_.readSelinuxEnforce)
    writer.name("ReadTracerPid")
    this.booleanAdapter.toJson(writer, value_.readTracerPid)
    writer.name("MultiLayerProp")
    this.booleanAdapter.toJson(writer, value_.multiLayerProp)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(IntegritySignalConfig)"
}
