/*
 * An immutable protobuf (proto2) message with two required strings, id and imp_id, that also keeps
 * any fields it does not recognise as raw bytes. The companion ADAPTER handles all binary work:
 * encode and encodedSize write tag 1, then tag 2, then the retained unknown bytes, and decode
 * rebuilds an instance. CREATOR is built from ADAPTER, so Android Parcel transport uses the same
 * protobuf encoding. New values come from copy, which redact also uses.
 */
package io.privonor.wave.api.bidder.datalake.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class Auction(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val id: String,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val imp_id: String,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Auction, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * The second type argument of AndroidMessage is Nothing, so there is no builder; this override
     * only throws, and DeprecationLevel.HIDDEN keeps Kotlin callers from seeing it.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Auction) return false
        // Retained unknown bytes count toward equality, so two messages with the same id and
        // imp_id but different unknown fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (imp_id != other.imp_id) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode is a cache where 0 means "not computed yet"; a hash that really comes out
        // as 0 is recomputed on every call, which costs time but gives the same result.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + imp_id.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Both fields are required and non-null, so they always appear, for example Auction{id=a,
        // imp_id=b}.
        result += """id=${sanitize(id)}"""
        result += """imp_id=${sanitize(imp_id)}"""
        return result.joinToString(prefix = "Auction{", separator = ", ", postfix = "}")
    }

    fun copy(
        id: String = this.id,
        imp_id: String = this.imp_id,
        unknownFields: ByteString = this.unknownFields,
    ): Auction = Auction(id, imp_id, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<Auction> = object : ProtoAdapter<Auction>(
            FieldEncoding.LENGTH_DELIMITED,
            Auction::class,
            "type.googleapis.com/bidder.datalake.v1.Auction",
            Syntax.PROTO_2,
            null,
        ) {
            override fun encodedSize(`value`: Auction): Int {
                var size = value.unknownFields.size
                // A string field costs one tag byte, a length varint and its UTF-8 bytes; id "abc"
                // gives 1 + 1 + 3 = 5.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.imp_id)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: Auction) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.imp_id)
                // Unknown bytes are written after the known fields, so a decode-encode round trip
                // keeps them but can move them after tags 1 and 2.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): Auction {
                var id: String? = null
                var imp_id: String? = null
                // forEachTag reads every tag until the message ends and returns the bytes gathered
                // by readUnknownField; if a tag appears twice, the later value overwrites the
                // earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> imp_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Either tag missing from the input makes decode throw; an empty string still
                // counts as present.
                return Auction(
                    id = id ?: throw missingRequiredFields(id, "id"),
                    imp_id = imp_id ?: throw missingRequiredFields(imp_id, "imp_id"),
                    unknownFields = unknownFields
                )
            }

            // Redaction keeps both ids and drops only the unknown bytes.
            override fun redact(`value`: Auction): Auction = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<Auction> = AndroidMessage.newCreator(ADAPTER)
    }
}
