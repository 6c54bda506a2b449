/*
 * Wraps one optional nested SKAdNetworkRequest, skadn, as an immutable proto2 message that can
 * also be passed through an Android Parcel. The companion ADAPTER encodes skadn under tag 1
 * through SKAdNetworkRequest's own adapter and appends any unrecognised bytes. On decode, it keeps
 * every other tag as unknownFields. Equality, hashing and copy all include unknownFields.
 * Redaction reaches into skadn through the nested adapter, so what is stripped there is decided by
 * SKAdNetworkRequest.
 */
package io.privonor.wave.api.ext.adapter.privonor.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest
import okio.ByteString

public class PrivonorImpExt(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest#ADAPTER",
  )
  public val skadn: SKAdNetworkRequest? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PrivonorImpExt, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrivonorImpExt) return false
    if (unknownFields != other.unknownFields) return false
    if (skadn != other.skadn) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null skadn adds 0, so an empty message hashes from unknownFields alone.
      result = result * 37 + (skadn?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Null skadn is left out entirely, so an empty message prints as PrivonorImpExt{}.
    if (skadn != null) result += """skadn=$skadn"""
    return result.joinToString(prefix = "PrivonorImpExt{", separator = ", ", postfix = "}")
  }

  public fun copy(skadn: SKAdNetworkRequest? = this.skadn, unknownFields: ByteString =
      this.unknownFields): PrivonorImpExt {
    return PrivonorImpExt(skadn, unknownFields)
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PrivonorImpExt> = object : ProtoAdapter<PrivonorImpExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      PrivonorImpExt::class, 
      "type.googleapis.com/ext.adapter.privonor.v1.PrivonorImpExt",
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: PrivonorImpExt): Int {
        var size = value.unknownFields.size
        // Wire counts a null field as 0 bytes, and encodeWithTag writes nothing for it, so an
        // absent skadn leaves no tag 1 on the wire.
        size += SKAdNetworkRequest.ADAPTER.encodedSizeWithTag(1, value.skadn)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PrivonorImpExt) {
        SKAdNetworkRequest.ADAPTER.encodeWithTag(writer, 1, value.skadn)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PrivonorImpExt {
        var skadn: SKAdNetworkRequest? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 replaces the earlier value rather than merging with it, so the last
            // one read wins.
            1 -> skadn = SKAdNetworkRequest.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // skadn is optional, so input without tag 1 decodes to null instead of failing.
        return PrivonorImpExt(
          skadn = skadn,
          unknownFields = unknownFields
        )
      }

      // The nested value is redacted by SKAdNetworkRequest.ADAPTER, and null stays null, while
      // this message's own unknownFields are dropped.
      override fun redact(value: PrivonorImpExt): PrivonorImpExt = value.copy(
        skadn = value.skadn?.let(SKAdNetworkRequest.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<PrivonorImpExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
