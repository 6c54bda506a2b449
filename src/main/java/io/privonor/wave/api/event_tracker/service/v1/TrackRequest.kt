/*
 * Defines the protobuf message an ad screen sends for one tracked event, with its nested Extras
 * and Click messages and the EventName and Location enums. Each message class holds its fields
 * immutably, compares and hashes them together with any retained unknown bytes, and offers copy in
 * place of a builder. Each companion ADAPTER writes known fields in tag order followed by the
 * unknown bytes, and reads tags in any order. When an ADAPTER meets an enum number it does not
 * know, it keeps that number as an unknown field instead of failing. The CREATOR fields let each
 * message travel in a Parcel by way of its ADAPTER.
 */
package io.privonor.wave.api.event_tracker.service.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * One event of a shown ad, for the ad's request: its name, the name as the creative spelled it,
 * the creative's own tracking URLs (dsp_urls) and, for clicks and shows, where it happened.
 */
class TrackRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val request_id: String,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.event_tracker.service.v1.TrackRequest${'$'}EventName#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val event_name: EventName,
  dsp_urls: List<String> = emptyList(),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val event_value: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "io.privonor.wave.api.event_tracker.service.v1.TrackRequest${'$'}Extras#ADAPTER",
  )
  val extras: Extras? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<TrackRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * The annotation sits on the property rather than the constructor parameter because the property
   * holds the immutable list made from the parameter, so the message cannot be changed through the
   * caller's list.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  /**
   * An empty list is the default; it encodes to no bytes and is left out of toString.
   */
  val dsp_urls: List<String> = immutableCopyOf("dsp_urls", dsp_urls)

  /**
   * Hidden from Kotlin and typed Nothing because there is no builder; use copy to change a field.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Throws if reached anyway, for example from Java.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Two messages are equal only when every field and the retained unknown bytes match. A message
   * decoded with extra unknown tags therefore differs from one built by hand with the same known
   * fields.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TrackRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (event_name != other.event_name) return false
    if (dsp_urls != other.dsp_urls) return false
    if (event_value != other.event_value) return false
    if (extras != other.extras) return false
    return true
  }

  /**
   * The hash is cached in the base class field, where 0 means not yet computed. A hash that
   * happens to come out as 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding, so equal values in different fields give
      // different hashes; an absent optional field adds 0.
      result = result * 37 + request_id.hashCode()
      result = result * 37 + event_name.hashCode()
      result = result * 37 + dsp_urls.hashCode()
      result = result * 37 + (event_value?.hashCode() ?: 0)
      result = result * 37 + (extras?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Required fields always appear, while dsp_urls, event_value and extras appear only when they
   * are non-empty or non-null. Strings go through sanitize. Example: request_id r1 with event_name
   * SHOW and nothing else prints TrackRequest{request_id=r1, event_name=SHOW}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=${sanitize(request_id)}"""
    result += """event_name=$event_name"""
    if (dsp_urls.isNotEmpty()) result += """dsp_urls=${sanitize(dsp_urls)}"""
    if (event_value != null) result += """event_value=${sanitize(event_value)}"""
    if (extras != null) result += """extras=$extras"""
    return result.joinToString(prefix = "TrackRequest{", separator = ", ", postfix = "}")
  }

  /**
   * unknownFields is carried over by default, so bytes the decoder did not recognise survive a
   * copy and are written again on encode.
   */
  fun copy(
    request_id: String = this.request_id,
    event_name: EventName = this.event_name,
    dsp_urls: List<String> = this.dsp_urls,
    event_value: String? = this.event_value,
    extras: Extras? = this.extras,
    unknownFields: ByteString = this.unknownFields,
  ): TrackRequest = TrackRequest(request_id, event_name, dsp_urls, event_value, extras, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    // Encodes TrackRequest as a length-delimited nested message under proto2 rules.
    @JvmField
    val ADAPTER: ProtoAdapter<TrackRequest> = object : ProtoAdapter<TrackRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      TrackRequest::class, 
      "type.googleapis.com/event_tracker.service.v1.TrackRequest", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must agree byte for byte with encode. Null optional fields and an empty dsp_urls add 0,
      // and each URL adds its own tag and length prefix.
      override fun encodedSize(`value`: TrackRequest): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.request_id)
        size += EventName.ADAPTER.encodedSizeWithTag(2, value.event_name)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.dsp_urls)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.event_value)
        size += Extras.ADAPTER.encodedSizeWithTag(5, value.extras)
        return size
      }

      // Writes the known fields in tag order, then appends the retained unknown bytes unchanged.
      override fun encode(writer: ProtoWriter, `value`: TrackRequest) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.request_id)
        EventName.ADAPTER.encodeWithTag(writer, 2, value.event_name)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.dsp_urls)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.event_value)
        Extras.ADAPTER.encodeWithTag(writer, 5, value.extras)
        writer.writeBytes(value.unknownFields)
      }

      // Tags may arrive in any order. When a single-valued tag repeats, the last value wins, while
      // each tag 3 appends one more URL.
      override fun decode(reader: ProtoReader): TrackRequest {
        var request_id: String? = null
        var event_name: EventName? = null
        val dsp_urls = mutableListOf<String>()
        var event_value: String? = null
        var extras: Extras? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.STRING.decode(reader)
            // An event number that EventName does not know is kept as an unknown varint, and
            // event_name stays null. Example: if the only tag 2 value is 19, that 19 goes into
            // unknownFields, and the required-field check below then throws.
            2 -> try {
              event_name = EventName.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> dsp_urls.add(ProtoAdapter.STRING.decode(reader))
            4 -> event_value = ProtoAdapter.STRING.decode(reader)
            // A nested Extras is decoded by its own adapter, which keeps its own unknown tags.
            5 -> extras = Extras.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Both required fields must have been seen, or an exception naming the missing one is
        // thrown. Optional fields may stay null.
        return TrackRequest(
          request_id = request_id ?: throw missingRequiredFields(request_id, "request_id"),
          event_name = event_name ?: throw missingRequiredFields(event_name, "event_name"),
          dsp_urls = dsp_urls,
          event_value = event_value,
          extras = extras,
          unknownFields = unknownFields
        )
      }

      // Drops the unknown bytes and redacts extras down the tree. No field here is marked
      // redacted, so request_id, event_name, dsp_urls and event_value pass through unchanged.
      override fun redact(`value`: TrackRequest): TrackRequest = value.copy(
        extras = value.extras?.let(Extras.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Lets the message travel in a Parcel as the bytes that ADAPTER writes.
    @JvmField
    val CREATOR: Parcelable.Creator<TrackRequest> = AndroidMessage.newCreator(ADAPTER)
  }

  /**
   * The events that the ad screens track. A name that the creative spells otherwise is sent as
   * EVENT_NAME_UNSPECIFIED with its own spelling in event_value.
   */
  enum class EventName(
    override val `value`: Int,
  ) : WireEnum {
    /**
     * Zero is the value given to the adapter below as the enum's default.
     */
    EVENT_NAME_UNSPECIFIED(0),
    CREATIVEVIEW(1),
    SHOW(2),
    START(3),
    FIRSTQUARTILE(4),
    MIDPOINT(5),
    THIRDQUARTILE(6),
    COMPLETE(7),
    MUTE(8),
    UNMUTE(9),
    PAUSE(10),
    RESUME(11),
    FULLSCREEN(12),
    COLLAPSE(13),
    SKIP(14),
    CLICKTRACKING(15),
    CLOSE(16),
    DISMISSED(17),
    REWARD_DELIVERED(18),
    ;

    companion object {
      /**
       * Maps wire numbers through fromValue. When a number has no entry, decode throws
       * EnumConstantNotFoundException, which the message decoders catch.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<EventName> = object : EnumAdapter<EventName>(
        EventName::class, 
        Syntax.PROTO_2, 
        EVENT_NAME_UNSPECIFIED
      ) {
        override fun fromValue(`value`: Int): EventName? = EventName.fromValue(value)
      }

      /**
       * Searches the entries one by one and returns null for a number not listed. Example: 18
       * gives REWARD_DELIVERED, while 19 or -1 gives null.
       */
      @JvmStatic
      fun fromValue(`value`: Int): EventName? = entries.firstOrNull { it.value == value }
    }
  }

  /**
   * What an event carries beyond its name: for now where a click or show happened.
   */
  class Extras(
    @field:WireField(
      tag = 1,
      adapter = "io.privonor.wave.api.event_tracker.service.v1.TrackRequest${'$'}Extras${'$'}Click#ADAPTER",
    )
    val click: Click? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<Extras, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Equal when click and the unknown bytes match. Two Extras without a click are equal only if
     * their retained unknown bytes are also the same.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Extras) return false
      return unknownFields == other.unknownFields && click == other.click
    }

    /**
     * Uses the same caching as the outer message, with 0 meaning not yet computed.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (click?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    /**
     * An Extras with no click prints as Extras{}.
     */
    override fun toString(): String =
        listOfNotNull(click?.let { "click=$it" }).joinToString(prefix = "Extras{", separator = ", ", postfix = "}")

    fun copy(click: Click? = this.click, unknownFields: ByteString = this.unknownFields): Extras =
        Extras(click, unknownFields)

    companion object {
      private const val serialVersionUID: Long = 0L

      @JvmField
      val ADAPTER: ProtoAdapter<Extras> = object : ProtoAdapter<Extras>(
        FieldEncoding.LENGTH_DELIMITED, 
        Extras::class, 
        "type.googleapis.com/event_tracker.service.v1.TrackRequest.Extras", 
        Syntax.PROTO_2, 
        null
      ) {
        // A null click adds nothing, so an Extras with no click and no unknown bytes has size 0.
        // Set on a TrackRequest, it still costs the tag 5 key and a zero length.
        override fun encodedSize(`value`: Extras): Int =
            value.unknownFields.size + Click.ADAPTER.encodedSizeWithTag(1, value.click)

        override fun encode(writer: ProtoWriter, `value`: Extras) {
          Click.ADAPTER.encodeWithTag(writer, 1, value.click)
          writer.writeBytes(value.unknownFields)
        }

        // Every tag other than 1 goes into unknownFields. A click that appears more than once
        // keeps the last one read.
        override fun decode(reader: ProtoReader): Extras {
          var click: Click? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> click = Click.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Extras(click = click, unknownFields = unknownFields)
        }

        // Redacts click as well, which itself loses only its unknown bytes.
        override fun redact(`value`: Extras): Extras = value.copy(
          click = value.click?.let(Click.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      @JvmField
      val CREATOR: Parcelable.Creator<Extras> = AndroidMessage.newCreator(ADAPTER)
    }

    /**
     * Where on the ad screen the user clicked, or what was shown.
     */
    class Click(
      @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.event_tracker.service.v1.TrackRequest${'$'}Extras${'$'}Click${'$'}Location#ADAPTER",
      )
      val location: Location? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : AndroidMessage<Click, Nothing>(ADAPTER, unknownFields) {
      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
      )
      override fun newBuilder(): Nothing = throw AssertionError()

      /**
       * Equal when location and the retained unknown bytes both match.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Click) return false
        return unknownFields == other.unknownFields && location == other.location
      }

      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (location?.hashCode() ?: 0)
          super.hashCode = result
        }
        return result
      }

      /**
       * Prints Click{} when location is absent.
       */
      override fun toString(): String =
          listOfNotNull(location?.let { "location=$it" }).joinToString(prefix = "Click{", separator = ", ", postfix = "}")

      fun copy(location: Location? = this.location, unknownFields: ByteString = this.unknownFields): Click =
          Click(location, unknownFields)

      companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<Click> = object : ProtoAdapter<Click>(
          FieldEncoding.LENGTH_DELIMITED, 
          Click::class, 
          "type.googleapis.com/event_tracker.service.v1.TrackRequest.Extras.Click", 
          Syntax.PROTO_2, 
          null
        ) {
          // A null location adds nothing to the size, matching encode, which then writes nothing
          // for tag 1.
          override fun encodedSize(`value`: Click): Int =
              value.unknownFields.size + Location.ADAPTER.encodedSizeWithTag(1, value.location)

          override fun encode(writer: ProtoWriter, `value`: Click) {
            Location.ADAPTER.encodeWithTag(writer, 1, value.location)
            writer.writeBytes(value.unknownFields)
          }

          override fun decode(reader: ProtoReader): Click {
            var location: Location? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                // An unknown location number is kept as an unknown varint, and location stays
                // null. Because location is optional, the Click is still built. Example: a value
                // of 4 yields Click{}, with the 4 kept in unknownFields and written again on
                // encode.
                1 -> try {
                  location = Location.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                else -> reader.readUnknownField(tag)
              }
            }
            return Click(location = location, unknownFields = unknownFields)
          }

          // Location is a plain enum with nothing inside to redact, so only the unknown bytes are
          // dropped.
          override fun redact(`value`: Click): Click = value.copy(unknownFields = ByteString.EMPTY)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Click> = AndroidMessage.newCreator(ADAPTER)
      }

      /**
       * Wire numbers for where the event happened; LOCATION_UNSPECIFIED, at 0, is the adapter's
       * default.
       */
      enum class Location(
        override val `value`: Int,
      ) : WireEnum {
        LOCATION_UNSPECIFIED(0),
        VIDEO(1),
        ENDCARD(2),
        INSTALL_PROMPT(3),
        ;

        companion object {
          @JvmField
          val ADAPTER: ProtoAdapter<Location> = object : EnumAdapter<Location>(
            Location::class, 
            Syntax.PROTO_2, 
            LOCATION_UNSPECIFIED
          ) {
            override fun fromValue(`value`: Int): Location? = Location.fromValue(value)
          }

          /**
           * Returns null for any number above 3 or below 0, which the Click decoder then keeps as
           * an unknown field.
           */
          @JvmStatic
          fun fromValue(`value`: Int): Location? = entries.firstOrNull { it.value == value }
        }
      }
    }
  }
}
