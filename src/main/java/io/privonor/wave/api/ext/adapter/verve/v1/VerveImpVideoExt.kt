/*
 * Defines an immutable protobuf message with one required boolean field, is_rewarded, plus any
 * unrecognized bytes. The companion ADAPTER encodes the flag and any unknown bytes, and rejects
 * input that lacks the flag. Equality and hashing cover both the flag and the unknown bytes, and
 * CREATOR parcels instances through the same adapter.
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
import com.squareup.wire.internal.missingRequiredFields
import okio.ByteString

class VerveImpVideoExt(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.REQUIRED
    )
    val is_rewarded: Boolean,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<VerveImpVideoExt, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is VerveImpVideoExt) return false
        if (unknownFields != other.unknownFields) return false
        if (is_rewarded != other.is_rewarded) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The Boolean hash is 1231 for true and 1237 for false, so the flag always changes the
            // result. A value of 0 in the cache means the hash has not been computed yet.
            result = result * 37 + is_rewarded.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The flag can never be null, so it is always printed, for example
        // VerveImpVideoExt{is_rewarded=false}.
        result += """is_rewarded=$is_rewarded"""
        return result.joinToString(
            prefix = "VerveImpVideoExt{",
            separator = ", ",
            postfix = "}"
        )
    }

    fun copy(
        is_rewarded: Boolean = this.is_rewarded,
        unknownFields: ByteString = this.unknownFields
    ): VerveImpVideoExt = VerveImpVideoExt(is_rewarded, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<VerveImpVideoExt> = object : ProtoAdapter<VerveImpVideoExt>(
            FieldEncoding.LENGTH_DELIMITED,
            VerveImpVideoExt::class,
            "type.googleapis.com/ext.adapter.verve.v1.VerveImpVideoExt",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: VerveImpVideoExt): Int = ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_rewarded) + value.unknownFields.size

            override fun encode(writer: ProtoWriter, value: VerveImpVideoExt) {
                // The value is non-null, so the tag is always written, even when it is false, and
                // a re-decode therefore finds it.
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_rewarded)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): VerveImpVideoExt {
                // This is held as Boolean? so that a missing tag can be told apart from a value of
                // false.
                var is_rewarded: Boolean? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, the last value read wins.
                        1 -> is_rewarded = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return VerveImpVideoExt(
                    is_rewarded = is_rewarded ?: throw missingRequiredFields(is_rewarded, "is_rewarded"),
                    unknownFields = unknownFields
                )
            }

            // The boolean is kept as it is, and only the unknown bytes are removed, because their
            // content cannot be inspected.
            override fun redact(value: VerveImpVideoExt): VerveImpVideoExt = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<VerveImpVideoExt> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
