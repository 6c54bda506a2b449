/*
 * Defines a proto2 message holding one event record and the Wire ProtoAdapter that turns it into
 * protobuf bytes and back. The record has a timestamp, an event type, an optional ad type, a
 * number of string identifiers, an sdk_version number and two string lists. Callers build
 * instances through the constructor or copy. The companion ADAPTER's encodedSize and encode write
 * the fields in tag order and then append any retained unknown bytes; decode rebuilds an instance
 * and rejects input that lacks a required field. CREATOR reuses the same ADAPTER, so Android
 * parceling goes through the protobuf encoding, and every property is read-only so the hash cached
 * in the base class can't go stale.
 */
package io.privonor.wave.api.external_events.service.v2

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
import io.privonor.wave.api.shared.external_events.ad_type.v1.AdType
import io.privonor.wave.api.shared.external_events.event_type.v1.EventType
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Required proto fields are non-null parameters with no default, so Kotlin callers must always
 * supply them. The proto2 optional fields are nullable and default to null. The two list
 * parameters are plain constructor arguments, not properties: the body copies them into the
 * annotated list properties below. unknownFields holds the raw bytes of fields this class doesn't
 * recognise, so they survive a decode followed by an encode.
 */
class ExternalEventRequest(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val timestamp: Timestamp,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val impression_id: String,
    @field:WireField(
        tag = 3,
        adapter = "io.privonor.wave.api.shared.external_events.event_type.v1.EventType#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val event_type: EventType,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val publisher_app_bundle: String,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.REQUIRED,
    )
    val sdk_version: Long,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val platform: String,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val user_id: String,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val network: String,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val network_version: String? = null,
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val network_placement_id: String? = null,
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val dsp: String,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val dsp_adapter_sdk_version: String? = null,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val advertised_app_id: String? = null,
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val cpm: String? = null,
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val bid_id: String? = null,
    @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val campaign_id: String? = null,
    @field:WireField(
        tag = 17,
        adapter = "io.privonor.wave.api.shared.external_events.ad_type.v1.AdType#ADAPTER",
    )
    val ad_type: AdType? = null,
    not_shown_auction_ids: List<String> = emptyList(),
    downloaded_creatives_list: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ExternalEventRequest, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 18,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
    )
    // Each element is written as its own tag-18 string field, so two ids mean two tag headers on
    // the wire. immutableCopyOf keeps an unmodifiable copy, so later changes to the list the
    // caller passed in don't reach this message.
    val not_shown_auction_ids: List<String> = immutableCopyOf("not_shown_auction_ids", not_shown_auction_ids)

    @field:WireField(
        tag = 19,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
    )
    // Same handling as not_shown_auction_ids, under tag 19: one tagged string per element, stored
    // as an unmodifiable copy of the argument.
    val downloaded_creatives_list: List<String> = immutableCopyOf("downloaded_creatives_list", downloaded_creatives_list)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // The builder is hidden from Kotlin and only throws AssertionError if reached. Use copy to
    // derive a changed instance instead.
    override fun newBuilder(): Nothing = throw AssertionError()

    // Structural equality over all nineteen fields plus unknownFields. Two messages with identical
    // known fields but different retained unknown bytes are therefore not equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ExternalEventRequest) return false
        // unknownFields is compared early, so messages carrying different unrecognised data are
        // rejected before any field-by-field checks.
        if (unknownFields != other.unknownFields) return false
        if (timestamp != other.timestamp) return false
        if (impression_id != other.impression_id) return false
        if (event_type != other.event_type) return false
        if (publisher_app_bundle != other.publisher_app_bundle) return false
        if (sdk_version != other.sdk_version) return false
        if (platform != other.platform) return false
        if (user_id != other.user_id) return false
        if (network != other.network) return false
        if (network_version != other.network_version) return false
        if (network_placement_id != other.network_placement_id) return false
        if (dsp != other.dsp) return false
        if (dsp_adapter_sdk_version != other.dsp_adapter_sdk_version) return false
        if (advertised_app_id != other.advertised_app_id) return false
        if (cpm != other.cpm) return false
        if (bid_id != other.bid_id) return false
        if (campaign_id != other.campaign_id) return false
        if (ad_type != other.ad_type) return false
        if (not_shown_auction_ids != other.not_shown_auction_ids) return false
        if (downloaded_creatives_list != other.downloaded_creatives_list) return false
        return true
    }

    // hashCode here is a cache field inherited from the base message, and 0 means "not computed
    // yet". Each step multiplies the running value by 37 and adds the next field's hash, with a
    // null optional adding 0. For example, a running value of 2 followed by a field hash of 5
    // gives 2*37+5 = 79. If the true hash happens to be 0, the value is recomputed on every call,
    // but the result is still correct.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + timestamp.hashCode()
            result = result * 37 + impression_id.hashCode()
            result = result * 37 + event_type.hashCode()
            result = result * 37 + publisher_app_bundle.hashCode()
            result = result * 37 + sdk_version.hashCode()
            result = result * 37 + platform.hashCode()
            result = result * 37 + user_id.hashCode()
            result = result * 37 + network.hashCode()
            result = result * 37 + (network_version?.hashCode() ?: 0)
            result = result * 37 + (network_placement_id?.hashCode() ?: 0)
            result = result * 37 + dsp.hashCode()
            result = result * 37 + (dsp_adapter_sdk_version?.hashCode() ?: 0)
            result = result * 37 + (advertised_app_id?.hashCode() ?: 0)
            result = result * 37 + (cpm?.hashCode() ?: 0)
            result = result * 37 + (bid_id?.hashCode() ?: 0)
            result = result * 37 + (campaign_id?.hashCode() ?: 0)
            result = result * 37 + (ad_type?.hashCode() ?: 0)
            result = result * 37 + not_shown_auction_ids.hashCode()
            result = result * 37 + downloaded_creatives_list.hashCode()
            // Caching is sound only because every field is a val and both lists are immutable
            // copies.
            hashCode = result
        }
        return result
    }

    // Required fields always appear. Optional fields appear only when non-null, and lists only
    // when non-empty, so a null field and an empty list both simply vanish from the output. String
    // values go through sanitize before being joined into the form
    // ExternalEventRequest{timestamp=..., impression_id=..., ...}. Enum and timestamp values use
    // their own toString.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """timestamp=$timestamp"""
        result += """impression_id=${sanitize(impression_id)}"""
        result += """event_type=$event_type"""
        result += """publisher_app_bundle=${sanitize(publisher_app_bundle)}"""
        result += """sdk_version=$sdk_version"""
        result += """platform=${sanitize(platform)}"""
        result += """user_id=${sanitize(user_id)}"""
        result += """network=${sanitize(network)}"""
        if (network_version != null) result += """network_version=${sanitize(network_version)}"""
        if (network_placement_id != null) result += """network_placement_id=${sanitize(network_placement_id)}"""
        result += """dsp=${sanitize(dsp)}"""
        if (dsp_adapter_sdk_version != null) result += """dsp_adapter_sdk_version=${sanitize(dsp_adapter_sdk_version)}"""
        if (advertised_app_id != null) result += """advertised_app_id=${sanitize(advertised_app_id)}"""
        if (cpm != null) result += """cpm=${sanitize(cpm)}"""
        if (bid_id != null) result += """bid_id=${sanitize(bid_id)}"""
        if (campaign_id != null) result += """campaign_id=${sanitize(campaign_id)}"""
        if (ad_type != null) result += """ad_type=$ad_type"""
        // The whole list is passed to sanitize as one value, not element by element.
        if (not_shown_auction_ids.isNotEmpty()) result += """not_shown_auction_ids=${sanitize(not_shown_auction_ids)}"""
        if (downloaded_creatives_list.isNotEmpty()) result += """downloaded_creatives_list=${sanitize(downloaded_creatives_list)}"""
        return result.joinToString(prefix = "ExternalEventRequest{", separator = ", ", postfix = "}")
    }

    // Works like a data-class copy: any argument left out keeps this instance's value. The result
    // is built through the primary constructor, so the lists are copied again and the new instance
    // starts with an uncomputed hash.
    fun copy(
        timestamp: Timestamp = this.timestamp,
        impression_id: String = this.impression_id,
        event_type: EventType = this.event_type,
        publisher_app_bundle: String = this.publisher_app_bundle,
        sdk_version: Long = this.sdk_version,
        platform: String = this.platform,
        user_id: String = this.user_id,
        network: String = this.network,
        network_version: String? = this.network_version,
        network_placement_id: String? = this.network_placement_id,
        dsp: String = this.dsp,
        dsp_adapter_sdk_version: String? = this.dsp_adapter_sdk_version,
        advertised_app_id: String? = this.advertised_app_id,
        cpm: String? = this.cpm,
        bid_id: String? = this.bid_id,
        campaign_id: String? = this.campaign_id,
        ad_type: AdType? = this.ad_type,
        not_shown_auction_ids: List<String> = this.not_shown_auction_ids,
        downloaded_creatives_list: List<String> = this.downloaded_creatives_list,
        unknownFields: ByteString = this.unknownFields
    ): ExternalEventRequest = ExternalEventRequest(
        timestamp, impression_id, event_type, publisher_app_bundle, sdk_version, platform, user_id, network,
        network_version, network_placement_id, dsp, dsp_adapter_sdk_version, advertised_app_id, cpm, bid_id,
        campaign_id, ad_type, not_shown_auction_ids, downloaded_creatives_list, unknownFields
    )

    companion object {
        // The one shared codec for this message, exposed as a static field. Java callers can reach
        // it, and so can lookups of the Type#ADAPTER form used in the WireField annotations. The
        // type URL names the message, for example when it is packed into a google.protobuf.Any.
        // Syntax.PROTO_2 matches the REQUIRED and optional labels used above.
        @JvmField
        val ADAPTER: ProtoAdapter<ExternalEventRequest> = object : ProtoAdapter<ExternalEventRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            ExternalEventRequest::class,
            "type.googleapis.com/external_events.service.v2.ExternalEventRequest",
            Syntax.PROTO_2,
            null
        ) {
            // Must count exactly the bytes that encode writes, because an enclosing writer uses
            // this size as the length prefix. Any field added to encode needs a matching line
            // here. Null optional values and empty lists contribute 0 bytes, exactly as they write
            // nothing in encode.
            override fun encodedSize(value: ExternalEventRequest): Int {
                // Unknown bytes are counted as-is, since encode copies them out unchanged after
                // the known fields.
                var size = value.unknownFields.size
                size += Timestamp.ADAPTER.encodedSizeWithTag(1, value.timestamp)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.impression_id)
                size += EventType.ADAPTER.encodedSizeWithTag(3, value.event_type)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.publisher_app_bundle)
                size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.sdk_version)
                size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.platform)
                size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.user_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.network)
                size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.network_version)
                size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.network_placement_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.dsp)
                size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.dsp_adapter_sdk_version)
                size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.advertised_app_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.cpm)
                size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.bid_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(16, value.campaign_id)
                size += AdType.ADAPTER.encodedSizeWithTag(17, value.ad_type)
                // The repeated adapter sizes each element as a separate tagged field. An empty
                // list adds 0 bytes, and three ids add three tag headers plus three
                // length-prefixed strings.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(18, value.not_shown_auction_ids)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(19, value.downloaded_creatives_list)
                return size
            }

            // Writes the fields in ascending tag order and skips nulls and empty lists. It then
            // appends the retained unknown bytes verbatim, so fields this class doesn't know are
            // written back out rather than lost.
            override fun encode(writer: ProtoWriter, value: ExternalEventRequest) {
                Timestamp.ADAPTER.encodeWithTag(writer, 1, value.timestamp)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.impression_id)
                EventType.ADAPTER.encodeWithTag(writer, 3, value.event_type)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.publisher_app_bundle)
                ProtoAdapter.INT64.encodeWithTag(writer, 5, value.sdk_version)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.platform)
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.user_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.network)
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.network_version)
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.network_placement_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.dsp)
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.dsp_adapter_sdk_version)
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.advertised_app_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 14, value.cpm)
                ProtoAdapter.STRING.encodeWithTag(writer, 15, value.bid_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 16, value.campaign_id)
                AdType.ADAPTER.encodeWithTag(writer, 17, value.ad_type)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 18, value.not_shown_auction_ids)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 19, value.downloaded_creatives_list)
                writer.writeBytes(value.unknownFields)
            }

            // Every field starts out null or empty, so presence can be checked after the loop. A
            // scalar tag seen more than once keeps its last value. Tags 18 and 19 append one
            // string per occurrence, in input order.
            override fun decode(reader: ProtoReader): ExternalEventRequest {
                var timestamp: Timestamp? = null
                var impression_id: String? = null
                var event_type: EventType? = null
                var publisher_app_bundle: String? = null
                var sdk_version: Long? = null
                var platform: String? = null
                var user_id: String? = null
                var network: String? = null
                var network_version: String? = null
                var network_placement_id: String? = null
                var dsp: String? = null
                var dsp_adapter_sdk_version: String? = null
                var advertised_app_id: String? = null
                var cpm: String? = null
                var bid_id: String? = null
                var campaign_id: String? = null
                var ad_type: AdType? = null
                val not_shown_auction_ids = mutableListOf<String>()
                val downloaded_creatives_list = mutableListOf<String>()
                // The token from beginMessage must be handed to endMessageAndGetUnknownFields at
                // the end. That call closes this message and collects the bytes buffered by
                // readUnknownField and addUnknownField.
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    when (tag) {
                        -1 -> break
                        1 -> timestamp = Timestamp.ADAPTER.decode(reader)
                        2 -> impression_id = ProtoAdapter.STRING.decode(reader)
                        // An enum number that EventType doesn't know is kept as an unknown varint
                        // field instead of failing the parse. event_type then stays null, so
                        // decode still throws below unless a later tag-3 field carries a known
                        // value.
                        3 ->
                            try {
                                event_type = EventType.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                        4 -> publisher_app_bundle = ProtoAdapter.STRING.decode(reader)
                        5 -> sdk_version = ProtoAdapter.INT64.decode(reader)
                        6 -> platform = ProtoAdapter.STRING.decode(reader)
                        7 -> user_id = ProtoAdapter.STRING.decode(reader)
                        8 -> network = ProtoAdapter.STRING.decode(reader)
                        9 -> network_version = ProtoAdapter.STRING.decode(reader)
                        10 -> network_placement_id = ProtoAdapter.STRING.decode(reader)
                        11 -> dsp = ProtoAdapter.STRING.decode(reader)
                        12 -> dsp_adapter_sdk_version = ProtoAdapter.STRING.decode(reader)
                        13 -> advertised_app_id = ProtoAdapter.STRING.decode(reader)
                        14 -> cpm = ProtoAdapter.STRING.decode(reader)
                        15 -> bid_id = ProtoAdapter.STRING.decode(reader)
                        16 -> campaign_id = ProtoAdapter.STRING.decode(reader)
                        // Same handling for ad_type. Because this field is optional, an unknown
                        // number just leaves it null, while the raw value is still kept in
                        // unknownFields and re-encoded later.
                        17 ->
                            try {
                                ad_type = AdType.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                        // Each tag-18 occurrence adds exactly one string. Duplicate ids are kept,
                        // not merged.
                        18 -> not_shown_auction_ids.add(ProtoAdapter.STRING.decode(reader))
                        19 -> downloaded_creatives_list.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                // If any required field is missing from the input, missingRequiredFields builds an
                // exception that is thrown here, so a partly filled message is never returned. For
                // example, input that has every required tag except 11 fails on dsp. Optional
                // fields pass through as null, and the lists pass through as collected.
                return ExternalEventRequest(
                    timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
                    impression_id = impression_id
                        ?: throw missingRequiredFields(impression_id, "impression_id"),
                    event_type = event_type ?: throw missingRequiredFields(event_type, "event_type"),
                    publisher_app_bundle = publisher_app_bundle
                        ?: throw missingRequiredFields(publisher_app_bundle, "publisher_app_bundle"),
                    sdk_version = sdk_version
                        ?: throw missingRequiredFields(sdk_version, "sdk_version"),
                    platform = platform ?: throw missingRequiredFields(platform, "platform"),
                    user_id = user_id ?: throw missingRequiredFields(user_id, "user_id"),
                    network = network ?: throw missingRequiredFields(network, "network"),
                    network_version = network_version,
                    network_placement_id = network_placement_id,
                    dsp = dsp ?: throw missingRequiredFields(dsp, "dsp"),
                    dsp_adapter_sdk_version = dsp_adapter_sdk_version,
                    advertised_app_id = advertised_app_id,
                    cpm = cpm,
                    bid_id = bid_id,
                    campaign_id = campaign_id,
                    ad_type = ad_type,
                    not_shown_auction_ids = not_shown_auction_ids,
                    downloaded_creatives_list = downloaded_creatives_list,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Returns a copy in which the timestamp is redacted by its own adapter and unknown
            // fields are dropped, because their contents are opaque to this class. Every other
            // field, including all the string identifiers, is carried over unchanged.
            override fun redact(value: ExternalEventRequest): ExternalEventRequest = value.copy(
                timestamp = Timestamp.ADAPTER.redact(value.timestamp),
                unknownFields = ByteString.EMPTY
            )
        }

        // Parcelable support serialises through ADAPTER. A parceled instance therefore holds the
        // protobuf encoding, and unparceling runs decode, including its required-field checks.
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalEventRequest> = AndroidMessage.newCreator(ADAPTER)

        // Fixed serial version for Java serialization of this message class.
        private const val serialVersionUID: Long = 0L
    }
}
