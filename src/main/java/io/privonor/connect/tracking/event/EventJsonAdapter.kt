/*
 * Converts Event to and from a JSON object with the keys name, type, time, params and id. Reading
 * collects each field through its delegate adapter and records in a bit mask whether id appeared.
 * It then calls Event's plain constructor, or the reflective defaults constructor when id is
 * missing, so that Event supplies a random id. Writing emits all five keys in a fixed order.
 */
package io.privonor.connect.tracking.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.privonor.utils.Time
import java.lang.reflect.Constructor

internal class EventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Event>() {
  /**
   * selectName returns positions in this list, which the branches below rely on, so reordering the
   * keys would shift every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "time", "params", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Same String lookup as stringAdapter, typed as nullable so an explicit JSON null for type is
   * accepted.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "params")

  /**
   * Looked up only when id is missing; concurrent first calls may each look it up, and any stored
   * result is equivalent.
   */
  @Volatile
  private var cachedConstructor: Constructor<Event>? = null

  override fun fromJson(reader: JsonReader): Event {
    var name: String? = null
    var type: String? = null
    var time: Time? = null
    var params: Map<String, String>? = null
    var id: String? = null
    // All bits set means each defaulted parameter still needs its default; only bit 4, for id, is
    // ever cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here at once, while an absent key is caught only after the object
        // ends; a repeated key overwrites the earlier value.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        2 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        3 -> params = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params", reader)
        4 -> {
          // "id" has a default value; clearing its bit marks it as present.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input containing id leaves mask at 0xffffffef and takes this branch, while input
    // without id keeps -1 and falls through.
    if (mask == 0xffffffef.toInt()) {
      // All parameters with defaults are present, invoke the constructor directly.
      return Event(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          type = type,
          time = time ?: throw Util.missingProperty("time", "time", reader),
          params = params ?: throw Util.missingProperty("params", "params", reader),
          id = id!!
      )
    }

    // The trailing Int is the defaults mask and the marker type selects this constructor; mask -1
    // with id null makes Event compute its default id.
    val localConstructor: Constructor<Event> = this.cachedConstructor ?:
        Event::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Time::class.java, Map::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
    return localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        type,
        time ?: throw Util.missingProperty("time", "time", reader),
        params ?: throw Util.missingProperty("params", "params", reader),
        id,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Event?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("params")
    mapOfStringStringAdapter.toJson(writer, value.params)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Event)"
}
