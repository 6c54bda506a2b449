/*
 * Wire protobuf message that carries a placement id and its PlacementType, both required. ADAPTER
 * writes and reads the bytes and keeps fields it cannot read in unknownFields, so they survive a
 * decode and re-encode. CREATOR passes the message through a Parcel with the same adapter. equals,
 * hashCode and copy all take unknownFields into account.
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
import io.privonor.wave.api.shared.placement.v1.PlacementType
import okio.ByteString

/**
 * Asks the SSP for an ad for one placement.
 */
class RequestAdRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val placement_id: String,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.shared.placement.v1.PlacementType#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val placement_type: PlacementType,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RequestAdRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * The builder type is Nothing, so no builder exists; copy is the way to change a field.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RequestAdRequest) return false
    // Unknown fields take part, so two requests with the same id and type but different unread
    // bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (placement_id != other.placement_id) return false
    if (placement_type != other.placement_type) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the message's hashCode field, with 0 meaning not yet computed; a hash
    // that works out to 0 is simply recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + placement_id.hashCode()
      result = result * 37 + placement_type.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // sanitize escapes the id so that separator characters inside it cannot break the printed
    // form.
    result += """placement_id=${sanitize(placement_id)}"""
    result += """placement_type=$placement_type"""
    return result.joinToString(prefix = "RequestAdRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    placement_id: String = this.placement_id,
    placement_type: PlacementType = this.placement_type,
    unknownFields: ByteString = this.unknownFields,
  ): RequestAdRequest = RequestAdRequest(placement_id, placement_type, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<RequestAdRequest> = object : ProtoAdapter<RequestAdRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RequestAdRequest::class, 
      "type.googleapis.com/ssp.service.v1.RequestAdRequest", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: RequestAdRequest): Int {
        // The sum must match what encode writes: each field with its tag, plus the unknown bytes
        // copied as they are.
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.placement_id)
        size += PlacementType.ADAPTER.encodedSizeWithTag(2, value.placement_type)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: RequestAdRequest) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.placement_id)
        PlacementType.ADAPTER.encodeWithTag(writer, 2, value.placement_type)
        // Unknown fields go last, so after a decode and re-encode they follow the known fields
        // wherever they first stood.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): RequestAdRequest {
        var placement_id: String? = null
        var placement_type: PlacementType? = null
        // forEachTag runs the block once per field read and returns the unknown fields gathered by
        // readUnknownField and addUnknownField. A repeated tag overwrites the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> placement_id = ProtoAdapter.STRING.decode(reader)
            2 -> try {
              placement_type = PlacementType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // A type number that PlacementType.fromValue does not map, say 7, is kept as unknown
              // varint field 2. placement_type stays null, so unless another tag 2 follows, decode
              // fails below with a missing field.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        // missingRequiredFields throws when either field never arrived, so no request is built
        // without both an id and a type.
        return RequestAdRequest(
          placement_id = placement_id ?: throw missingRequiredFields(placement_id, "placement_id"),
          placement_type = placement_type ?: throw missingRequiredFields(placement_type, "placement_type"),
          unknownFields = unknownFields
        )
      }

      // Redaction only drops unknown fields; placement_id and placement_type are kept as they are.
      override fun redact(`value`: RequestAdRequest): RequestAdRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<RequestAdRequest> = AndroidMessage.newCreator(ADAPTER)
  }
}
