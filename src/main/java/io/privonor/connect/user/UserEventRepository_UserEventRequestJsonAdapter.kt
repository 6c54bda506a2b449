/*
 * Converts a UserEventRequest to and from JSON and hands the nested Context and Extra objects to
 * their own adapters, which it gets from Moshi. fromJson requires Message, Channel, Timestamp,
 * Context and Extra, and uses a bitmask to track which of the defaulted Platform, EventSource and
 * Timezone keys appeared. When all three appeared, it calls the constructor directly. Otherwise it
 * calls the synthetic defaults constructor by reflection, so the class's own defaults fill the
 * gaps. toJson writes all eight keys.
 */
package io.privonor.connect.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserEventRepository_UserEventRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<`UserEventRepository$UserEventRequest`>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Message", "Channel",
      "Timestamp", "Context", "Extra", "Platform", "EventSource", "Timezone")

  /**
   * This one String adapter serves all six string properties, both the required ones and the
   * defaulted ones.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

  private val contextAdapter: JsonAdapter<`UserEventRepository$Context`> =
      moshi.adapter(`UserEventRepository$Context`::class.java, emptySet(), "context")

  private val extraAdapter: JsonAdapter<`UserEventRepository$Extra`> =
      moshi.adapter(`UserEventRepository$Extra`::class.java, emptySet(), "extra")

  @Volatile
  private var constructorRef: Constructor<`UserEventRepository$UserEventRequest`>? = null

  override fun fromJson(reader: JsonReader): `UserEventRepository$UserEventRequest` {
    var message: String? = null
    var channel: String? = null
    var timeStamp: String? = null
    var context: `UserEventRepository$Context`? = null
    var extra: `UserEventRepository$Extra`? = null
    var platform: String? = null
    var eventSource: String? = null
    var timezone: String? = null
    // Starts as -1, with all bits set. Bits 5, 6 and 7 (0x20, 0x40, 0x80) match the parameter
    // positions of platform, eventSource and timezone, and each bit is cleared when its key is
    // read. A bit left set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "Message", reader)

        1 -> channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
            "Channel", reader)

        2 -> timeStamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeStamp",
            "Timestamp", reader)

        3 -> context = contextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("context",
            "Context", reader)

        4 -> extra = extraAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extra", "Extra",
            reader)

        5 -> {
          platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
              "Platform", reader)
          // Clears bit 5. For example, with only Platform present, the mask ends as 0xffffffdf.
          mask0 = mask0 and 0x00000020.inv()
        }

        6 -> {
          eventSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventSource",
              "EventSource", reader)
          mask0 = mask0 and 0x00000040.inv()
        }

        7 -> {
          timezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezone",
              "Timezone", reader)
          mask0 = mask0 and 0x00000080.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff1f is -1 with bits 5 to 7 cleared. This holds only when all three defaulted keys
    // were read, so the casts below never see null.
    return if (mask0 == 0xffffff1f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      `UserEventRepository$UserEventRequest`(
          message = message ?: throw Util.missingProperty("message", "Message", reader),
          channel = channel ?: throw Util.missingProperty("channel", "Channel", reader),
          timeStamp = timeStamp ?: throw Util.missingProperty("timeStamp", "Timestamp", reader),
          context = context ?: throw Util.missingProperty("context", "Context", reader),
          extra = extra ?: throw Util.missingProperty("extra", "Extra", reader),
          platform = platform as String,
          eventSource = eventSource as String,
          timezone = timezone as String,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val constructor: Constructor<`UserEventRepository$UserEventRequest`> = constructorRef ?:
          `UserEventRepository$UserEventRequest`::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, `UserEventRepository$Context`::class.java,
              `UserEventRepository$Extra`::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The signature is the eight parameters, followed by the Int mask and the marker
              // type that Kotlin appends to a defaults constructor.
              constructorRef = it }
      // Required fields are still checked here. A null platform, eventSource or timezone is passed
      // with its bit set, so the constructor replaces it with the default, such as the device time
      // zone id.
      constructor.newInstance(
          /* message = */ message ?: throw Util.missingProperty("message", "Message", reader),
          /* channel = */ channel ?: throw Util.missingProperty("channel", "Channel", reader),
          /* timeStamp = */ timeStamp ?: throw Util.missingProperty("timeStamp", "Timestamp",
              reader),
          /* context = */ context ?: throw Util.missingProperty("context", "Context", reader),
          /* extra = */ extra ?: throw Util.missingProperty("extra", "Extra", reader),
          /* platform = */ platform,
          /* eventSource = */ eventSource,
          /* timezone = */ timezone,
          /* mask0 = */ mask0,
          /* constructorMarker = */ null,
      )
    }
  }

  /**
   * Defaulted values are written out too, so the JSON always carries Platform, EventSource and
   * Timezone even when the caller never set them.
   */
  override fun toJson(writer: JsonWriter, value_: `UserEventRepository$UserEventRequest`?) {
    if (value_ == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("Message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("Channel")
    stringAdapter.toJson(writer, value_.channel)
    writer.name("Timestamp")
    stringAdapter.toJson(writer, value_.timeStamp)
    writer.name("Context")
    contextAdapter.toJson(writer, value_.context)
    writer.name("Extra")
    extraAdapter.toJson(writer, value_.extra)
    writer.name("Platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("EventSource")
    stringAdapter.toJson(writer, value_.eventSource)
    writer.name("Timezone")
    stringAdapter.toJson(writer, value_.timezone)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserEventRepository.UserEventRequest)"
}
