/*
 * Holds one view event as an immutable proto2 message: four required fields (id, timestamp, url,
 * tracking), two optional strings, and the raw bytes of any fields it does not recognise. The
 * companion ADAPTER is the single path between objects and bytes. encode writes tags 1 to 6 and
 * then the kept unknown bytes. decode rebuilds the object and fails when a required field is
 * absent. CREATOR sends instances across Android parcels through the same adapter.
 */
package io.privonor.wave.api.s2s_wrapper.datalake.v1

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
import io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters
import kotlin.DeprecationLevel
import okio.ByteString

public class View(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  public val id: String,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  public val timestamp: Timestamp,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  public val url: String,
  @field:WireField(
    tag = 4,
    adapter = "io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  public val tracking: TrackingParameters,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public val uuid: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public val error: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<View, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin because this message has no builder. Any call that still reaches it throws
   * AssertionError, so use copy instead.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  public override fun newBuilder(): Nothing = throw AssertionError()

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is View) return false
    // Unknown bytes are compared too, so two views with equal named fields but different
    // unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (timestamp != other.timestamp) return false
    if (url != other.url) return false
    if (tracking != other.tracking) return false
    if (uuid != other.uuid) return false
    if (error != other.error) return false
    return true
  }

  public override fun hashCode(): Int {
    // super.hashCode caches the result, and zero means not yet computed. A hash that really works
    // out to zero is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field, and a null optional field adds 0.
      result = result * 37 + id.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + url.hashCode()
      result = result * 37 + tracking.hashCode()
      result = result * 37 + (uuid?.hashCode() ?: 0)
      result = result * 37 + (error?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // String fields pass through sanitize, while nested messages use their own toString. Null
    // optional fields are left out, giving View{id=..., timestamp=..., url=..., tracking=...} when
    // uuid and error are unset.
    result += """id=${sanitize(id)}"""
    result += """timestamp=$timestamp"""
    result += """url=${sanitize(url)}"""
    result += """tracking=$tracking"""
    if (uuid != null) result += """uuid=${sanitize(uuid)}"""
    if (error != null) result += """error=${sanitize(error)}"""
    return result.joinToString(prefix = "View{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps the current value, including the unknown bytes.
   */
  public fun copy(
    id: String = this.id,
    timestamp: Timestamp = this.timestamp,
    url: String = this.url,
    tracking: TrackingParameters = this.tracking,
    uuid: String? = this.uuid,
    error: String? = this.error,
    unknownFields: ByteString = this.unknownFields,
  ): View = View(id, timestamp, url, tracking, uuid, error, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<View> = object : ProtoAdapter<View>(
      FieldEncoding.LENGTH_DELIMITED, 
      View::class, 
      "type.googleapis.com/s2s_wrapper.datalake.v1.View", 
      Syntax.PROTO_2, 
      null
    ) {
      // Sums the tagged size of each field plus the unknown bytes, mirroring encode field by
      // field; null optional strings add nothing.
      public override fun encodedSize(`value`: View): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += Timestamp.ADAPTER.encodedSizeWithTag(2, value.timestamp)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
        size += TrackingParameters.ADAPTER.encodedSizeWithTag(4, value.tracking)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.uuid)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.error)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: View) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        Timestamp.ADAPTER.encodeWithTag(writer, 2, value.timestamp)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
        TrackingParameters.ADAPTER.encodeWithTag(writer, 4, value.tracking)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.uuid)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.error)
        // Unknown bytes go last, so fields this type does not understand survive a decode-encode
        // round trip.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): View {
        var id: String? = null
        var timestamp: Timestamp? = null
        var url: String? = null
        var tracking: TrackingParameters? = null
        var uuid: String? = null
        var error: String? = null
        // forEachTag runs the block once per field read and returns the bytes gathered by
        // readUnknownField. A repeated tag overwrites the earlier value, so the last one wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> timestamp = Timestamp.ADAPTER.decode(reader)
            3 -> url = ProtoAdapter.STRING.decode(reader)
            4 -> tracking = TrackingParameters.ADAPTER.decode(reader)
            5 -> uuid = ProtoAdapter.STRING.decode(reader)
            6 -> error = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A required field still null after the loop throws an error naming it, so input without
        // url fails here instead of yielding a partial View.
        return View(
          id = id ?: throw missingRequiredFields(id, "id"),
          timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
          url = url ?: throw missingRequiredFields(url, "url"),
          tracking = tracking ?: throw missingRequiredFields(tracking, "tracking"),
          uuid = uuid,
          error = error,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted by their own adapters and unknown bytes are dropped; id, url,
      // uuid and error are copied unchanged.
      public override fun redact(`value`: View): View = value.copy(
        timestamp = Timestamp.ADAPTER.redact(value.timestamp),
        tracking = TrackingParameters.ADAPTER.redact(value.tracking),
        unknownFields = ByteString.EMPTY
      )
    }

    // Unparcelling decodes through ADAPTER, so the required-field check applies there as well.
    @JvmField
    public val CREATOR: Parcelable.Creator<View> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
