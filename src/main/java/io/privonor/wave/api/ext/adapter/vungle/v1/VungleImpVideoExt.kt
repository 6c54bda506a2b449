/*
 * Defines a proto2 message for video impression settings: required skip and rewarded integers and
 * an optional video type string, plus its codec and parcel creator. The companion ADAPTER reads
 * and writes the three tagged fields. equals, hashCode, copy and toString all account for unknown
 * fields kept from decoding.
 */
package io.privonor.wave.api.ext.adapter.vungle.v1

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * skip and rewarded are unsigned 32-bit on the wire but held in a signed Int, so a wire value of
 * 4294967295 reads back as -1.
 */
class VungleImpVideoExt(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.REQUIRED,
  )
  val skip: Int,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val videotype: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.REQUIRED,
  )
  val rewarded: Int,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<VungleImpVideoExt, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  fun copy(
    skip: Int = this.skip,
    videotype: String? = this.videotype,
    rewarded: Int = this.rewarded,
    unknownFields: ByteString = this.unknownFields,
  ): VungleImpVideoExt = VungleImpVideoExt(skip, videotype, rewarded, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VungleImpVideoExt) return false
    if (unknownFields != other.unknownFields) return false
    if (skip != other.skip) return false
    if (videotype != other.videotype) return false
    if (rewarded != other.rewarded) return false
    return true
  }

  /**
   * Cached in the inherited slot, where 0 means not yet computed, so a true hash of 0 is
   * recomputed each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + skip.hashCode()
      result = result * 37 + (videotype?.hashCode() ?: 0)
      result = result * 37 + rewarded.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * videotype is omitted when null and sanitized when present, while the integers print as they
   * are.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """skip=$skip"""
    if (videotype != null) result += """videotype=${sanitize(videotype)}"""
    result += """rewarded=$rewarded"""
    return result.joinToString(prefix = "VungleImpVideoExt{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VungleImpVideoExt> = object :
        ProtoAdapter<VungleImpVideoExt>(
      FieldEncoding.LENGTH_DELIMITED,
      VungleImpVideoExt::class,
      "type.googleapis.com/ext.adapter.vungle.v1.VungleImpVideoExt",
      Syntax.PROTO_2,
      null
    ) {
      // With skip 1, rewarded 0 and no videotype, this is tag 0x08 plus a value byte and tag 0x18
      // plus a value byte, 4 bytes in total. The null string contributes 0.
      override fun encodedSize(value: VungleImpVideoExt): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.skip)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.videotype)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.rewarded)
        return size
      }

      // The required integers are written even when 0, in tag order 1, 2, 3, followed by the
      // unknown bytes.
      override fun encode(writer: ProtoWriter, value: VungleImpVideoExt) {
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.skip)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.videotype)
        ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.rewarded)
        writer.writeBytes(value.unknownFields)
      }

      // The integers start as null so that a missing tag can be told apart from an explicit 0.
      override fun decode(reader: ProtoReader): VungleImpVideoExt {
        var skip: Int? = null
        var videotype: String? = null
        var rewarded: Int? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> skip = ProtoAdapter.UINT32.decode(reader)
            2 -> videotype = ProtoAdapter.STRING.decode(reader)
            3 -> rewarded = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // If either required integer is absent, decode throws, while the optional videotype may
        // stay null.
        return VungleImpVideoExt(
          skip = skip ?: throw missingRequiredFields(skip, "skip"),
          videotype = videotype,
          rewarded = rewarded ?: throw missingRequiredFields(rewarded, "rewarded"),
          unknownFields = unknownFields
        )
      }

      // Redaction keeps every declared field and clears only the unknown fields.
      override fun redact(value: VungleImpVideoExt): VungleImpVideoExt = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels are built from the same adapter bytes.
     */
    @JvmField
    val CREATOR = newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
