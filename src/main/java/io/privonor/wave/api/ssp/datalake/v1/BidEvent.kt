/*
 * Defines an immutable protobuf message describing one bid outcome, plus its Wire adapter that
 * converts it to and from the wire format, and an Android Parcelable creator. The class holds the
 * fields, and the companion ADAPTER does the encoding, decoding, size calculation and redaction,
 * all keyed by the same tag numbers 1 to 19. Decoding collects tags into local variables, then
 * builds the message and throws if any of the seven required fields was absent. Fields the reader
 * does not recognize, including unrecognized enum numbers, travel in unknownFields and are written
 * back after the known fields on encode. Equality, hashing and copy all include every field, so
 * two events decoded from identical bytes compare equal.
 */
package io.privonor.wave.api.ssp.datalake.v1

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
import io.privonor.wave.api.shared.bidding.v1.BidderInfo
import io.privonor.wave.api.shared.billing.v1.Price
import io.privonor.wave.api.shared.publisher.v1.Publisher
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters
import io.privonor.wave.api.ssp.service.v1.Banner
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidExt
import io.privonor.wave.api.third_party.iab.openrtb.v2.LossReason
import io.privonor.wave.api.third_party.iab.openrtb.v2.NoBidReason
import okio.ByteString

/**
 * Seven fields are REQUIRED and non-null: id, request_id, timestamp, tracking, bidder, has_won and
 * placement_config_id. Every other field is optional and defaults to null, except
 * advertiser_domains, which defaults to an empty list. advertiser_domains is a plain constructor
 * parameter rather than a property, so tag 16 is declared on the body property below.
 */
