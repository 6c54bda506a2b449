/*
 * Models a proto2 message reporting that a creative was shown, with Wire encoding, decoding,
 * redaction and Android parceling. The companion ADAPTER does all wire conversion: encodedSize and
 * encode write the fields by tag, and decode rebuilds an instance and enforces the four required
 * fields. CREATOR reuses the same adapter for Parcelable. Instances are immutable, so copy
 * produces changed versions, and redact is built on it. equals and hashCode take unknownFields
 * into account alongside every declared field.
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
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import io.privonor.wave.api.shared.external_events.creative_type.v2.CreativeType
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import okio.ByteString

/**
 * Tags 1 to 4 are required and non-null, while type at tag 5 is optional and null when absent.
 * unknownFields keeps the bytes of tags this class does not know, so they survive a decode and
 * re-encode.
 */
public class ExternalCreativeShownEventRequest(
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
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  public val impression_id: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  public val user_id: String,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  public val creative_url: String,
  @field:WireField(
    tag = 5,
    adapter = "io.privonor.wave.api.shared.external_events.creative_type.v2.CreativeType#ADAPTER",
  )
  @JvmField
  public val type: CreativeType? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ExternalCreativeShownEventRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Builders are not supported: calling this from Java throws AssertionError, and Kotlin callers
   * use copy instead.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Returns a new instance in which every argument left out keeps the current value, including
   * unknownFields.
   */
  public fun copy(
    timestamp: Timestamp = this.timestamp,
    impression_id: String = this.impression_id,
    user_id: String = this.user_id,
    creative_url: String = this.creative_url,
    type: CreativeType? = this.type,
    unknownFields: ByteString = this.unknownFields,
  ): ExternalCreativeShownEventRequest = ExternalCreativeShownEventRequest(timestamp, impression_id,
      user_id, creative_url, type, unknownFields)

  /**
   * Two messages are equal only when their unknown bytes and all five fields match, so a message
   * that carried an unrecognised tag never equals one that did not.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ExternalCreativeShownEventRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (timestamp != other.timestamp) return false
    if (impression_id != other.impression_id) return false
    if (user_id != other.user_id) return false
    if (creative_url != other.creative_url) return false
    if (type != other.type) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed; if the
   * combined hash itself comes out as 0, it is recomputed on every call. Each step multiplies by
   * 37 and adds the next field's hash, and a null type contributes 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + impression_id.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + creative_url.hashCode()
      result = result * 37 + (type?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Builds the text from per-field entries, leaves type out when it is null and passes the string
   * fields through sanitize.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """timestamp=$timestamp"""
    result += """impression_id=${sanitize(impression_id)}"""
    result += """user_id=${sanitize(user_id)}"""
    result += """creative_url=${sanitize(creative_url)}"""
    if (type != null) result += """type=$type"""
    return result.joinToString(prefix = "ExternalCreativeShownEventRequest{", separator = ", ",
        postfix = "}")
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<ExternalCreativeShownEventRequest> = object :
        ProtoAdapter<ExternalCreativeShownEventRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ExternalCreativeShownEventRequest::class, 
      "type.googleapis.com/external_events.service.v2.ExternalCreativeShownEventRequest", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must equal the number of bytes encode writes, because this size is used for the length
      // prefix. A null type adds 0 because encodedSizeWithTag skips null values.
      override fun encodedSize(`value`: ExternalCreativeShownEventRequest): Int {
        var size = value.unknownFields.size
        size += Timestamp.ADAPTER.encodedSizeWithTag(1, value.timestamp)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.impression_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.creative_url)
        size += CreativeType.ADAPTER.encodedSizeWithTag(5, value.type)
        return size
      }

      // Writes the fields in tag order, omits a null type and appends unknownFields last.
      override fun encode(writer: ProtoWriter, `value`: ExternalCreativeShownEventRequest) {
        Timestamp.ADAPTER.encodeWithTag(writer, 1, value.timestamp)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.impression_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.creative_url)
        CreativeType.ADAPTER.encodeWithTag(writer, 5, value.type)
        writer.writeBytes(value.unknownFields)
      }

      // Collects fields into nullable locals as tags arrive. A repeated tag overwrites the earlier
      // value, and any tag outside 1 to 5 is kept through readUnknownField.
      override fun decode(reader: ProtoReader): ExternalCreativeShownEventRequest {
        var timestamp: Timestamp? = null
        var impression_id: String? = null
        var user_id: String? = null
        var creative_url: String? = null
        var type: CreativeType? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp = Timestamp.ADAPTER.decode(reader)
            2 -> impression_id = ProtoAdapter.STRING.decode(reader)
            3 -> user_id = ProtoAdapter.STRING.decode(reader)
            4 -> creative_url = ProtoAdapter.STRING.decode(reader)
            // An enum number with no CreativeType constant does not fail decoding. It is stored as
            // an unknown varint under tag 5, so type stays null but the number is written back out
            // on encode. For example, a value of 99 leaves type null and unknownFields holding tag
            // 5 = 99.
            5 -> try {
              type = CreativeType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        // If any of the four required fields was never seen, decode throws through
        // missingRequiredFields instead of returning a message.
        return ExternalCreativeShownEventRequest(
          timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
          impression_id = impression_id ?: throw missingRequiredFields(impression_id,
              "impression_id"),
          user_id = user_id ?: throw missingRequiredFields(user_id, "user_id"),
          creative_url = creative_url ?: throw missingRequiredFields(creative_url, "creative_url"),
          type = type,
          unknownFields = unknownFields
        )
      }

      // Redacts the timestamp through its own adapter and clears unknownFields; the three strings
      // and type are copied unchanged.
      override fun redact(`value`: ExternalCreativeShownEventRequest): ExternalCreativeShownEventRequest = value.copy(
        timestamp = Timestamp.ADAPTER.redact(value.timestamp),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels through ADAPTER, so a parcel holds the same encoding as the wire form.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ExternalCreativeShownEventRequest> =
        AndroidMessage.newCreator(ADAPTER)
  }
}
