/*
 * Defines a proto2 message with one optional is_rewarded flag, plus the Wire adapter that
 * measures, writes, reads and redacts it. A null flag means unset and is neither written nor
 * printed, which is different from an explicit false. Unrecognised tags are kept in unknownFields
 * during decoding and written back after the flag.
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
import okio.ByteString

class MintegralImpVideoExt(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    val is_rewarded: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<MintegralImpVideoExt, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Builders are not generated, so this always throws AssertionError; use copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MintegralImpVideoExt) return false
        if (unknownFields != other.unknownFields) return false
        // Null, true and false are three distinct states here, and null does not equal false.
        return is_rewarded == other.is_rewarded
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null flag adds 0 to the cached hash, so unset and false hash differently only
            // through the Boolean's own hash.
            result = result * 37 + (is_rewarded?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // For example, is_rewarded=true prints MintegralImpVideoExt{is_rewarded=true}, while null
        // prints MintegralImpVideoExt{}.
        if (is_rewarded != null) result += "is_rewarded=$is_rewarded"
        return result.joinToString(prefix = "MintegralImpVideoExt{", separator = ", ", postfix = "}")
    }

    fun copy(is_rewarded: Boolean? = this.is_rewarded, unknownFields: ByteString = this.unknownFields):
        MintegralImpVideoExt = MintegralImpVideoExt(is_rewarded, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<MintegralImpVideoExt> = object : ProtoAdapter<MintegralImpVideoExt>(
            FieldEncoding.LENGTH_DELIMITED,
            MintegralImpVideoExt::class,
            "type.googleapis.com/ext.adapter.mintegral.v1.MintegralImpVideoExt",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: MintegralImpVideoExt): Int {
                var size = value.unknownFields.size
                // A set flag costs 2 bytes, the tag byte 0x08 (field 1, varint) plus 0 or 1, while
                // null costs 0.
                size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_rewarded)
                return size
            }

            override fun encode(writer: ProtoWriter, value: MintegralImpVideoExt) {
                // Field bytes go first and unknown bytes after, matching the sum in encodedSize.
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_rewarded)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): MintegralImpVideoExt {
                var is_rewarded: Boolean? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag 1 overwrites earlier values, so the last one read is
                        // kept.
                        1 -> is_rewarded = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MintegralImpVideoExt(
                    is_rewarded = is_rewarded,
                    unknownFields = unknownFields
                )
            }

            // The flag is kept as it is; only the unknown bytes are removed.
            override fun redact(value: MintegralImpVideoExt): MintegralImpVideoExt = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MintegralImpVideoExt> = AndroidMessage.newCreator(ADAPTER)
    }
}
