/*
 * An immutable protobuf (proto2) message with four optional fields: three doubles and one boolean,
 * where null means the field is absent. The companion ADAPTER sizes, writes and reads these fields
 * by tag (1 to 4), then appends or collects any unrecognised fields as raw bytes so they survive a
 * round trip. equals, hashCode and toString all treat null as a real state: an absent field takes
 * part in comparison, adds 0 to the hash, and is left out of the text. CREATOR, built from
 * ADAPTER, lets the message cross Android Parcels in the same wire format.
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
import kotlin.DeprecationLevel
import okio.ByteString

class BidEstimation(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    )
    val estimated: Double? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    )
    val top_campaign_cpm: Double? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    )
    val cutoff_value: Double? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    )
    val used: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BidEstimation, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * The Nothing builder type means no builder exists; calling this throws, and it is hidden from
     * Kotlin callers.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BidEstimation) return false
        // Unknown bytes take part in equality before the four declared fields are compared.
        if (unknownFields != other.unknownFields) return false
        if (estimated != other.estimated) return false
        if (top_campaign_cpm != other.top_campaign_cpm) return false
        if (cutoff_value != other.cutoff_value) return false
        if (used != other.used) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in super.hashCode, with 0 meaning "not computed", so it is built once
        // unless the result itself is 0.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // An absent field adds 0, so BidEstimation(estimated = null) and BidEstimation() hash
            // the same and are also equal.
            result = result * 37 + (estimated?.hashCode() ?: 0)
            result = result * 37 + (top_campaign_cpm?.hashCode() ?: 0)
            result = result * 37 + (cutoff_value?.hashCode() ?: 0)
            result = result * 37 + (used?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Absent fields are omitted, so an instance with nothing set prints BidEstimation{}.
        if (estimated != null) result += """estimated=$estimated"""
        if (top_campaign_cpm != null) result += """top_campaign_cpm=$top_campaign_cpm"""
        if (cutoff_value != null) result += """cutoff_value=$cutoff_value"""
        if (used != null) result += """used=$used"""
        return result.joinToString(prefix = "BidEstimation{", separator = ", ", postfix = "}")
    }

    /**
     * Each argument defaults to the current value, so copy(used = true) changes only that field
     * and keeps the unknown bytes.
     */
    fun copy(
        estimated: Double? = this.estimated,
        top_campaign_cpm: Double? = this.top_campaign_cpm,
        cutoff_value: Double? = this.cutoff_value,
        used: Boolean? = this.used,
        unknownFields: ByteString = this.unknownFields,
    ): BidEstimation = BidEstimation(estimated, top_campaign_cpm, cutoff_value, used, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<BidEstimation> = object : ProtoAdapter<BidEstimation>(
            FieldEncoding.LENGTH_DELIMITED,
            BidEstimation::class,
            "type.googleapis.com/bidder.datalake.v1.BidEstimation",
            Syntax.PROTO_2,
            null,
        ) {
            // Wire adds nothing for a null field; each present double costs 1 tag byte plus 8
            // fixed bytes, and the bool costs 1 + 1. With all four set, the total is 3 × 9 + 2 =
            // 29 plus the size of the unknown bytes.
            override fun encodedSize(`value`: BidEstimation): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.estimated)
                size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.top_campaign_cpm)
                size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.cutoff_value)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.used)
                return size
            }

            // Null fields are skipped, so only present values reach the stream, in tag order, with
            // the unknown bytes last.
            override fun encode(writer: ProtoWriter, `value`: BidEstimation) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.estimated)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.top_campaign_cpm)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.cutoff_value)
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.used)
                writer.writeBytes(value.unknownFields)
            }

            // No field is required, so empty input decodes to an instance with all four fields
            // null rather than failing.
            override fun decode(reader: ProtoReader): BidEstimation {
                var estimated: Double? = null
                var top_campaign_cpm: Double? = null
                var cutoff_value: Double? = null
                var used: Boolean? = null
                // Any tag other than 1 to 4 is kept through readUnknownField and ends up in the
                // returned unknownFields bytes; a repeated known tag keeps its last value.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> estimated = ProtoAdapter.DOUBLE.decode(reader)
                        2 -> top_campaign_cpm = ProtoAdapter.DOUBLE.decode(reader)
                        3 -> cutoff_value = ProtoAdapter.DOUBLE.decode(reader)
                        4 -> used = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BidEstimation(
                    estimated = estimated,
                    top_campaign_cpm = top_campaign_cpm,
                    cutoff_value = cutoff_value,
                    used = used,
                    unknownFields = unknownFields
                )
            }

            // Redaction keeps all four values and clears only the retained unknown bytes.
            override fun redact(`value`: BidEstimation): BidEstimation = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<BidEstimation> = AndroidMessage.newCreator(ADAPTER)
    }
}