class BidEvent(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
    val id: String,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
    val request_id: String,
    @field:WireField(tag = 3, adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER", label = WireField.Label.REQUIRED)
    val timestamp: Timestamp,
    @field:WireField(tag = 4, adapter = "io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters#ADAPTER", label = WireField.Label.REQUIRED)
    val tracking: TrackingParameters,
    @field:WireField(tag = 5, adapter = "io.privonor.wave.api.shared.bidding.v1.BidderInfo#ADAPTER", label = WireField.Label.REQUIRED)
    val bidder: BidderInfo,
    @field:WireField(tag = 6, adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.LossReason#ADAPTER")
    val loss_reason: LossReason? = null,
    @field:WireField(tag = 7, adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NoBidReason#ADAPTER")
    val nbr: NoBidReason? = null,
    @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val nurl: String? = null,
    @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val lurl: String? = null,
    @field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val burl: String? = null,
    @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.REQUIRED)
    val has_won: Boolean,
    @field:WireField(tag = 12, adapter = "io.privonor.wave.api.shared.billing.v1.Price#ADAPTER")
    val price: Price? = null,
    @field:WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
    val placement_config_id: String,
    @field:WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val error: String? = null,
    @field:WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    val duration_ns: Long? = null,
    advertiser_domains: List<String> = emptyList(),
    @field:WireField(tag = 17, adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.BidExt#ADAPTER")
    val bid_ext: BidExt? = null,
    @field:WireField(tag = 18, adapter = "io.privonor.wave.api.shared.publisher.v1.Publisher#ADAPTER")
    val publisher: Publisher? = null,
    @field:WireField(tag = 19, adapter = "io.privonor.wave.api.ssp.service.v1.Banner#ADAPTER")
    val banner: Banner? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<BidEvent, Nothing>(ADAPTER, unknownFields) {
    // The property is set from the parameter through immutableCopyOf, passing the field's name,
    // instead of storing the caller's list directly; the WireField annotation lives here because
    // this body property is what the adapter reads.
    @field:WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    val advertiser_domains: List<String> = immutableCopyOf("advertiser_domains", advertiser_domains)

    // The builder type argument is Nothing, so there is no builder; this override is hidden from
    // Kotlin and throws if it is reached anyway. Use copy to derive changed instances.
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError()

    // Each parameter defaults to the current value, so copy(has_won = true) changes only that
    // field. The result goes back through the constructor, so advertiser_domains passes through
    // immutableCopyOf again.
    fun copy(
        id: String = this.id,
        request_id: String = this.request_id,
        timestamp: Timestamp = this.timestamp,
        tracking: TrackingParameters = this.tracking,
        bidder: BidderInfo = this.bidder,
        loss_reason: LossReason? = this.loss_reason,
        nbr: NoBidReason? = this.nbr,
        nurl: String? = this.nurl,
        lurl: String? = this.lurl,
        burl: String? = this.burl,
        has_won: Boolean = this.has_won,
        price: Price? = this.price,
        placement_config_id: String = this.placement_config_id,
        error: String? = this.error,
        duration_ns: Long? = this.duration_ns,
        advertiser_domains: List<String> = this.advertiser_domains,
        bid_ext: BidExt? = this.bid_ext,
        publisher: Publisher? = this.publisher,
        banner: Banner? = this.banner,
        unknownFields: ByteString = this.unknownFields
    ): BidEvent = BidEvent(id, request_id, timestamp, tracking, bidder, loss_reason, nbr, nurl, lurl, burl,
        has_won, price, placement_config_id, error, duration_ns, advertiser_domains, bid_ext, publisher, banner,
        unknownFields)

    // unknownFields is compared before the named fields, so messages that differ only in
    // unrecognized bytes are unequal. Nested messages and the list use their own equals.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BidEvent) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (request_id != other.request_id) return false
        if (timestamp != other.timestamp) return false
        if (tracking != other.tracking) return false
        if (bidder != other.bidder) return false
        if (loss_reason != other.loss_reason) return false
        if (nbr != other.nbr) return false
        if (nurl != other.nurl) return false
        if (lurl != other.lurl) return false
        if (burl != other.burl) return false
        if (has_won != other.has_won) return false
        if (price != other.price) return false
        if (placement_config_id != other.placement_config_id) return false
        if (error != other.error) return false
        if (duration_ns != other.duration_ns) return false
        if (advertiser_domains != other.advertiser_domains) return false
        if (bid_ext != other.bid_ext) return false
        if (publisher != other.publisher) return false
        if (banner != other.banner) return false
        return true
    }

    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; if
    // the mix itself comes out as 0, it is recomputed on every call. Each step multiplies by 37
    // and adds the next field's hash, with Int overflow wrapping. For example, if unknownFields
    // hashes to 1 and id to 2, the value after id is 1*37+2 = 39. A null optional field adds 0.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + request_id.hashCode()
            result = result * 37 + timestamp.hashCode()
            result = result * 37 + tracking.hashCode()
            result = result * 37 + bidder.hashCode()
            result = result * 37 + (loss_reason?.hashCode() ?: 0)
            result = result * 37 + (nbr?.hashCode() ?: 0)
            result = result * 37 + (nurl?.hashCode() ?: 0)
            result = result * 37 + (lurl?.hashCode() ?: 0)
            result = result * 37 + (burl?.hashCode() ?: 0)
            result = result * 37 + has_won.hashCode()
            result = result * 37 + (price?.hashCode() ?: 0)
            result = result * 37 + placement_config_id.hashCode()
            result = result * 37 + (error?.hashCode() ?: 0)
            result = result * 37 + (duration_ns?.hashCode() ?: 0)
            result = result * 37 + advertiser_domains.hashCode()
            result = result * 37 + (bid_ext?.hashCode() ?: 0)
            result = result * 37 + (publisher?.hashCode() ?: 0)
            result = result * 37 + (banner?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    // Required fields and has_won always appear. Optional fields appear only when non-null, and
    // advertiser_domains only when non-empty, so an event with just the required fields prints
    // seven entries. String values pass through sanitize, while nested messages use their own
    // toString.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=${sanitize(id)}"""
        result += """request_id=${sanitize(request_id)}"""
        result += """timestamp=$timestamp"""
        result += """tracking=$tracking"""
        result += """bidder=$bidder"""
        if (loss_reason != null) result += """loss_reason=$loss_reason"""
        if (nbr != null) result += """nbr=$nbr"""
        if (nurl != null) result += """nurl=${sanitize(nurl)}"""
        if (lurl != null) result += """lurl=${sanitize(lurl)}"""
        if (burl != null) result += """burl=${sanitize(burl)}"""
        result += """has_won=$has_won"""
        if (price != null) result += """price=$price"""
        result += """placement_config_id=${sanitize(placement_config_id)}"""
        if (error != null) result += """error=${sanitize(error)}"""
        if (duration_ns != null) result += """duration_ns=$duration_ns"""
        if (advertiser_domains.isNotEmpty()) result += """advertiser_domains=${sanitize(advertiser_domains)}"""
        if (bid_ext != null) result += """bid_ext=$bid_ext"""
        if (publisher != null) result += """publisher=$publisher"""
        if (banner != null) result += """banner=$banner"""
        return result.joinToString(prefix = "BidEvent{", separator = ", ", postfix = "}")
    }

    companion object {
        /**
         * LENGTH_DELIMITED is the encoding used when this message is nested in another. The type
         * URL identifies it as ssp.datalake.v1.BidEvent, and the syntax is proto2, which is what
         * makes the REQUIRED labels meaningful.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<BidEvent> = object : ProtoAdapter<BidEvent>(
            FieldEncoding.LENGTH_DELIMITED, 
            BidEvent::class, 
            "type.googleapis.com/ssp.datalake.v1.BidEvent", 
            Syntax.PROTO_2, 
            null
        ) {
            // The sum must match exactly what encode writes, because callers size buffers and
            // length prefixes from it. Optional fields pass their nullable values, and the adapter
            // counts nothing for a null value. Unknown bytes are counted as-is, because encode
            // copies them verbatim.
            override fun encodedSize(value: BidEvent): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.request_id)
                size += Timestamp.ADAPTER.encodedSizeWithTag(3, value.timestamp)
                size += TrackingParameters.ADAPTER.encodedSizeWithTag(4, value.tracking)
                size += BidderInfo.ADAPTER.encodedSizeWithTag(5, value.bidder)
                size += LossReason.ADAPTER.encodedSizeWithTag(6, value.loss_reason)
                size += NoBidReason.ADAPTER.encodedSizeWithTag(7, value.nbr)
                size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.nurl)
                size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.lurl)
                size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.burl)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.has_won)
                size += Price.ADAPTER.encodedSizeWithTag(12, value.price)
                size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.placement_config_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.error)
                size += ProtoAdapter.INT64.encodedSizeWithTag(15, value.duration_ns)
                // asRepeated sizes each domain as its own tag-16 entry, so an empty list adds 0
                // and two domains add two tagged strings.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(16, value.advertiser_domains)
                size += BidExt.ADAPTER.encodedSizeWithTag(17, value.bid_ext)
                size += Publisher.ADAPTER.encodedSizeWithTag(18, value.publisher)
                size += Banner.ADAPTER.encodedSizeWithTag(19, value.banner)
                return size
            }

            // Known fields are written in ascending tag order with the same adapters used for
            // sizing. Unknown bytes are written last, so decoding and re-encoding keeps data this
            // class does not model.
            override fun encode(writer: ProtoWriter, value: BidEvent) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.request_id)
                Timestamp.ADAPTER.encodeWithTag(writer, 3, value.timestamp)
                TrackingParameters.ADAPTER.encodeWithTag(writer, 4, value.tracking)
                BidderInfo.ADAPTER.encodeWithTag(writer, 5, value.bidder)
                LossReason.ADAPTER.encodeWithTag(writer, 6, value.loss_reason)
                NoBidReason.ADAPTER.encodeWithTag(writer, 7, value.nbr)
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.nurl)
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.lurl)
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.burl)
                ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.has_won)
                Price.ADAPTER.encodeWithTag(writer, 12, value.price)
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.placement_config_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 14, value.error)
                ProtoAdapter.INT64.encodeWithTag(writer, 15, value.duration_ns)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 16, value.advertiser_domains)
                BidExt.ADAPTER.encodeWithTag(writer, 17, value.bid_ext)
                Publisher.ADAPTER.encodeWithTag(writer, 18, value.publisher)
                Banner.ADAPTER.encodeWithTag(writer, 19, value.banner)
                writer.writeBytes(value.unknownFields)
            }

            // Every field starts as null, so that after the loop a missing required field can be
            // told apart from one that was present. For a singular tag that appears more than
            // once, the last value read wins because each occurrence overwrites the variable.
            override fun decode(reader: ProtoReader): BidEvent {
                var id: String? = null
                var request_id: String? = null
                var timestamp: Timestamp? = null
                var tracking: TrackingParameters? = null
                var bidder: BidderInfo? = null
                var loss_reason: LossReason? = null
                var nbr: NoBidReason? = null
                var nurl: String? = null
                var lurl: String? = null
                var burl: String? = null
                var has_won: Boolean? = null
                var price: Price? = null
                var placement_config_id: String? = null
                var error: String? = null
                var duration_ns: Long? = null
                val advertiser_domains = mutableListOf<String>()
                var bid_ext: BidExt? = null
                var publisher: Publisher? = null
                var banner: Banner? = null
                // forEachTag calls the lambda once per tag in the stream and returns the bytes
                // collected for tags handed to readUnknownField or addUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> request_id = ProtoAdapter.STRING.decode(reader)
                        3 -> timestamp = Timestamp.ADAPTER.decode(reader)
                        4 -> tracking = TrackingParameters.ADAPTER.decode(reader)
                        5 -> bidder = BidderInfo.ADAPTER.decode(reader)
                        // Unrecognized enum values are kept as unknown fields.
                        6 -> try { loss_reason = LossReason.ADAPTER.decode(reader) }
                        catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        7 -> try { nbr = NoBidReason.ADAPTER.decode(reader) }
                        catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        8 -> nurl = ProtoAdapter.STRING.decode(reader)
                        9 -> lurl = ProtoAdapter.STRING.decode(reader)
                        10 -> burl = ProtoAdapter.STRING.decode(reader)
                        11 -> has_won = ProtoAdapter.BOOL.decode(reader)
                        12 -> price = Price.ADAPTER.decode(reader)
                        13 -> placement_config_id = ProtoAdapter.STRING.decode(reader)
                        14 -> error = ProtoAdapter.STRING.decode(reader)
                        15 -> duration_ns = ProtoAdapter.INT64.decode(reader)
                        // Repeated field: each occurrence of tag 16 appends one string, keeping
                        // stream order.
                        16 -> advertiser_domains.add(ProtoAdapter.STRING.decode(reader))
                        17 -> bid_ext = BidExt.ADAPTER.decode(reader)
                        18 -> publisher = Publisher.ADAPTER.decode(reader)
                        19 -> banner = Banner.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The required checks run only after the whole stream has been consumed. For
                // example, bytes lacking tag 11 leave has_won null, and missingRequiredFields then
                // builds the exception that is thrown naming has_won.
                return BidEvent(
                  id = id ?: throw missingRequiredFields(id, "id"),
                  request_id = request_id ?: throw missingRequiredFields(request_id, "request_id"),
                  timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
                  tracking = tracking ?: throw missingRequiredFields(tracking, "tracking"),
                  bidder = bidder ?: throw missingRequiredFields(bidder, "bidder"),
                  has_won = has_won ?: throw missingRequiredFields(has_won, "has_won"),
                  placement_config_id = placement_config_id ?: throw missingRequiredFields(placement_config_id, "placement_config_id"),
                  loss_reason = loss_reason,
                  nbr = nbr,
                  nurl = nurl,
                  lurl = lurl,
                  burl = burl,
                  price = price,
                  error = error,
                  duration_ns = duration_ns,
                  advertiser_domains = advertiser_domains,
                  bid_ext = bid_ext,
                  publisher = publisher,
                  banner = banner,
                  unknownFields = unknownFields
                )
            }

            // Only nested messages are passed to their own adapters' redact. Strings, enums,
            // has_won, duration_ns and the domain list are kept unchanged, while unknownFields is
            // emptied, so redacted output never carries unparsed bytes.
            override fun redact(value: BidEvent): BidEvent = value.copy(
                timestamp = Timestamp.ADAPTER.redact(value.timestamp),
                tracking = TrackingParameters.ADAPTER.redact(value.tracking),
                bidder = BidderInfo.ADAPTER.redact(value.bidder),
                price = value.price?.let(Price.ADAPTER::redact),
                bid_ext = value.bid_ext?.let(BidExt.ADAPTER::redact),
                publisher = value.publisher?.let(Publisher.ADAPTER::redact),
                banner = value.banner?.let(Banner.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Declares serialVersionUID as 0.
         */
        private const val serialVersionUID: Long = 0L
        /**
         * The creator is built from ADAPTER, so an event restored from a Parcel goes through the
         * same decode path, including the required-field checks.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BidEvent> = AndroidMessage.newCreator(ADAPTER)
    }
}
