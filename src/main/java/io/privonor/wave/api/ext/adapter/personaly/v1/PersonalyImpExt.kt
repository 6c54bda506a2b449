/*
 * Wraps one optional SKAdNetwork request as a per-impression extension and serializes it with the
 * companion ADAPTER. With no required fields, decoding never fails for absence: an empty input
 * yields an instance with skadn null and no unknown bytes. Unknown tags are captured on decode and
 * written back after tag 1 on encode. copy is the way to derive a changed instance.
 */
package io.privonor.wave.api.ext.adapter.personaly.v1

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest
import okio.ByteString

class PersonalyImpExt(
    @field:WireField(tag = 1, adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest#ADAPTER")
    val skadn: SKAdNetworkRequest? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PersonalyImpExt, Nothing>(ADAPTER, unknownFields) {
    fun copy(
        skadn: SKAdNetworkRequest? = this.skadn,
        unknownFields: ByteString = this.unknownFields,
    ): PersonalyImpExt = PersonalyImpExt(skadn, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PersonalyImpExt) return false
        // Unknown bytes take part in equality, so instances with equal skadn but different
        // retained tags are unequal.
        if (unknownFields != other.unknownFields) return false
        if (skadn != other.skadn) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in super.hashCode, where 0 means unset. The result is the unknown bytes hash
        // times 37 plus the skadn hash, or plus 0 when skadn is null.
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
        // With skadn null this prints PersonalyImpExt{}.
        if (skadn != null) result += """skadn=$skadn"""
        return result.joinToString(prefix = "PersonalyImpExt{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PersonalyImpExt> = object : ProtoAdapter<PersonalyImpExt>(
            FieldEncoding.LENGTH_DELIMITED,
            PersonalyImpExt::class,
            "type.googleapis.com/ext.adapter.personaly.v1.PersonalyImpExt",
            PROTO_2,
            null
        ) {
            override fun encodedSize(value: PersonalyImpExt): Int {
                var size = value.unknownFields.size
                // A null skadn contributes 0 bytes, so an instance with nothing set and no unknown
                // fields encodes to an empty byte string.
                size += SKAdNetworkRequest.ADAPTER.encodedSizeWithTag(1, value.skadn)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PersonalyImpExt) {
                SKAdNetworkRequest.ADAPTER.encodeWithTag(writer, 1, value.skadn)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): PersonalyImpExt {
                var skadn: SKAdNetworkRequest? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 repeats, the later decoded request replaces the earlier one.
                        1 -> skadn = SKAdNetworkRequest.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PersonalyImpExt(
                    skadn = skadn,
                    unknownFields = unknownFields
                )
            }

            // Redacts the nested request if present and discards retained unknown bytes.
            override fun redact(value: PersonalyImpExt): PersonalyImpExt = value.copy(
                skadn = value.skadn?.let(SKAdNetworkRequest.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }

    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError()
}
