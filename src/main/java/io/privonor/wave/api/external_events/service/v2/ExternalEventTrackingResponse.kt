/*
 * Defines the response message for a call that logs tracking URLs, holding one map from string
 * keys to 64-bit integer values under field tag 1. The companion ADAPTER converts between this
 * class and protobuf bytes through a lazily built string-to-int64 map adapter. Tags it does not
 * know are kept as raw bytes on decode and written back after the map on encode. CREATOR lets
 * Android parcels rebuild the message through the same ADAPTER.
 */
package io.privonor.wave.api.external_events.service.v2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class ExternalEventTrackingResponse constructor(
  timeouts: Map<String, Long> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ExternalEventTrackingResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Declared as a proto map with string keys and INT64 values, so on the wire each entry is its
   * own tag-1 record.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val timeouts: Map<String, Long> = immutableCopyOf("timeouts", timeouts)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are disabled for this message: the method is hidden from Kotlin, and a Java caller
   * that invokes it gets an AssertionError.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  public fun copy(timeouts: Map<String, Long> = this.timeouts, unknownFields: ByteString =
      this.unknownFields) = ExternalEventTrackingResponse(timeouts, unknownFields)

  /**
   * Unknown fields count toward equality, so two responses with identical timeouts but different
   * unread bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ExternalEventTrackingResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (timeouts != other.timeouts) return false
    return true
  }

  /**
   * The hash is cached in super.hashCode, with 0 meaning not yet computed, so a message whose
   * computed hash happens to be 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + timeouts.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * An empty map is left out entirely, so a response with no timeouts prints as
   * "ExternalEventTrackingResponse{}".
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (timeouts.isNotEmpty()) result += """timeouts=$timeouts"""
    return result.joinToString(prefix = "ExternalEventTrackingResponse{", separator = ", ", postfix
        = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ExternalEventTrackingResponse> = object :
        ProtoAdapter<ExternalEventTrackingResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ExternalEventTrackingResponse::class, 
      "type.googleapis.com/external_events.service.v2.ExternalEventTrackingResponse", 
      Syntax.PROTO_2, 
      null
    ) {
      // The map adapter is built on first use, and its delegate is marked transient so it is not
      // serialized with the adapter object.
      @delegate:kotlin.jvm.Transient
      private val timeoutsAdapter: ProtoAdapter<Map<String, Long>> by lazy {
          ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.INT64) }

      override fun encodedSize(`value`: ExternalEventTrackingResponse): Int {
        var size = value.unknownFields.size
        size += timeoutsAdapter.encodedSizeWithTag(1, value.timeouts)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ExternalEventTrackingResponse) {
        timeoutsAdapter.encodeWithTag(writer, 1, value.timeouts)
        writer.writeBytes(value.unknownFields)
      }

      // Each tag-1 record decodes to entries that putAll merges into one map, so a key seen twice
      // keeps its last value.
      override fun decode(reader: ProtoReader): ExternalEventTrackingResponse {
        val timeouts = mutableMapOf<String, Long>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timeouts.putAll(timeoutsAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ExternalEventTrackingResponse(
          timeouts = timeouts,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so redaction only drops the unknown fields and leaves the
      // timeouts untouched.
      override fun redact(`value`: ExternalEventTrackingResponse): ExternalEventTrackingResponse =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    @JvmField
    public val CREATOR: Parcelable.Creator<ExternalEventTrackingResponse> =
        AndroidMessage.newCreator(ADAPTER)
  }
}
