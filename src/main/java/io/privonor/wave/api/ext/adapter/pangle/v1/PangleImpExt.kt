/*
 * Holds one per-impression extension: a required ad type, a required network id block and an
 * optional SKAdNetwork request, and converts it to and from protobuf bytes through the companion
 * ADAPTER. Decoding gathers tags into local variables, then builds the immutable message, and it
 * fails if either required field never arrived. Encoding writes the known fields by tag and then
 * the retained unknown bytes, and encodedSize must count exactly those same bytes. Changed
 * instances come only from copy, which redact also uses.
 */
package io.privonor.wave.api.ext.adapter.pangle.v1

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest
import okio.ByteString

/**
 * Build it directly or through copy. unknownFields carries the bytes of tags this class does not
 * read, so they survive a decode-then-encode round trip.
 */
class PangleImpExt(
    @field:WireField(tag = 1, adapter = "io.privonor.wave.api.ext.adapter.pangle.v1.AdType#ADAPTER", label = WireField.Label.REQUIRED)
    val adtype: AdType,
    @field:WireField(tag = 2, adapter = "io.privonor.wave.api.ext.adapter.pangle.v1.NetworkIds#ADAPTER", label = WireField.Label.REQUIRED)
    val networkids: NetworkIds,
    @field:WireField(tag = 3, adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest#ADAPTER")
    val skadn: SKAdNetworkRequest? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PangleImpExt, Nothing>(ADAPTER, unknownFields) {
    fun copy(
        adtype: AdType = this.adtype,
        networkids: NetworkIds = this.networkids,
        skadn: SKAdNetworkRequest? = this.skadn,
        unknownFields: ByteString = this.unknownFields,
    ): PangleImpExt = PangleImpExt(adtype, networkids, skadn, unknownFields)

    /**
     * Unknown bytes take part in equality, so two messages with the same known fields but
     * different retained tags compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PangleImpExt) return false
        if (unknownFields != other.unknownFields) return false
        if (adtype != other.adtype) return false
        if (networkids != other.networkids) return false
        if (skadn != other.skadn) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result and 0 means not yet computed, so a hash that happens to
        // come out as 0 is recomputed on every call. Each field folds in as result * 37 + its
        // hash, and a null skadn adds 0.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + adtype.hashCode()
            result = result * 37 + networkids.hashCode()
            result = result * 37 + (skadn?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "adtype=$adtype"
        result += "networkids=$networkids"
        // skadn is left out when absent, while the two required fields always appear.
        if (skadn != null) result += """skadn=$skadn"""
        return result.joinToString(prefix = "PangleImpExt{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PangleImpExt> = object : ProtoAdapter<PangleImpExt>(
            FieldEncoding.LENGTH_DELIMITED,
            PangleImpExt::class,
            "type.googleapis.com/ext.adapter.pangle.v1.PangleImpExt",
            PROTO_2,
            null
        ) {
            // A null skadn adds 0 because encodedSizeWithTag skips null values. For example,
            // adtype REWARD_VIDEO costs 2 bytes: one key byte for tag 1 and one varint byte for 7.
            override fun encodedSize(value: PangleImpExt): Int {
                var size = value.unknownFields.size
                size += AdType.ADAPTER.encodedSizeWithTag(1, value.adtype)
                size += NetworkIds.ADAPTER.encodedSizeWithTag(2, value.networkids)
                size += SKAdNetworkRequest.ADAPTER.encodedSizeWithTag(3, value.skadn)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PangleImpExt) {
                AdType.ADAPTER.encodeWithTag(writer, 1, value.adtype)
                NetworkIds.ADAPTER.encodeWithTag(writer, 2, value.networkids)
                SKAdNetworkRequest.ADAPTER.encodeWithTag(writer, 3, value.skadn)
                // Unknown bytes go last, so re-encoding a decoded message places retained
                // unrecognized tags after the known ones.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): PangleImpExt {
                var adtype: AdType? = null
                var networkids: NetworkIds? = null
                var skadn: SKAdNetworkRequest? = null
                // forEachTag loops until the message ends and returns the bytes captured by
                // readUnknownField and addUnknownField. A tag seen twice keeps the later value.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            adtype = AdType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // An unrecognized ad type number is stored as a raw varint unknown
                            // field instead of aborting mid-stream. adtype stays null, so unless
                            // another tag 1 held a known value, the required check below throws.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> networkids = NetworkIds.ADAPTER.decode(reader)
                        3 -> skadn = SKAdNetworkRequest.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // missingRequiredFields builds the exception that names the absent field, while
                // skadn may stay null.
                return PangleImpExt(
                    adtype = adtype ?: throw missingRequiredFields(adtype, "adtype"),
                    networkids = networkids ?: throw missingRequiredFields(networkids, "networkids"),
                    skadn = skadn,
                    unknownFields = unknownFields
                )
            }

            // Keeps adtype, passes both nested messages through their own redact, and drops all
            // unknown bytes.
            override fun redact(value: PangleImpExt): PangleImpExt = value.copy(
                networkids = NetworkIds.ADAPTER.redact(value.networkids),
                skadn = value.skadn?.let(SKAdNetworkRequest.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Parcelable creator that rebuilds instances by decoding with ADAPTER.
         */
        @JvmField
        val CREATOR = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }

    /**
     * No builder exists: this is hidden from Kotlin and throws if reached, so use copy to derive
     * modified instances.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError()
}
