/*
 * Models one campaign distribution event as a proto2 protocol-buffer message built on Wire's
 * AndroidMessage, so it can be serialized and also passed as an Android Parcelable. Six nested
 * fields are required (timestamp, bid, campaign, factors, auction, id), two are optional
 * (experiment, bid_estimation), and flags is a string-to-string map. The companion ADAPTER holds
 * all wire logic: encodedSize and encode write tags 1 through 9 in order and then any unknown
 * bytes, decode rebuilds the message and rejects input missing a required field, and redact cleans
 * nested messages. CREATOR reuses that same ADAPTER for parcelling.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import io.privonor.wave.api.shared.experiment.v1.Experiment
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Campaign distribution event model.
 */
public class CampaignDistributionEvent(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    public val timestamp: Timestamp,
    @field:WireField(
        tag = 2,
        adapter = "io.privonor.wave.api.bidder.datalake.v1.BidRequestInfo#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    public val bid: BidRequestInfo,
    @field:WireField(
        tag = 3,
        adapter = "io.privonor.wave.api.bidder.datalake.v1.Campaign#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    public val campaign: Campaign,
    factors: Factors,
    auction: Auction,
    id: String,
    experiment: Experiment? = null,
    bid_estimation: BidEstimation? = null,
    flags: Map<String, String> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CampaignDistributionEvent, Nothing>(ADAPTER, unknownFields) {
    /**
     * Required field under tag 4. It is declared in the class body rather than in the constructor
     * header, but it is still non-null and set once from the constructor argument.
     */
    @field:WireField(
        tag = 4,
        adapter = "io.privonor.wave.api.bidder.datalake.v1.Factors#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    public val factors: Factors = factors

    @field:WireField(
        tag = 5,
        adapter = "io.privonor.wave.api.bidder.datalake.v1.Auction#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    public val auction: Auction = auction

    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public val id: String = id

    /**
     * Optional field under tag 7. When null it is left out of encoding and omitted from toString.
     */
    @field:WireField(
        tag = 7,
        adapter = "io.privonor.wave.api.shared.experiment.v1.Experiment#ADAPTER"
    )
    public val experiment: Experiment? = experiment

    @field:WireField(
        tag = 8,
        adapter = "io.privonor.wave.api.bidder.datalake.v1.BidEstimation#ADAPTER"
    )
    public val bid_estimation: BidEstimation? = bid_estimation

    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    /**
     * Map field under tag 9, with keys and values both encoded as strings. The constructor
     * argument is passed through immutableCopyOf with the field name "flags", and the default is
     * an empty map.
     */
    public val flags: Map<String, String> = immutableCopyOf("flags", flags)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin callers and throws AssertionError if reached. Use copy to derive a
     * changed event instead.
     */
    public override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Each parameter defaults to the current value, so copy(id = "x") changes only id. The result
     * goes back through the primary constructor, so flags passes through immutableCopyOf again.
     */
    public fun copy(
        timestamp: Timestamp = this.timestamp,
        bid: BidRequestInfo = this.bid,
        campaign: Campaign = this.campaign,
        factors: Factors = this.factors,
        auction: Auction = this.auction,
        id: String = this.id,
        experiment: Experiment? = this.experiment,
        bid_estimation: BidEstimation? = this.bid_estimation,
        flags: Map<String, String> = this.flags,
        unknownFields: ByteString = this.unknownFields,
    ): CampaignDistributionEvent = CampaignDistributionEvent(timestamp, bid, campaign, factors,
            auction, id, experiment, bid_estimation, flags, unknownFields)

    /**
     * Unknown fields take part in equality, so two events with the same known fields but different
     * unrecognized tag bytes are not equal. The remaining checks compare every declared field,
     * including the flags map by content.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CampaignDistributionEvent) return false
        if (unknownFields != other.unknownFields) return false
        if (timestamp != other.timestamp) return false
        if (bid != other.bid) return false
        if (campaign != other.campaign) return false
        if (factors != other.factors) return false
        if (auction != other.auction) return false
        if (id != other.id) return false
        if (experiment != other.experiment) return false
        if (bid_estimation != other.bid_estimation) return false
        if (flags != other.flags) return false
        return true
    }

    public override fun hashCode(): Int {
        // The cached hash lives in the inherited hashCode slot, where 0 means not yet computed. If
        // the real hash happens to be 0, it is recomputed on every call, which still gives the
        // same value.
        var result = super.hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // Each step multiplies by 37 and adds the next field's hash. A null optional field adds 0:
        // with experiment null, result becomes result*37 + 0.
        result = result * 37 + timestamp.hashCode()
        result = result * 37 + bid.hashCode()
        result = result * 37 + campaign.hashCode()
        result = result * 37 + factors.hashCode()
        result = result * 37 + auction.hashCode()
        result = result * 37 + id.hashCode()
        result = result * 37 + (experiment?.hashCode() ?: 0)
        result = result * 37 + (bid_estimation?.hashCode() ?: 0)
        result = result * 37 + flags.hashCode()
        super.hashCode = result
        return result
    }

    /**
     * Produces text such as CampaignDistributionEvent{timestamp=..., bid=..., id=...}. Required
     * fields always appear, while null optionals and an empty flags map are skipped. Only id is
     * passed through sanitize.
     */
    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """timestamp=$timestamp"""
        result += """bid=$bid"""
        result += """campaign=$campaign"""
        result += """factors=$factors"""
        result += """auction=$auction"""
        result += """id=${sanitize(id)}"""
        if (experiment != null) result += """experiment=$experiment"""
        if (bid_estimation != null) result += """bid_estimation=$bid_estimation"""
        if (flags.isNotEmpty()) result += """flags=$flags"""
        return result.joinToString(prefix = "CampaignDistributionEvent{", separator = ", ", postfix =
                "}")
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<CampaignDistributionEvent> = object :
                ProtoAdapter<CampaignDistributionEvent>(
            FieldEncoding.LENGTH_DELIMITED, 
            CampaignDistributionEvent::class, 
            "type.googleapis.com/bidder.datalake.v1.CampaignDistributionEvent", 
            Syntax.PROTO_2, 
            null
        ) {
            // The map adapter is created lazily, on first use by encodedSize, encode or decode,
            // and then reused for every later call.
            private val flagsAdapter: ProtoAdapter<Map<String, String>> by lazy {
                ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
            }

            // Must count exactly the bytes that encode writes: the same tags with the same
            // adapters, plus the raw unknownFields length.
            public override fun encodedSize(value: CampaignDistributionEvent): Int {
                var size = value.unknownFields.size
                size += Timestamp.ADAPTER.encodedSizeWithTag(1, value.timestamp)
                size += BidRequestInfo.ADAPTER.encodedSizeWithTag(2, value.bid)
                size += Campaign.ADAPTER.encodedSizeWithTag(3, value.campaign)
                size += Factors.ADAPTER.encodedSizeWithTag(4, value.factors)
                size += Auction.ADAPTER.encodedSizeWithTag(5, value.auction)
                size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.id)
                size += Experiment.ADAPTER.encodedSizeWithTag(7, value.experiment)
                size += BidEstimation.ADAPTER.encodedSizeWithTag(8, value.bid_estimation)
                size += flagsAdapter.encodedSizeWithTag(9, value.flags)
                return size
            }

            // Writes fields in tag order 1 through 9, then appends the preserved unknown bytes.
            // Fields the decoder did not recognize are therefore written back out after the known
            // ones.
            public override fun encode(writer: ProtoWriter, value: CampaignDistributionEvent) {
                Timestamp.ADAPTER.encodeWithTag(writer, 1, value.timestamp)
                BidRequestInfo.ADAPTER.encodeWithTag(writer, 2, value.bid)
                Campaign.ADAPTER.encodeWithTag(writer, 3, value.campaign)
                Factors.ADAPTER.encodeWithTag(writer, 4, value.factors)
                Auction.ADAPTER.encodeWithTag(writer, 5, value.auction)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.id)
                Experiment.ADAPTER.encodeWithTag(writer, 7, value.experiment)
                BidEstimation.ADAPTER.encodeWithTag(writer, 8, value.bid_estimation)
                flagsAdapter.encodeWithTag(writer, 9, value.flags)
                writer.writeBytes(value.unknownFields)
            }

            // Every field starts as null, and the message is built only after the whole stream is
            // read. If a singular tag repeats, the later value replaces the earlier one by plain
            // assignment. For tag 9, each map entry is merged with putAll, so a repeated key keeps
            // its last value. Tags outside 1 to 9 are kept by readUnknownField and returned by
            // forEachTag as unknownFields.
            public override fun decode(reader: ProtoReader): CampaignDistributionEvent {
                var timestamp: Timestamp? = null
                var bid: BidRequestInfo? = null
                var campaign: Campaign? = null
                var factors: Factors? = null
                var auction: Auction? = null
                var id: String? = null
                var experiment: Experiment? = null
                var bid_estimation: BidEstimation? = null
                val flags = mutableMapOf<String, String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> timestamp = Timestamp.ADAPTER.decode(reader)
                        2 -> bid = BidRequestInfo.ADAPTER.decode(reader)
                        3 -> campaign = Campaign.ADAPTER.decode(reader)
                        4 -> factors = Factors.ADAPTER.decode(reader)
                        5 -> auction = Auction.ADAPTER.decode(reader)
                        6 -> id = ProtoAdapter.STRING.decode(reader)
                        7 -> experiment = Experiment.ADAPTER.decode(reader)
                        8 -> bid_estimation = BidEstimation.ADAPTER.decode(reader)
                        9 -> flags.putAll(flagsAdapter.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                // A missing required tag throws the exception built by missingRequiredFields
                // instead of returning a partial event. For example, input lacking tag 6 fails and
                // names "id". The optional fields and flags pass through as read.
                return CampaignDistributionEvent(
                    timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
                    bid = bid ?: throw missingRequiredFields(bid, "bid"),
                    campaign = campaign ?: throw missingRequiredFields(campaign, "campaign"),
                    factors = factors ?: throw missingRequiredFields(factors, "factors"),
                    auction = auction ?: throw missingRequiredFields(auction, "auction"),
                    id = id ?: throw missingRequiredFields(id, "id"),
                    experiment = experiment,
                    bid_estimation = bid_estimation,
                    flags = flags,
                    unknownFields = unknownFields
                )
            }

            // Nested messages are redacted by their own adapters, and the optionals only when
            // non-null. id and flags are kept as they are, and unknownFields is cleared to empty.
            public override fun redact(value: CampaignDistributionEvent): CampaignDistributionEvent =
                    value.copy(
                timestamp = Timestamp.ADAPTER.redact(value.timestamp),
                bid = BidRequestInfo.ADAPTER.redact(value.bid),
                campaign = Campaign.ADAPTER.redact(value.campaign),
                factors = Factors.ADAPTER.redact(value.factors),
                auction = Auction.ADAPTER.redact(value.auction),
                experiment = value.experiment?.let(Experiment.ADAPTER::redact),
                bid_estimation = value.bid_estimation?.let(BidEstimation.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Android parcelling is routed through ADAPTER, so a parcelled event is written and read
         * with the same encode and decode shown above.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<CampaignDistributionEvent> = AndroidMessage.newCreator(ADAPTER)
    }
}
