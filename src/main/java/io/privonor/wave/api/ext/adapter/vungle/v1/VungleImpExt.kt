/*
 * Defines the impression extension message: a required Vungle block holding a bid token and an
 * optional SKAdNetwork request, converted to and from proto2 bytes and Android parcels. Each class
 * is immutable, so copy is how a changed instance is made. The outer ADAPTER hands field 1 to
 * Vungle.ADAPTER and field 2 to SKAdNetworkRequest.ADAPTER. CREATOR routes parceling through that
 * same adapter.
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
import io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest
import okio.ByteString

class VungleImpExt(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.ext.adapter.vungle.v1.VungleImpExt${'$'}Vungle#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val vungle: VungleImpExt.Vungle,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest#ADAPTER",
  )
  val skadn: SKAdNetworkRequest? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<VungleImpExt, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builder access is hidden from Kotlin and always throws, so use copy with named arguments to
   * derive a changed message.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  fun copy(
    vungle: VungleImpExt.Vungle = this.vungle,
    skadn: SKAdNetworkRequest? = this.skadn,
    unknownFields: ByteString = this.unknownFields,
  ): VungleImpExt = VungleImpExt(vungle, skadn, unknownFields)

  /**
   * Two messages are equal only if their unknown fields also match. A decoded message that carried
   * extra tags is not equal to one built by hand with the same vungle and skadn.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VungleImpExt) return false
    if (unknownFields != other.unknownFields) return false
    if (vungle != other.vungle) return false
    if (skadn != other.skadn) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode slot, where 0 means not yet computed. A result
   * that happens to be 0 is therefore recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + vungle.hashCode()
      result = result * 37 + (skadn?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * A null skadn is left out of the text rather than printed as null.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """vungle=$vungle"""
    if (skadn != null) result += """skadn=$skadn"""
    return result.joinToString(prefix = "VungleImpExt{", separator = ", ", postfix = "}")
  }

  /**
   * Nested message carrying the required bid token, with its own adapter that the outer adapter
   * uses for field 1.
   */
  class Vungle(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
    )
    val bid_token: String,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<VungleImpExt.Vungle, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(bid_token: String = this.bid_token, unknownFields: ByteString = this.unknownFields):
        VungleImpExt.Vungle = VungleImpExt.Vungle(bid_token, unknownFields)

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Vungle) return false
      if (unknownFields != other.unknownFields) return false
      if (bid_token != other.bid_token) return false
      return true
    }

    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + bid_token.hashCode()
        super.hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """bid_token=${sanitize(bid_token)}"""
      return result.joinToString(prefix = "Vungle{", separator = ", ", postfix = "}")
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<VungleImpExt.Vungle> = object : ProtoAdapter<VungleImpExt.Vungle>(
        FieldEncoding.LENGTH_DELIMITED,
        VungleImpExt.Vungle::class,
        "type.googleapis.com/ext.adapter.vungle.v1.VungleImpExt.Vungle",
        Syntax.PROTO_2,
        null
      ) {
        // The size must equal exactly what encode writes. For bid_token "abc" that is 1 tag byte
        // (0x0A), 1 length byte and 3 data bytes, 5 in all, plus any unknown bytes.
        override fun encodedSize(value: VungleImpExt.Vungle): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.bid_token)
          return size
        }

        override fun encode(writer: ProtoWriter, value: VungleImpExt.Vungle) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.bid_token)
          writer.writeBytes(value.unknownFields)
        }

        // forEachTag walks every field and returns the bytes of unrecognized tags, which are kept
        // so that re-encoding preserves them. If tag 1 appears twice, the later value wins.
        override fun decode(reader: ProtoReader): VungleImpExt.Vungle {
          var bid_token: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> bid_token = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // A missing tag 1 makes decode throw instead of building a message with no token.
          return VungleImpExt.Vungle(
            bid_token = bid_token ?: throw missingRequiredFields(bid_token, "bid_token"),
            unknownFields = unknownFields
          )
        }

        // Redaction only drops unknown fields and keeps the bid token unchanged.
        override fun redact(value: VungleImpExt.Vungle): VungleImpExt.Vungle = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Parcelable creator built on ADAPTER, so parcels carry the same bytes as encode.
       */
      @JvmField
      val CREATOR = newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VungleImpExt> = object : ProtoAdapter<VungleImpExt>(
      FieldEncoding.LENGTH_DELIMITED,
      VungleImpExt::class,
      "type.googleapis.com/ext.adapter.vungle.v1.VungleImpExt",
      Syntax.PROTO_2,
      null
    ) {
      // The nested size feeds the length prefix. A 5-byte Vungle gives 1 tag byte, 1 length byte
      // and 5 bytes, 7 in all, and a null skadn adds 0.
      override fun encodedSize(value: VungleImpExt): Int {
        var size = value.unknownFields.size
        size += VungleImpExt.Vungle.ADAPTER.encodedSizeWithTag(1, value.vungle)
        size += SKAdNetworkRequest.ADAPTER.encodedSizeWithTag(2, value.skadn)
        return size
      }

      override fun encode(writer: ProtoWriter, value: VungleImpExt) {
        VungleImpExt.Vungle.ADAPTER.encodeWithTag(writer, 1, value.vungle)
        SKAdNetworkRequest.ADAPTER.encodeWithTag(writer, 2, value.skadn)
        writer.writeBytes(value.unknownFields)
      }

      // Each field's bytes go to the nested adapter for that tag, and any other tag is stored as
      // unknown. A repeated tag overwrites the earlier value.
      override fun decode(reader: ProtoReader): VungleImpExt {
        var vungle: VungleImpExt.Vungle? = null
        var skadn: SKAdNetworkRequest? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> vungle = VungleImpExt.Vungle.ADAPTER.decode(reader)
            2 -> skadn = SKAdNetworkRequest.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Only vungle is required. A message without tag 1 throws here, while a missing skadn
        // simply stays null.
        return VungleImpExt(
          vungle = vungle ?: throw missingRequiredFields(vungle, "vungle"),
          skadn = skadn,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into both nested messages and strips unknown fields at each level it
      // reaches.
      override fun redact(value: VungleImpExt): VungleImpExt = value.copy(
        vungle = VungleImpExt.Vungle.ADAPTER.redact(value.vungle),
        skadn = value.skadn?.let(SKAdNetworkRequest.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR = newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
