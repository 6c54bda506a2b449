/*
 * Carries one optional string, videotype, under tag 1 as a proto2 message. The companion ADAPTER
 * sizes, encodes, decodes and redacts it, and CREATOR reuses that adapter for Android parcels.
 * Bytes for tags other than 1 are collected into unknownFields while decoding and appended after
 * the known field when encoding, so they are preserved. Nothing is required, so an empty input
 * decodes to an instance whose videotype is null.
 */
package io.privonor.wave.api.ext.adapter.meta.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class MetaImpVideoExt(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val videotype: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<MetaImpVideoExt, Nothing>(ADAPTER, unknownFields) {
    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<MetaImpVideoExt> = object : ProtoAdapter<MetaImpVideoExt>(
            FieldEncoding.LENGTH_DELIMITED, 
            MetaImpVideoExt::class, 
            "type.googleapis.com/ext.adapter.meta.v1.MetaImpVideoExt", 
            Syntax.PROTO_2, 
            null
        ) {
            override fun encodedSize(`value`: MetaImpVideoExt): Int {
                var size = value.unknownFields.size
                // A null videotype adds 0 bytes. The string "abc" adds 1 tag byte + 1 length byte
                // + 3 data bytes = 5.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.videotype)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: MetaImpVideoExt) {
                // Nothing is written when videotype is null, consistent with encodedSize.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.videotype)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): MetaImpVideoExt {
                var videotype: String? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 repeats, the last string read wins.
                        1 -> videotype = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MetaImpVideoExt(
                    videotype = videotype,
                    unknownFields = unknownFields
                )
            }

            // Keeps videotype unchanged and only empties unknownFields.
            override fun redact(`value`: MetaImpVideoExt): MetaImpVideoExt = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<MetaImpVideoExt> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    public override fun newBuilder(): Nothing = throw AssertionError()

    public fun copy(videotype: String? = this.videotype, unknownFields: ByteString = this.unknownFields):
            MetaImpVideoExt = MetaImpVideoExt(videotype, unknownFields)

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MetaImpVideoExt) return false
        // Extra unknown bytes alone make two instances unequal, even when videotype matches.
        if (unknownFields != other.unknownFields) return false
        if (videotype != other.videotype) return false
        return true
    }

    public override fun hashCode(): Int {
        // The hash is cached in super.hashCode, where 0 marks it as not yet computed, so a true
        // hash of 0 is recomputed each time.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (videotype?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // videotype is omitted when null, so an empty instance prints MetaImpVideoExt{}. Otherwise
        // the value is passed through sanitize before it is printed.
        if (videotype != null) result += """videotype=${sanitize(videotype)}"""
        return result.joinToString(prefix = "MetaImpVideoExt{", separator = ", ", postfix = "}")
    }
}
