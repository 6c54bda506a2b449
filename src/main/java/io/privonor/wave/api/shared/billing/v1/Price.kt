/*
 * Holds a proto2 billing price as an immutable message of three required doubles and an optional
 * currency string, plus any unrecognised wire bytes kept in unknownFields. The companion ADAPTER
 * does all serialisation: encode writes tags 1 to 4 and then the kept unknown bytes, and decode
 * rebuilds a Price, throwing when raw, margin or margined is absent. CREATOR parcels the message
 * through that same adapter, and equals, hashCode and toString all read the same five values.
 */
package io.privonor.wave.api.shared.billing.v1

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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Price includes the raw price, margin, margined price, and currency.
 */
public class Price(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.REQUIRED,
  )
  public val raw: Double,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.REQUIRED,
  )
  public val margin: Double,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.REQUIRED,
  )
  public val margined: Double,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val currency: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Price, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * There is no builder type, so this always throws; in Kotlin, create changed instances with copy
   * instead.
   */
  public override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Unknown fields carry over unless overridden, so a copied price re-encodes any extra tags it
   * was decoded with.
   */
  public fun copy(
    raw: Double = this.raw,
    margin: Double = this.margin,
    margined: Double = this.margined,
    currency: String? = this.currency,
    unknownFields: ByteString = this.unknownFields,
  ): Price = Price(raw, margin, margined, currency, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Price) return false
    // Two prices with the same four values but different preserved unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (raw != other.raw) return false
    if (margin != other.margin) return false
    if (margined != other.margined) return false
    if (currency != other.currency) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means it is not yet computed, so a
    // combination that happens to be 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + raw.hashCode()
      result = result * 37 + margin.hashCode()
      result = result * 37 + margined.hashCode()
      result = result * 37 + (currency?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """raw=$raw"""
    result += """margin=$margin"""
    result += """margined=$margined"""
    // A null currency is left out entirely, so a Price with only the required values prints as
    // Price{raw=..., margin=..., margined=...}.
    if (currency != null) result += """currency=${sanitize(currency)}"""
    return result.joinToString(prefix = "Price{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Price> = object : ProtoAdapter<Price>(
      FieldEncoding.LENGTH_DELIMITED, 
      Price::class, 
      "type.googleapis.com/shared.billing.v1.Price", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: Price): Int {
        // Each double costs one tag byte plus eight bytes, so the three required values add 27. A
        // currency of USD adds 5 (tag, length and three bytes), and a null currency adds nothing.
        var size = value.unknownFields.size
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.raw)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.margin)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.margined)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.currency)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Price) {
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.raw)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.margin)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.margined)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.currency)
        // Unknown fields go last, after the known tags, so fields the reader did not recognise
        // survive a round trip through decode and then encode.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Price {
        var raw: Double? = null
        var margin: Double? = null
        var margined: Double? = null
        var currency: String? = null
        // Tags may arrive in any order. A repeated tag overwrites the earlier value, and
        // unrecognised tags are collected into the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> raw = ProtoAdapter.DOUBLE.decode(reader)
            2 -> margin = ProtoAdapter.DOUBLE.decode(reader)
            3 -> margined = ProtoAdapter.DOUBLE.decode(reader)
            4 -> currency = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The nullable locals show which required fields never appeared. If any of the three is
        // missing this throws, while a missing currency just stays null.
        return Price(
          raw = raw ?: throw missingRequiredFields(raw, "raw"),
          margin = margin ?: throw missingRequiredFields(margin, "margin"),
          margined = margined ?: throw missingRequiredFields(margined, "margined"),
          currency = currency,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so redacting only drops the unknown bytes and keeps all
      // four values.
      override fun redact(`value`: Price): Price = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<Price> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
