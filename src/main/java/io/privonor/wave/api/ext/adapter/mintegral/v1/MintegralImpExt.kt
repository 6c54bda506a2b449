/*
 * Defines a proto2 message whose only field is an optional nested SKAdNetworkRequest, plus the
 * Wire adapter that measures, writes, reads and redacts it. When skadn is null, nothing is written
 * for tag 1, so an empty message encodes to just its preserved unknown bytes. Decoding reads tags
 * until the stream ends and keeps anything unrecognised in unknownFields, which encode writes back
 * after the field.
 */
package io.privonor.wave.api.ext.adapter.mintegral.v1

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

class MintegralImpExt(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest#ADAPTER",
    )
    val skadn: SKAdNetworkRequest? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<MintegralImpExt, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Builders are not generated, so this always throws AssertionError; use copy to derive changed
     * instances.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MintegralImpExt) return false
        // Preserved unknown bytes take part in equality along with skadn.
        if (unknownFields != other.unknownFields) return false
        return skadn == other.skadn
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null skadn contributes 0, so the cached value is unknownFields.hashCode() * 37
            // plus the nested hash, or plus 0 when it is unset.
            result = result * 37 + (skadn?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only set fields are printed, so a message with no skadn prints as MintegralImpExt{}.
        if (skadn != null) result += "skadn=$skadn"
        return result.joinToString(prefix = "MintegralImpExt{", separator = ", ", postfix = "}")
    }

    fun copy(skadn: SKAdNetworkRequest? = this.skadn, unknownFields: ByteString = this.unknownFields):
        MintegralImpExt = MintegralImpExt(skadn, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<MintegralImpExt> = object : ProtoAdapter<MintegralImpExt>(
            FieldEncoding.LENGTH_DELIMITED,
            MintegralImpExt::class,
            "type.googleapis.com/ext.adapter.mintegral.v1.MintegralImpExt",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: MintegralImpExt): Int {
                var size = value.unknownFields.size
                // A null skadn adds nothing. Otherwise this counts the tag, the length prefix and
                // the nested message's own encoded size.
                size += SKAdNetworkRequest.ADAPTER.encodedSizeWithTag(1, value.skadn)
                return size
            }

            override fun encode(writer: ProtoWriter, value: MintegralImpExt) {
                SKAdNetworkRequest.ADAPTER.encodeWithTag(writer, 1, value.skadn)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): MintegralImpExt {
                var skadn: SKAdNetworkRequest? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, each decode replaces the previous
                        // value, so the last occurrence wins and nothing is merged.
                        1 -> skadn = SKAdNetworkRequest.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MintegralImpExt(
                    skadn = skadn,
                    unknownFields = unknownFields
                )
            }

            // The nested request goes through its own adapter's redact, and the unknown bytes are
            // dropped.
            override fun redact(value: MintegralImpExt): MintegralImpExt = value.copy(
                skadn = value.skadn?.let(SKAdNetworkRequest.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Parcel support reuses ADAPTER, so parcelled instances carry the same protobuf encoding.
        @JvmField
        val CREATOR: Parcelable.Creator<MintegralImpExt> = AndroidMessage.newCreator(ADAPTER)
    }
}
