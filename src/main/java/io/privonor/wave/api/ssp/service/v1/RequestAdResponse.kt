/*
 * Wire protobuf message that returns the request id, the Placement and the creative string, all
 * three required. ADAPTER encodes them under tags 1 to 3, with the nested Placement going through
 * its own adapter. It keeps fields it cannot read in unknownFields for re-encoding. CREATOR passes
 * a response through a Parcel by encoding it with ADAPTER.
 */
package io.privonor.wave.api.ssp.service.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import io.privonor.wave.api.shared.placement.v1.Placement
import okio.ByteString

/**
 * The SSP's ad for a placement. creative is what the screen shows: the MRAID page's HTML, or a
 * VAST document for a video ad.
 */
class RequestAdResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val request_id: String,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.shared.placement.v1.Placement#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val placement: Placement,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val creative: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RequestAdResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * With Nothing as the builder type no builder exists; use copy to change fields.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RequestAdResponse) return false
    // Unread bytes count too: equal ids, placements and creatives with different unknownFields are
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (placement != other.placement) return false
    if (creative != other.creative) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the base class field on first call; 0 marks it as not computed, so a true hash of
    // 0 is recomputed each time.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + placement.hashCode()
      result = result * 37 + creative.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=${sanitize(request_id)}"""
    result += """placement=$placement"""
    // The whole creative is printed after sanitize escapes it, so a full HTML page or VAST
    // document ends up in the string.
    result += """creative=${sanitize(creative)}"""
    return result.joinToString(prefix = "RequestAdResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    request_id: String = this.request_id,
    placement: Placement = this.placement,
    creative: String = this.creative,
    unknownFields: ByteString = this.unknownFields,
  ): RequestAdResponse = RequestAdResponse(request_id, placement, creative, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<RequestAdResponse> = object : ProtoAdapter<RequestAdResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RequestAdResponse::class, 
      "type.googleapis.com/ssp.service.v1.RequestAdResponse", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: RequestAdResponse): Int {
        // encodedSizeWithTag for the nested message counts its tag, length prefix and content, so
        // this total matches the bytes encode writes.
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.request_id)
        size += Placement.ADAPTER.encodedSizeWithTag(2, value.placement)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.creative)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: RequestAdResponse) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.request_id)
        Placement.ADAPTER.encodeWithTag(writer, 2, value.placement)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.creative)
        // Unknown bytes are appended after the three known fields, in the same order encodedSize
        // counts them.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): RequestAdResponse {
        var request_id: String? = null
        var placement: Placement? = null
        var creative: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.STRING.decode(reader)
            // The nested message is decoded whole by its own adapter; if tag 2 occurs twice, the
            // later Placement replaces the earlier one.
            2 -> placement = Placement.ADAPTER.decode(reader)
            3 -> creative = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // If any of the three fields is missing from the bytes, missingRequiredFields throws
        // instead of a response being built.
        return RequestAdResponse(
          request_id = request_id ?: throw missingRequiredFields(request_id, "request_id"),
          placement = placement ?: throw missingRequiredFields(placement, "placement"),
          creative = creative ?: throw missingRequiredFields(creative, "creative"),
          unknownFields = unknownFields
        )
      }

      // The nested Placement is redacted by its own adapter and unknown fields are dropped;
      // request_id and creative are left as they are.
      override fun redact(`value`: RequestAdResponse): RequestAdResponse = value.copy(
        placement = Placement.ADAPTER.redact(value.placement),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<RequestAdResponse> = AndroidMessage.newCreator(ADAPTER)
  }
}
