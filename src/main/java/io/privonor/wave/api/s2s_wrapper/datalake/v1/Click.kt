/*
 * Defines the Click message, which has six required fields (tags 1 to 6) and an optional error
 * string (tag 7), plus the raw bytes of any unknown tags. The companion ADAPTER computes sizes,
 * encodes the fields in tag order, decodes them back, and refuses to build a Click when any
 * required field is missing. Timestamp and TrackingParameters are nested messages, handled through
 * their own ADAPTERs in every step, redaction included. CREATOR routes Android parcelling through
 * ADAPTER, and equals, hashCode and copy all treat the unknown fields as part of the value.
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
import okio.ByteString

/**
 * Required fields are non-null parameters with no defaults, so Kotlin callers must supply all six;
 * only error and unknownFields may be left out.
 */
public class Click constructor(
  uuid: String,
  timestamp: Timestamp,
  url: String,
  tracking: TrackingParameters,
  market_link: String,
  id: String,
  error: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Click, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val uuid: String

  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val timestamp: Timestamp

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val url: String

  @field:WireField(
    tag = 4,
    adapter = "io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val tracking: TrackingParameters

  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val market_link: String

  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val id: String

  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  /**
   * The only optional field, where null means absent; Wire's encodeWithTag and encodedSizeWithTag
   * skip null values, so an absent error adds no bytes.
   */
  public val error: String?

  init {
    this.uuid = uuid
    this.timestamp = timestamp
    this.url = url
    this.tracking = tracking
    this.market_link = market_link
    this.id = id
    this.error = error
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are disabled for this message: the method is hidden from Kotlin, and Java callers
   * that invoke it get an AssertionError.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Any omitted argument keeps the current value, so for example copy(error = null) clears the
   * error but keeps all six required fields and the unknown bytes.
   */
  public fun copy(
    uuid: String = this.uuid,
    timestamp: Timestamp = this.timestamp,
    url: String = this.url,
    tracking: TrackingParameters = this.tracking,
    market_link: String = this.market_link,
    id: String = this.id,
    error: String? = this.error,
    unknownFields: ByteString = this.unknownFields
  ) = Click(uuid, timestamp, url, tracking, market_link, id, error, unknownFields)

  /**
   * Compares the unknown bytes first, then each field in tag order; error is compared null-safely,
   * so two Clicks without an error match on that field.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Click) return false
    if (unknownFields != other.unknownFields) return false
    if (uuid != other.uuid) return false
    if (timestamp != other.timestamp) return false
    if (url != other.url) return false
    if (tracking != other.tracking) return false
    if (market_link != other.market_link) return false
    if (id != other.id) return false
    if (error != other.error) return false
    return true
  }

  /**
   * Caches the result in super.hashCode, where 0 means not yet computed. Each step multiplies the
   * running value by 37 and adds the next field's hash, in tag order, so reordering these lines
   * changes every hash. A null error adds 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uuid.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + url.hashCode()
      result = result * 37 + tracking.hashCode()
      result = result * 37 + market_link.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + (error?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * String fields pass through sanitize, while timestamp and tracking use their own toString. The
   * error entry is omitted when null, so a Click without an error prints with six entries.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uuid=${sanitize(uuid)}"""
    result += """timestamp=$timestamp"""
    result += """url=${sanitize(url)}"""
    result += """tracking=$tracking"""
    result += """market_link=${sanitize(market_link)}"""
    result += """id=${sanitize(id)}"""
    if (error != null) result += """error=${sanitize(error)}"""
    return result.joinToString(prefix = "Click{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Click> = object : ProtoAdapter<Click>(
      FieldEncoding.LENGTH_DELIMITED, 
      Click::class, 
      "type.googleapis.com/s2s_wrapper.datalake.v1.Click", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must add up exactly the bytes that encode writes, using the same tags and adapters,
      // because Wire relies on this size when it writes length prefixes.
      override fun encodedSize(`value`: Click): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uuid)
        size += Timestamp.ADAPTER.encodedSizeWithTag(2, value.timestamp)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
        size += TrackingParameters.ADAPTER.encodedSizeWithTag(4, value.tracking)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.market_link)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.error)
        return size
      }

      // Writes the known fields in tag order 1 to 7, then appends the saved unknown bytes
      // unchanged, so fields this class does not know survive a decode and re-encode.
      override fun encode(writer: ProtoWriter, `value`: Click) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uuid)
        Timestamp.ADAPTER.encodeWithTag(writer, 2, value.timestamp)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
        TrackingParameters.ADAPTER.encodeWithTag(writer, 4, value.tracking)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.market_link)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.error)
        writer.writeBytes(value.unknownFields)
      }

      // Each local starts as null and is set only when its tag appears; a repeated tag overwrites
      // the earlier value, so the last one wins.
      override fun decode(reader: ProtoReader): Click {
        var uuid: String? = null
        var timestamp: Timestamp? = null
        var url: String? = null
        var tracking: TrackingParameters? = null
        var market_link: String? = null
        var id: String? = null
        var error: String? = null
        // Unrecognised tags are read and collected, and forEachTag returns them as the ByteString
        // that is stored in the new Click.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uuid = ProtoAdapter.STRING.decode(reader)
            2 -> timestamp = Timestamp.ADAPTER.decode(reader)
            3 -> url = ProtoAdapter.STRING.decode(reader)
            4 -> tracking = TrackingParameters.ADAPTER.decode(reader)
            5 -> market_link = ProtoAdapter.STRING.decode(reader)
            6 -> id = ProtoAdapter.STRING.decode(reader)
            7 -> error = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // If any of the six required locals is still null, missingRequiredFields builds the
        // exception that is thrown here, so a message without, for example, url never becomes a
        // Click. A missing error simply stays null.
        return Click(
          uuid = uuid ?: throw missingRequiredFields(uuid, "uuid"),
          timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
          url = url ?: throw missingRequiredFields(url, "url"),
          tracking = tracking ?: throw missingRequiredFields(tracking, "tracking"),
          market_link = market_link ?: throw missingRequiredFields(market_link, "market_link"),
          id = id ?: throw missingRequiredFields(id, "id"),
          error = error,
          unknownFields = unknownFields
        )
      }

      // The nested messages go through their own redact, while the string fields are kept as they
      // are because none of them is marked redacted here; the unknown bytes are dropped.
      override fun redact(`value`: Click): Click = value.copy(
        timestamp = Timestamp.ADAPTER.redact(value.timestamp),
        tracking = TrackingParameters.ADAPTER.redact(value.tracking),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Android parcels of Click are written and read through ADAPTER, so they carry the same
     * encoding as the wire form.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<Click> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
