/*
 * Defines a fixed proto2 message for a tracked event and the adapter that turns it into protobuf
 * bytes and back. Code builds instances through the constructor or copy. ADAPTER.encode writes
 * fields in tag order 1 to 8 and then any unknown bytes it kept. ADAPTER.decode accepts tags in
 * any order and throws when timestamp, event_name, tracking or id is absent. equals, hashCode and
 * toString all cover the same eight fields plus unknownFields. CREATOR sends Android parceling
 * through the same adapter.
 */
package io.privonor.wave.api.event_tracker.datalake.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.missingRequiredFields
import com.squareup.wire.`internal`.sanitize
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Tags 1, 2, 4 and 5 are required and have no defaults, so every constructed Event has them. Tags
 * 6 to 8 are optional and may be null. unknownFields holds bytes for tags this class doesn't
 * define, so they survive a decode and re-encode round trip.
 */
class Event(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val timestamp: Timestamp,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.event_tracker.service.v1.TrackRequest${'$'}EventName#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val event_name: TrackRequest.EventName,
  dsp_urls: List<String> = emptyList(),
  @field:WireField(
    tag = 4,
    adapter = "io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val tracking: TrackingParameters,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val id: String,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val event_value: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "io.privonor.wave.api.event_tracker.service.v1.TrackRequest${'$'}Extras#ADAPTER",
  )
  val extras: TrackRequest.Extras? = null,
  @field:WireField(
    tag = 8,
    adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
  )
  val device_timestamp: Timestamp? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Event, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  /**
   * Tag 3 is declared in the body, not as a constructor property, because its value comes from
   * passing the constructor argument through immutableCopyOf.
   */
  val dsp_urls: List<String> = immutableCopyOf("dsp_urls", dsp_urls)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are disabled for this type: the method is hidden from Kotlin and throws if called, so
   * changed values must come from copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * unknownFields is compared first, so two events with the same known fields but different
   * unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Event) return false
    if (unknownFields != other.unknownFields) return false
    if (timestamp != other.timestamp) return false
    if (event_name != other.event_name) return false
    if (dsp_urls != other.dsp_urls) return false
    if (tracking != other.tracking) return false
    if (id != other.id) return false
    if (event_value != other.event_value) return false
    if (extras != other.extras) return false
    if (device_timestamp != other.device_timestamp) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class's hashCode field caches the result; 0 means not yet computed, so the mix
    // below runs only when the cache holds 0.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash. Null optional fields add 0.
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + event_name.hashCode()
      result = result * 37 + dsp_urls.hashCode()
      result = result * 37 + tracking.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + (event_value?.hashCode() ?: 0)
      result = result * 37 + (extras?.hashCode() ?: 0)
      result = result * 37 + (device_timestamp?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Empty dsp_urls and null optional fields are left out. Strings go through sanitize before they
   * are joined into "Event{...}".
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """timestamp=$timestamp"""
    result += """event_name=$event_name"""
    if (dsp_urls.isNotEmpty()) result += """dsp_urls=${sanitize(dsp_urls)}"""
    result += """tracking=$tracking"""
    result += """id=${sanitize(id)}"""
    if (event_value != null) result += """event_value=${sanitize(event_value)}"""
    if (extras != null) result += """extras=$extras"""
    if (device_timestamp != null) result += """device_timestamp=$device_timestamp"""
    return result.joinToString(prefix = "Event{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(id = "x") changes only id. The list still
   * passes through immutableCopyOf in the constructor.
   */
  fun copy(
    timestamp: Timestamp = this.timestamp,
    event_name: TrackRequest.EventName = this.event_name,
    dsp_urls: List<String> = this.dsp_urls,
    tracking: TrackingParameters = this.tracking,
    id: String = this.id,
    event_value: String? = this.event_value,
    extras: TrackRequest.Extras? = this.extras,
    device_timestamp: Timestamp? = this.device_timestamp,
    unknownFields: ByteString = this.unknownFields,
  ): Event = Event(timestamp, event_name, dsp_urls, tracking, id, event_value, extras, device_timestamp,
      unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<Event> = object : ProtoAdapter<Event>(
      FieldEncoding.LENGTH_DELIMITED, 
      Event::class, 
      "type.googleapis.com/event_tracker.datalake.v1.Event", 
      Syntax.PROTO_2, 
      null
    ) {
      // Sums the bytes encode will write. For example, id "abc" at tag 5 costs 1 key byte, 1
      // length byte and 3 data bytes, for 5 in all. A null optional field adds 0 because Wire's
      // encodedSizeWithTag skips nulls.
      override fun encodedSize(`value`: Event): Int {
        var size = value.unknownFields.size
        size += Timestamp.ADAPTER.encodedSizeWithTag(1, value.timestamp)
        size += TrackRequest.EventName.ADAPTER.encodedSizeWithTag(2, value.event_name)
        // A repeated string field costs one tagged entry per URL, so an empty list adds nothing.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.dsp_urls)
        size += TrackingParameters.ADAPTER.encodedSizeWithTag(4, value.tracking)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.event_value)
        size += TrackRequest.Extras.ADAPTER.encodedSizeWithTag(7, value.extras)
        size += Timestamp.ADAPTER.encodedSizeWithTag(8, value.device_timestamp)
        return size
      }

      // The write order must match encodedSize's accounting, because the writer uses that size for
      // length prefixes when this message is nested.
      override fun encode(writer: ProtoWriter, `value`: Event) {
        Timestamp.ADAPTER.encodeWithTag(writer, 1, value.timestamp)
        TrackRequest.EventName.ADAPTER.encodeWithTag(writer, 2, value.event_name)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.dsp_urls)
        TrackingParameters.ADAPTER.encodeWithTag(writer, 4, value.tracking)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.event_value)
        TrackRequest.Extras.ADAPTER.encodeWithTag(writer, 7, value.extras)
        Timestamp.ADAPTER.encodeWithTag(writer, 8, value.device_timestamp)
        // Unknown bytes come last, after all known fields.
        writer.writeBytes(value.unknownFields)
      }

      // Fields start as null and are checked only after the whole message has been read. If a
      // singular tag appears more than once, the later value replaces the earlier one.
      override fun decode(reader: ProtoReader): Event {
        var timestamp: Timestamp? = null
        var event_name: TrackRequest.EventName? = null
        val dsp_urls = mutableListOf<String>()
        var tracking: TrackingParameters? = null
        var id: String? = null
        var event_value: String? = null
        var extras: TrackRequest.Extras? = null
        var device_timestamp: Timestamp? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp = Timestamp.ADAPTER.decode(reader)
            // If the enum number isn't recognised (for example 99), it is kept as an unknown
            // varint and event_name stays null. The required check below then fails unless a later
            // tag 2 holds a known value.
            2 -> try {
              event_name = TrackRequest.EventName.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Each tag 3 occurrence appends one URL, keeping wire order.
            3 -> dsp_urls.add(ProtoAdapter.STRING.decode(reader))
            4 -> tracking = TrackingParameters.ADAPTER.decode(reader)
            5 -> id = ProtoAdapter.STRING.decode(reader)
            6 -> event_value = ProtoAdapter.STRING.decode(reader)
            7 -> extras = TrackRequest.Extras.ADAPTER.decode(reader)
            8 -> device_timestamp = Timestamp.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Each required field missing from the input throws, with the field's name, instead of
        // producing a partial Event.
        return Event(
          timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
          event_name = event_name ?: throw missingRequiredFields(event_name, "event_name"),
          dsp_urls = dsp_urls,
          tracking = tracking ?: throw missingRequiredFields(tracking, "tracking"),
          id = id ?: throw missingRequiredFields(id, "id"),
          event_value = event_value,
          extras = extras,
          device_timestamp = device_timestamp,
          unknownFields = unknownFields
        )
      }

      // Nested messages go through their own adapters' redact, and unknown bytes are dropped. The
      // string fields id, event_value and dsp_urls are kept unchanged.
      override fun redact(`value`: Event): Event = value.copy(
        timestamp = Timestamp.ADAPTER.redact(value.timestamp),
        tracking = TrackingParameters.ADAPTER.redact(value.tracking),
        extras = value.extras?.let(TrackRequest.Extras.ADAPTER::redact),
        device_timestamp = value.device_timestamp?.let(Timestamp.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Lets Android rebuild an Event from a Parcel through ADAPTER's protobuf encoding.
    @JvmField
    public val CREATOR: Parcelable.Creator<Event> = AndroidMessage.newCreator(ADAPTER)
  }
}
