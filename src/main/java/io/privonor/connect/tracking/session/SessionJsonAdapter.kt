/*
 * Converts Session to and from a JSON object holding three Time values and an id. Reading fills
 * locals from each key and clears bit 3 of a mask when id is present. It then uses the plain
 * constructor, or, if id was absent, the reflective defaults constructor so Session generates the
 * id. Writing emits all four keys in order.
 */
package io.privonor.connect.tracking.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.privonor.utils.Time
import java.lang.reflect.Constructor

internal class SessionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Session>() {
  /**
   * Branch numbers in fromJson are indexes into this list, so the order must stay in step with
   * them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endTime", "appTotalRunningTime", "id")

  /**
   * A single Time adapter serves all three time keys.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "startDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Cached after the first read that lacks id; racing first lookups produce equivalent
   * constructors.
   */
  @Volatile
  private var cachedConstructor: Constructor<Session>? = null

  override fun fromJson(reader: JsonReader): Session {
    var startDate: Time? = null
    var endTime: Time? = null
    var appTotalRunningTime: Time? = null
    var id: String? = null
    // Starts with every bit set; bit 3 matches id, the fourth constructor parameter, and is the
    // only one cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws immediately; a missing key throws missingProperty after endObject,
        // and duplicate keys keep the last value.
        0 -> startDate = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate", "startDate", reader)
        1 -> endTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime", reader)
        2 -> appTotalRunningTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appTotalRunningTime", "appTotalRunningTime", reader)
        3 -> {
          // "id" has a default value; clearing its bit marks it as present.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with id present, -1 and 0xfffffff7 give 0xfffffff7, so no reflection is used.
    if (mask == 0xfffffff7.toInt()) {
      // All parameters with defaults are present, invoke the constructor directly.
      return Session(
          startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
          endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
          appTotalRunningTime = appTotalRunningTime ?: throw Util.missingProperty("appTotalRunningTime", "appTotalRunningTime", reader),
          id = id!!
      )
    }

    // The Int carries the mask, and the trailing marker argument is passed as null; a set bit 3
    // makes Session ignore the null id and generate one.
    val localConstructor: Constructor<Session> = this.cachedConstructor ?:
        Session::class.java.getDeclaredConstructor(Time::class.java, Time::class.java,
        Time::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
    return localConstructor.newInstance(
        startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
        appTotalRunningTime ?: throw Util.missingProperty("appTotalRunningTime", "appTotalRunningTime", reader),
        id,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Session?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("startDate")
    timeAdapter.toJson(writer, value.startDate)
    writer.name("endTime")
    timeAdapter.toJson(writer, value.endTime)
    writer.name("appTotalRunningTime")
    timeAdapter.toJson(writer, value.appTotalRunningTime)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Session)"
}
