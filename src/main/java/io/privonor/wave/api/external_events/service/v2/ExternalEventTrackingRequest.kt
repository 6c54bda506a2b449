/*
 * Models a proto2 request that carries tracking URLs for an event, with Wire encoding, decoding,
 * redaction and Android parceling. The companion ADAPTER handles all conversion: encode writes
 * tags 1 to 4 in order, and decode gathers them and checks that timestamp and user_id are present.
 * CREATOR reuses the same adapter for Parcelable. impression_id is optional and tracking_urls is
 * repeated, so decode appends URLs to a list instead of overwriting them.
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
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import okio.ByteString

/**
 * timestamp and user_id are required, while impression_id may be null. tracking_urls is a plain
 * constructor parameter so that the stored property can hold a copy of it.
 */
public class ExternalEventTrackingRequest(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  public val timestamp: Timestamp,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val impression_id: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  public val user_id: String,
  tracking_urls: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ExternalEventTrackingRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Stored as an immutable copy of the argument, so later changes to the caller's list do not
   * change this message.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  @JvmField
  public val tracking_urls: List<String> = immutableCopyOf("tracking_urls", tracking_urls)

  /**
   * Builders are not supported: Java callers get AssertionError, and Kotlin callers use copy
   * instead.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * A tracking_urls list passed here is copied again by the constructor.
   */
  public fun copy(
    timestamp: Timestamp = this.timestamp,
    impression_id: String? = this.impression_id,
    user_id: String = this.user_id,
    tracking_urls: List<String> = this.tracking_urls,
    unknownFields: ByteString = this.unknownFields,
  ): ExternalEventTrackingRequest = ExternalEventTrackingRequest(timestamp, impression_id, user_id,
      tracking_urls, unknownFields)

  /**
   * Lists are compared element by element in order, so the same URLs in a different order are not
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ExternalEventTrackingRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (timestamp != other.timestamp) return false
    if (impression_id != other.impression_id) return false
    if (user_id != other.user_id) return false
    if (tracking_urls != other.tracking_urls) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed. A null
   * impression_id contributes 0, and tracking_urls adds the hash of the whole list.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + (impression_id?.hashCode() ?: 0)
      result = result * 37 + user_id.hashCode()
      result = result * 37 + tracking_urls.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * impression_id is shown only when set, and tracking_urls only when the list is not empty.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """timestamp=$timestamp"""
    if (impression_id != null) result += """impression_id=${sanitize(impression_id)}"""
    result += """user_id=${sanitize(user_id)}"""
    if (tracking_urls.isNotEmpty()) result += """tracking_urls=${sanitize(tracking_urls)}"""
    return result.joinToString(prefix = "ExternalEventTrackingRequest{", separator = ", ",
        postfix = "}")
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<ExternalEventTrackingRequest> = object :
        ProtoAdapter<ExternalEventTrackingRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ExternalEventTrackingRequest::class, 
      "type.googleapis.com/external_events.service.v2.ExternalEventTrackingRequest", 
      Syntax.PROTO_2, 
      null
    ) {
      // A null impression_id adds nothing. The repeated adapter sizes each URL as its own tag-4
      // entry, so an empty list adds 0.
      override fun encodedSize(`value`: ExternalEventTrackingRequest): Int {
        var size = value.unknownFields.size
        size += Timestamp.ADAPTER.encodedSizeWithTag(1, value.timestamp)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.impression_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_id)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.tracking_urls)
        return size
      }

      // Each URL is written as a separate tag-4 field in list order, and unknownFields are
      // appended last; encodedSize must match exactly these bytes.
      override fun encode(writer: ProtoWriter, `value`: ExternalEventTrackingRequest) {
        Timestamp.ADAPTER.encodeWithTag(writer, 1, value.timestamp)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.impression_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.tracking_urls)
        writer.writeBytes(value.unknownFields)
      }

      // tracking_urls starts empty and each tag-4 entry appends one string, so entries "a" then
      // "b" decode to [a, b]. A repeated tag 1, 2 or 3 keeps only the last value.
      override fun decode(reader: ProtoReader): ExternalEventTrackingRequest {
        var timestamp: Timestamp? = null
        var impression_id: String? = null
        var user_id: String? = null
        val tracking_urls = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp = Timestamp.ADAPTER.decode(reader)
            2 -> impression_id = ProtoAdapter.STRING.decode(reader)
            3 -> user_id = ProtoAdapter.STRING.decode(reader)
            4 -> tracking_urls.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // A missing timestamp or user_id throws. The collected list goes through the constructor,
        // which makes its immutable copy.
        return ExternalEventTrackingRequest(
          timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
          impression_id = impression_id,
          user_id = user_id ?: throw missingRequiredFields(user_id, "user_id"),
          tracking_urls = tracking_urls,
          unknownFields = unknownFields
        )
      }

      // Redacts the timestamp through its adapter and clears unknownFields; the IDs and URLs are
      // kept as they are.
      override fun redact(`value`: ExternalEventTrackingRequest): ExternalEventTrackingRequest = value.copy(
        timestamp = Timestamp.ADAPTER.redact(value.timestamp),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels through ADAPTER, so the parcel carries the encoded message.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ExternalEventTrackingRequest> =
        AndroidMessage.newCreator(ADAPTER)
  }
}
