/*
 * Holds one required 32-bit integer, rewarded, as an immutable proto2 message that can also be
 * passed through an Android Parcel. The companion ADAPTER does all reading and writing: encode
 * writes tag 1 and then replays any bytes it did not recognise, and decode reads tag 1 and keeps
 * every other tag as unknownFields. CREATOR reuses that same ADAPTER for parcelling. Equality,
 * hashing and copy all carry unknownFields, so two values with the same rewarded but different
 * unknown bytes are not equal.
 */
package io.privonor.wave.api.ext.adapter.iion.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import okio.ByteString

public class IionImpVideoExt(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.REQUIRED,
  )
  public val rewarded: Int,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<IionImpVideoExt, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Kotlin callers make changed values with copy instead, because calling this always throws.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is IionImpVideoExt) return false
    if (unknownFields != other.unknownFields) return false
    if (rewarded != other.rewarded) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is cached in the base class, and 0 means not yet computed, so a value whose hash
    // really is 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + rewarded.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """rewarded=$rewarded"""
    return result.joinToString(prefix = "IionImpVideoExt{", separator = ", ", postfix = "}")
  }

  public fun copy(rewarded: Int = this.rewarded, unknownFields: ByteString = this.unknownFields):
      IionImpVideoExt = IionImpVideoExt(rewarded, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<IionImpVideoExt> = object : ProtoAdapter<IionImpVideoExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      IionImpVideoExt::class, 
      "type.googleapis.com/ext.adapter.iion.v1.IionImpVideoExt",
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: IionImpVideoExt): Int {
        var size = value.unknownFields.size
        // Tag and value are each a varint, so rewarded = 1 needs 2 bytes, while any negative value
        // needs 11 bytes.
        size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.rewarded)
        return size
      }

      override fun encode(writer: ProtoWriter, value: IionImpVideoExt) {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.rewarded)
        // Unknown bytes are written after the known field, so a decode followed by an encode keeps
        // fields this class does not define.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): IionImpVideoExt {
        var rewarded: Int? = null
        // forEachTag returns the bytes of every tag sent to readUnknownField, and these become
        // unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins.
            1 -> rewarded = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return IionImpVideoExt(
          rewarded = rewarded ?: throw missingRequiredFields(rewarded, "rewarded"),
          unknownFields = unknownFields
        )
      }

      // Redaction only drops unknownFields, and rewarded is kept unchanged.
      override fun redact(`value`: IionImpVideoExt): IionImpVideoExt = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<IionImpVideoExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
