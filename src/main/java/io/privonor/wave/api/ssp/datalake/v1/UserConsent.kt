/*
 * Holds one user-consent record as an immutable Wire proto2 message and converts it to and from
 * the protobuf wire format. The constructor copies the vendor map, and equals, hashCode and
 * toString work on the stored fields. The companion ADAPTER computes encoded size, encodes,
 * decodes and redacts. Decoding fails unless timestamp, auction_id and user_id were all read.
 * CREATOR reuses ADAPTER so that Android parcels carry the same encoded bytes.
 */
package io.privonor.wave.api.ssp.datalake.v1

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
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import okio.ByteString

/**
 * Represents user consent
 */
public class UserConsent(
  /**
   * Timestamp of consent setting
   */
  @field:WireField(
      tag = 1,
      adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public val timestamp: Timestamp,
  /**
   * The auction ID for which the consent is set
   */
  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public val auction_id: String,
  /**
   * The user ID for which the consent is set
   */
  @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public val user_id: String,
  /**
   * TCF consent string
   */
  @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public val tc_string: String? = null,
  additional_vendors: Map<String, Boolean> = emptyMap(),
  @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public val gdpr_applies: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserConsent, Nothing>(ADAPTER, unknownFields) {
  /**
   * Mapping of additional vendor IDs and if they were consented to.
   */
  @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  /**
   * Stores an unmodifiable copy of the map that was passed in, so changing the caller's map later
   * does not alter this message.
   */
  public val additional_vendors: Map<String, Boolean> = immutableCopyOf("additional_vendors",
      additional_vendors)

  /**
   * Builds a new instance through the constructor, so the vendor map is copied again and the
   * cached hash starts fresh.
   */
  public fun copy(
    timestamp: Timestamp = this.timestamp,
    auction_id: String = this.auction_id,
    user_id: String = this.user_id,
    tc_string: String? = this.tc_string,
    additional_vendors: Map<String, Boolean> = this.additional_vendors,
    gdpr_applies: Boolean? = this.gdpr_applies,
    unknownFields: ByteString = this.unknownFields,
  ): UserConsent = UserConsent(timestamp, auction_id, user_id, tc_string, additional_vendors,
      gdpr_applies, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserConsent) return false
    // Unknown bytes count toward equality, so two messages with identical known fields but
    // different unrecognized tags are unequal.
    if (unknownFields != other.unknownFields) return false
    if (timestamp != other.timestamp) return false
    if (auction_id != other.auction_id) return false
    if (user_id != other.user_id) return false
    if (tc_string != other.tc_string) return false
    if (additional_vendors != other.additional_vendors) return false
    if (gdpr_applies != other.gdpr_applies) return false
    return true
  }

  override fun hashCode(): Int {
    // Reads the hash cached in the base message, where 0 means it has not been computed yet.
    var result = hashCode
    // If a computed hash happens to be 0, it is computed again on every call. Each step multiplies
    // by 37 and adds the next field's hash, with null optional fields adding 0.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + auction_id.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + (tc_string?.hashCode() ?: 0)
      result = result * 37 + additional_vendors.hashCode()
      result = result * 37 + (gdpr_applies?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only the set optional fields are listed, so a minimal message prints just timestamp,
   * auction_id and user_id.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """timestamp=$timestamp"""
    // String values go through sanitize before they are joined into the output. The vendor map is
    // printed as it is.
    result += """auction_id=${sanitize(auction_id)}"""
    result += """user_id=${sanitize(user_id)}"""
    if (tc_string != null) result += """tc_string=${sanitize(tc_string)}"""
    if (additional_vendors.isNotEmpty()) result += """additional_vendors=$additional_vendors"""
    if (gdpr_applies != null) result += """gdpr_applies=$gdpr_applies"""
    return result.joinToString(prefix = "UserConsent{", separator = ", ", postfix = "}")
  }

  /**
   * @suppress
   */
  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  public override fun newBuilder(): Nothing = throw AssertionError()

  public companion object {
    // Encodes the message as length-delimited proto2 under the given type URL. It is passed to the
    // superclass constructor, so every instance uses this single adapter.
    @kotlin.jvm.JvmField
    public val ADAPTER: ProtoAdapter<UserConsent> = object : ProtoAdapter<UserConsent>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserConsent::class, 
      "type.googleapis.com/ssp.datalake.v1.UserConsent", 
      Syntax.PROTO_2, 
      null
    ) {
      // Built on first use. Each map entry is written as its own tag-5 record, with a string key
      // and a bool value.
      private val additional_vendorsAdapter: ProtoAdapter<Map<String, Boolean>> by lazy { newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.BOOL) }

      // Adds up the bytes for each tagged field plus the raw unknown bytes. For example,
      // auction_id "abc" takes 5 bytes: one tag byte, one length byte and three characters. Null
      // optional fields add nothing.
      override fun encodedSize(value: UserConsent): Int {
        var size = value.unknownFields.size
        size += Timestamp.ADAPTER.encodedSizeWithTag(1, value.timestamp)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.auction_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.tc_string)
        size += additional_vendorsAdapter.encodedSizeWithTag(5, value.additional_vendors)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.gdpr_applies)
        return size
      }

      // Writes the known fields in tag order and the unknown bytes last. A decode followed by
      // encode keeps unrecognized tags but moves them after the known fields.
      override fun encode(writer: ProtoWriter, value: UserConsent) {
        Timestamp.ADAPTER.encodeWithTag(writer, 1, value.timestamp)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.auction_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.tc_string)
        additional_vendorsAdapter.encodeWithTag(writer, 5, value.additional_vendors)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.gdpr_applies)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserConsent {
        // Collects entries from every tag-5 record. A repeated key keeps the value that was
        // decoded last.
        val additional_vendors = mutableMapOf<String, Boolean>()
        var timestamp: Timestamp? = null
        var auction_id: String? = null
        var user_id: String? = null
        var tc_string: String? = null
        var gdpr_applies: Boolean? = null
        // For tags 1 to 4 and 6, a tag that appears more than once keeps its last value. Other
        // tags are saved as unknown fields and returned by forEachTag.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp = Timestamp.ADAPTER.decode(reader)
            2 -> auction_id = ProtoAdapter.STRING.decode(reader)
            3 -> user_id = ProtoAdapter.STRING.decode(reader)
            4 -> tc_string = ProtoAdapter.STRING.decode(reader)
            5 -> additional_vendors.putAll(additional_vendorsAdapter.decode(reader))
            6 -> gdpr_applies = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The required-field checks run only after the whole input has been read. If any of
        // timestamp, auction_id or user_id is absent, missingRequiredFields throws instead of
        // building a message.
        return UserConsent(
          timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
          auction_id = auction_id ?: throw missingRequiredFields(auction_id, "auction_id"),
          user_id = user_id ?: throw missingRequiredFields(user_id, "user_id"),
          tc_string = tc_string,
          gdpr_applies = gdpr_applies,
          additional_vendors = additional_vendors,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested timestamp and drops the unknown bytes. All other fields are copied
      // unchanged.
      override fun redact(value: UserConsent): UserConsent = value.copy(
        timestamp = Timestamp.ADAPTER.redact(value.timestamp),
        unknownFields = ByteString.EMPTY
      )
    }

    // Parcels the message through ADAPTER, so a parcel round trip follows the same encode and
    // decode path as above.
    @kotlin.jvm.JvmField
    public val CREATOR: Parcelable.Creator<UserConsent> = AndroidMessage.newCreator(ADAPTER)

    // Fixes the Java serialization version id for this class at 0.
    private const val serialVersionUID: Long = 0L
  }
}
