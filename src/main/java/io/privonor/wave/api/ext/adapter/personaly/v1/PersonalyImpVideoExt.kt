/*
 * Carries one required flag telling whether a video impression is rewarded, and converts it to and
 * from protobuf through the companion ADAPTER. Because the property is a non-null Boolean,
 * encoding always writes tag 1. Decoding reads into a nullable local and throws if tag 1 never
 * appears. Unrecognized tags are kept as unknown bytes and written back after the flag.
 */
package io.privonor.wave.api.ext.adapter.personaly.v1

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import okio.ByteString

class PersonalyImpVideoExt(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.REQUIRED)
    val is_rewarded: Boolean,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PersonalyImpVideoExt, Nothing>(ADAPTER, unknownFields) {
    fun copy(
        is_rewarded: Boolean = this.is_rewarded,
        unknownFields: ByteString = this.unknownFields,
    ): PersonalyImpVideoExt = PersonalyImpVideoExt(is_rewarded, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PersonalyImpVideoExt) return false
        // Retained unknown bytes count toward equality as well as the flag.
        if (unknownFields != other.unknownFields) return false
        if (is_rewarded != other.is_rewarded) return false
        return true
    }

    override fun hashCode(): Int {
        // Computed once into super.hashCode as the unknown bytes hash times 37 plus the flag's
        // hash. It is recomputed whenever that result comes out as 0.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + is_rewarded.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The flag is always printed, since it can never be absent.
        result += """is_rewarded=$is_rewarded"""
        return result.joinToString(prefix = "PersonalyImpVideoExt{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PersonalyImpVideoExt> = object : ProtoAdapter<PersonalyImpVideoExt>(
            FieldEncoding.LENGTH_DELIMITED,
            PersonalyImpVideoExt::class,
            "type.googleapis.com/ext.adapter.personaly.v1.PersonalyImpVideoExt",
            PROTO_2,
            null
        ) {
            override fun encodedSize(value: PersonalyImpVideoExt): Int {
                var size = value.unknownFields.size
                // For is_rewarded = true with no unknown fields this totals 2: one key byte for
                // tag 1 with varint wire type and one byte for the value 1.
                size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_rewarded)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PersonalyImpVideoExt) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_rewarded)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): PersonalyImpVideoExt {
                var is_rewarded: Boolean? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag 1 leaves the last value read.
                        1 -> is_rewarded = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PersonalyImpVideoExt(
                    is_rewarded = is_rewarded ?: throw missingRequiredFields(is_rewarded, "is_rewarded"),
                    unknownFields = unknownFields
                )
            }

            // Only unknown bytes are dropped, and the flag is kept as is.
            override fun redact(value: PersonalyImpVideoExt): PersonalyImpVideoExt = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }

    /**
     * Hidden from Kotlin and throws AssertionError if reached, so copy takes the place of a
     * builder.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError()
}
