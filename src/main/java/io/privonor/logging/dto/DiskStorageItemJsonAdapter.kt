/*
 * Converts DiskStorageItem to and from JSON, including handling for the five properties that have
 * Kotlin defaults. While reading, mask0 records which of those properties were present by clearing
 * the bit at each one's parameter position. If all five were present, the constructor is called
 * directly. Otherwise the defaults constructor is found by reflection once, cached, and passed the
 * mask so that absent properties take their defaults.
 */
package io.privonor.logging.dto

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import io.privonor.utils.Time

import java.lang.reflect.Constructor

class DiskStorageItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DiskStorageItem>() {
  /**
   * 37 is the exact length: 21 characters for "GeneratedJsonAdapter(", 15 for "DiskStorageItem"
   * and 1 for ")".
   */
  public override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("DiskStorageItem").append(')')
  }

  /**
   * The index order must match both the when branches and the parameter positions that the mask
   * bits use.
   */
  val options: JsonReader.Options = JsonReader.Options.of(
      "timestamp",
      "level",
      "message",
      "tags",
      "data",
      "errorMessage",
      "errorStackTrace",)

  val timestampAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "timestamp")

  val levelAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "level")

  val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

  val tagsAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "tags")

  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "data")

  /**
   * Set on the first reflective read; it is volatile so other threads see it once set, and a race
   * only repeats the lookup.
   */
  @Volatile
  var constructorCache: Constructor<DiskStorageItem>? = null

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): DiskStorageItem {
    var timestamp: Time? = null
    var level: Int? = null
    var message: String? = null
    var tags: List<String>? = null
    var data: String? = null
    var errorMessage: String? = null
    var errorStackTrace: String? = null
    // -1 has every bit set, which means every defaulted parameter starts out marked as absent.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            timestamp = timestampAdapter.fromJson(reader)
            if (timestamp == null) {
              throw unexpectedNull("timestamp",
                  "timestamp", reader)
            }
            // Clears bit 0, the position of timestamp; because this happens only after the null
            // check, the direct path can cast timestamp without a check.
            mask0 = mask0 and 0xfffffffe.toInt()
          }
        // level has no default, so it touches no mask bit and is checked after the loop instead;
        // the same holds for message.
        1 -> {
            level = levelAdapter.fromJson(reader)
            if (level == null) {
              throw unexpectedNull("level", "level", reader)
            }
          }
        2 -> {
            message = messageAdapter.fromJson(reader)
            if (message == null) {
              throw unexpectedNull("message", "message", reader)
            }
          }
        3 -> {
            tags = tagsAdapter.fromJson(reader)
            if (tags == null) {
              throw unexpectedNull("tags", "tags", reader)
            }
            // Clears bit 3, the parameter position of tags.
            mask0 = mask0 and 0xfffffff7.toInt()
          }
        4 -> {
            data = nullableStringAdapter.fromJson(reader)
            // Bits 4, 5 and 6 belong to data, errorMessage and errorStackTrace; a JSON null still
            // clears the bit, so that null is passed to the constructor instead of the default.
            mask0 = mask0 and 0xffffffef.toInt()
          }
        5 -> {
            errorMessage = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffdf.toInt()
          }
        6 -> {
            errorStackTrace = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffbf.toInt()
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // 0xffffff86 is -1 with bits 0, 3, 4, 5 and 6 cleared, so this branch runs only when all five
    // defaulted keys appeared. Example: an object with just level and message leaves mask0 at -1,
    // which takes the reflective branch, where timestamp becomes now() and tags becomes empty.
    if (mask0 == 0xffffff86.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DiskStorageItem(
          timestamp = timestamp as Time,
          level = level ?: throw missingProperty("level", "level", reader),
          message = message ?: throw missingProperty("message", "message", reader),
          tags = tags as List<String>,
          data = data,
          errorMessage = errorMessage,
          errorStackTrace = errorStackTrace) 
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      var localConstructor = this.constructorCache
      if (localConstructor == null) {
        // The parameter types follow DiskStorageItem's constructor order, then the Int mask and
        // the marker type; changing the class's parameters requires changing this list.
        localConstructor = DiskStorageItem::class.java.getDeclaredConstructor(Time::class.java, Int::class.javaPrimitiveType, String::class.java, List::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorCache = localConstructor
      }
      // level and message are still required here; a null timestamp or tags is passed only when
      // its mask bit is set, so the default replaces it.
      return localConstructor.newInstance(
          timestamp,
              level ?: throw missingProperty("level", "level", reader),
              message ?: throw missingProperty("message", "message", reader),
              tags,
              data,
              errorMessage,
              errorStackTrace,
              mask0,
          /* DefaultConstructorMarker */ null) 
    }
  }

  public override fun toJson(writer: JsonWriter, value: DiskStorageItem?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value.timestamp)

    writer.name("level")
    levelAdapter.toJson(writer, value.level)

    writer.name("message")
    messageAdapter.toJson(writer, value.message)

    writer.name("tags")
    tagsAdapter.toJson(writer, value.tags)

    writer.name("data")
    nullableStringAdapter.toJson(writer, value.data)

    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value.errorMessage)

    writer.name("errorStackTrace")
    nullableStringAdapter.toJson(writer, value.errorStackTrace)

    writer.endObject()
  }
}
