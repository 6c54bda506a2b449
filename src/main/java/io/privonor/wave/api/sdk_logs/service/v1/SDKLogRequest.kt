/*
 * Holds one log entry as an immutable protobuf message that can also travel through Android
 * parcels: a timestamp, a message and a fields string, all three required. The companion ADAPTER
 * does all the wire work. encodedSize and encode write tags 1 to 3 and then any unknown bytes,
 * decode rebuilds the object and rejects input that lacks a field, and redact yields a copy with
 * the timestamp redacted. CREATOR reuses that same adapter, so parcelling goes through the
 * protobuf encoding. Equality, hashing and copy all cover the three fields plus the unknown-field
 * bytes.
 */
package io.privonor.wave.api.sdk_logs.service.v1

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
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import okio.ByteString

class SDKLogRequest(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val timestamp: Timestamp,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val message: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val fields: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SDKLogRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are not supported; the method is hidden from Kotlin and throws if it is reached
   * through Java.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SDKLogRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (timestamp != other.timestamp) return false
    if (message != other.message) return false
    if (fields != other.fields) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // The superclass field caches the hash, and zero means it has not been computed yet, so a hash
    // that happens to be zero is recomputed on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + message.hashCode()
      result = result * 37 + fields.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """timestamp=$timestamp"""
    // The two strings go through sanitize, while the timestamp relies on its own toString.
    result += """message=${sanitize(message)}"""
    result += """fields=${sanitize(fields)}"""
    return result.joinToString(prefix = "SDKLogRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    timestamp: Timestamp = this.timestamp,
    message: String = this.message,
    fields: String = this.fields,
    unknownFields: ByteString = this.unknownFields,
  ): SDKLogRequest = SDKLogRequest(timestamp, message, fields, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SDKLogRequest> = object : ProtoAdapter<SDKLogRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SDKLogRequest::class, 
      "type.googleapis.com/sdk_logs.service.v1.SDKLogRequest", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: SDKLogRequest): Int {
        // Starts from the retained unknown bytes so that the total matches what encode writes,
        // including the tail it appends after tag 3.
        var size = value.unknownFields.size
        size += Timestamp.ADAPTER.encodedSizeWithTag(1, value.timestamp)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.message)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.fields)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SDKLogRequest) {
        Timestamp.ADAPTER.encodeWithTag(writer, 1, value.timestamp)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.fields)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SDKLogRequest {
        var timestamp: Timestamp? = null
        var message: String? = null
        var fields: String? = null
        // forEachTag returns the bytes of the tags it skipped; a tag seen twice keeps its last
        // value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp = Timestamp.ADAPTER.decode(reader)
            2 -> message = ProtoAdapter.STRING.decode(reader)
            3 -> fields = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A field absent from the input throws instead of taking a default, since all three are
        // required.
        return SDKLogRequest(
          timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
          message = message ?: throw missingRequiredFields(message, "message"),
          fields = fields ?: throw missingRequiredFields(fields, "fields"),
          unknownFields = unknownFields
        )
      }

      // Only the timestamp is passed through its own redaction; message and fields are kept, and
      // unknown bytes are dropped.
      override fun redact(`value`: SDKLogRequest): SDKLogRequest = value.copy(
        timestamp = Timestamp.ADAPTER.redact(value.timestamp),
        unknownFields = ByteString.EMPTY)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SDKLogRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
