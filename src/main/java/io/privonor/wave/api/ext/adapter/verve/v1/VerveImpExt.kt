/*
 * Defines an immutable protobuf message with one optional nested field, skadn, of type
 * SKAdNetworkRequest, plus any unrecognized bytes read off the wire. The companion ADAPTER
 * converts between the object and its wire bytes and also supports redaction; equality, hashing
 * and copy all take unknownFields into account. CREATOR reuses ADAPTER so that Android parceling
 * writes the same protobuf bytes.
 */
package io.privonor.wave.api.ext.adapter.verve.v1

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

class VerveImpExt(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest#ADAPTER"
    )
    val skadn: SKAdNetworkRequest? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<VerveImpExt, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is VerveImpExt) return false
        // Unrecognized bytes count toward equality, so two messages with the same skadn but
        // different unknown data are not equal.
        if (unknownFields != other.unknownFields) return false
        if (skadn != other.skadn) return false
        return true
    }

    override fun hashCode(): Int {
        // A value of 0 in the inherited cache means "not computed yet", so a hash that really is 0
        // is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (skadn?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null skadn is left out of the text entirely, so an empty message prints as
        // VerveImpExt{}.
        if (skadn != null) result += """skadn=$skadn"""
        return result.joinToString(
            prefix = "VerveImpExt{",
            separator = ", ",
            postfix = "}"
        )
    }

    fun copy(
        skadn: SKAdNetworkRequest? = this.skadn,
        unknownFields: ByteString = this.unknownFields
    ): VerveImpExt = VerveImpExt(skadn, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<VerveImpExt> = object : ProtoAdapter<VerveImpExt>(
            FieldEncoding.LENGTH_DELIMITED,
            VerveImpExt::class,
            "type.googleapis.com/ext.adapter.verve.v1.VerveImpExt",
            Syntax.PROTO_2,
            null
        ) {
            // Wire's encodedSizeWithTag returns 0 for a null value, so an absent skadn adds
            // nothing to the size; the unknown bytes are counted as they are.
            override fun encodedSize(value: VerveImpExt): Int = SKAdNetworkRequest.ADAPTER.encodedSizeWithTag(1, value.skadn) +
                value.unknownFields.size

            override fun encode(writer: ProtoWriter, value: VerveImpExt) {
                SKAdNetworkRequest.ADAPTER.encodeWithTag(writer, 1, value.skadn)
                // Unknown bytes are written after the known field, so fields this class does not
                // recognize survive a decode and re-encode.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): VerveImpExt {
                var skadn: SKAdNetworkRequest? = null
                // forEachTag reads tags until the message ends and returns the collected unknown
                // fields as the result.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, each occurrence overwrites skadn, so
                        // the last one wins.
                        1 -> skadn = SKAdNetworkRequest.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return VerveImpExt(
                    skadn = skadn,
                    unknownFields = unknownFields
                )
            }

            // Redaction is applied to the nested message through its own adapter, and unknown
            // bytes are dropped because their content cannot be inspected.
            override fun redact(value: VerveImpExt): VerveImpExt = value.copy(
                skadn = value.skadn?.let(SKAdNetworkRequest.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<VerveImpExt> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
