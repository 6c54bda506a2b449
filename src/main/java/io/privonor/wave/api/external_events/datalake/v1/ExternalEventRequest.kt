/*
 * Defines an immutable protobuf (proto2) message for one external ad event, built on Wire's
 * AndroidMessage, together with its binary adapter and Android Parcelable creator. Callers build
 * an instance with its required fields and any optional ones, then encode it through the ADAPTER
 * in the companion object, which computes the size, writes each field by tag and appends any
 * unknown fields it kept. Decoding goes the other way: tags are read into local variables, and the
 * message is built only once every required field has been seen. The equals, hashCode and toString
 * methods all read the same field set, and hashCode caches its result in the inherited hashCode
 * slot.
 */
package io.privonor.wave.api.external_events.datalake.v1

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
import io.privonor.wave.api.shared.external_events.ad_type.v1.AdType
import io.privonor.wave.api.shared.external_events.event_type.v1.EventType
import io.privonor.wave.api.shared.geo.v1.Geo
import io.privonor.wave.api.shared.skan.v1.SKAdNetworkFidelityType
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import okio.ByteString

/**
 * Each constructor property maps to one protobuf tag from 1 to 23 through its WireField
 * annotation. The nine REQUIRED ones (tags 1 to 5 and 7 to 9) are non-null, and the optional ones
 * default to null. The unknownFields bytes carry tags this class does not model, plus enum values
 * it could not map, so re-encoding keeps them.
 */
class ExternalEventRequest(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val timestamp: Timestamp,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val publisher_app_id: String,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val publisher_app_bundle: String,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.REQUIRED
    )
    val sdk_version: Long,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val platform: String,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val advertised_app_id: String? = null,
    @field:WireField(
        tag = 7,
        adapter = "io.privonor.wave.api.shared.external_events.event_type.v1.EventType#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val event_type: EventType,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val network: String,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val dsp: String,
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val network_version: String? = null,
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val dsp_adapter_sdk_version: String? = null,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val cpm: String? = null,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val bid_id: String? = null,
    @field:WireField(
        tag = 14,
        adapter = "io.privonor.wave.api.shared.external_events.ad_type.v1.AdType#ADAPTER"
    )
    val ad_type: AdType? = null,
    @field:WireField(
        tag = 15,
        adapter = "io.privonor.wave.api.shared.geo.v1.Geo#ADAPTER"
    )
    val geo: Geo? = null,
    @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val creative_video_url: String? = null,
    @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val campaign_id: String? = null,
    @field:WireField(
        tag = 18,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val creative_id: String? = null,
    @field:WireField(
        tag = 19,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val skadnetwork_id: String? = null,
    @field:WireField(
        tag = 20,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val source_identifier: String? = null,
    @field:WireField(
        tag = 21,
        adapter = "io.privonor.wave.api.shared.skan.v1.SKAdNetworkFidelityType#ADAPTER"
    )
    val fidelity_type: SKAdNetworkFidelityType? = null,
    @field:WireField(
        tag = 22,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val product_page_params: String? = null,
    @field:WireField(
        tag = 23,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val skadnetwork_version: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ExternalEventRequest, Nothing>(ADAPTER, unknownFields) {
    // Builds a new instance in which every argument defaults to this object's current value, so
    // callers name only the fields they change. Because the constructor is called again, the
    // nullability rules of the required fields still apply. It is the only path to a modified
    // message, since newBuilder is hidden and throws.
    fun copy(
        timestamp: Timestamp = this.timestamp,
        publisher_app_id: String = this.publisher_app_id,
        publisher_app_bundle: String = this.publisher_app_bundle,
        sdk_version: Long = this.sdk_version,
        platform: String = this.platform,
        advertised_app_id: String? = this.advertised_app_id,
        event_type: EventType = this.event_type,
        network: String = this.network,
        dsp: String = this.dsp,
        network_version: String? = this.network_version,
        dsp_adapter_sdk_version: String? = this.dsp_adapter_sdk_version,
        cpm: String? = this.cpm,
        bid_id: String? = this.bid_id,
        ad_type: AdType? = this.ad_type,
        geo: Geo? = this.geo,
        creative_video_url: String? = this.creative_video_url,
        campaign_id: String? = this.campaign_id,
        creative_id: String? = this.creative_id,
        skadnetwork_id: String? = this.skadnetwork_id,
        source_identifier: String? = this.source_identifier,
        fidelity_type: SKAdNetworkFidelityType? = this.fidelity_type,
        product_page_params: String? = this.product_page_params,
        skadnetwork_version: String? = this.skadnetwork_version,
        unknownFields: ByteString = this.unknownFields
    ): ExternalEventRequest = ExternalEventRequest(
        timestamp = timestamp,
        publisher_app_id = publisher_app_id,
        publisher_app_bundle = publisher_app_bundle,
        sdk_version = sdk_version,
        platform = platform,
        advertised_app_id = advertised_app_id,
        event_type = event_type,
        network = network,
        dsp = dsp,
        network_version = network_version,
        dsp_adapter_sdk_version = dsp_adapter_sdk_version,
        cpm = cpm,
        bid_id = bid_id,
        ad_type = ad_type,
        geo = geo,
        creative_video_url = creative_video_url,
        campaign_id = campaign_id,
        creative_id = creative_id,
        skadnetwork_id = skadnetwork_id,
        source_identifier = source_identifier,
        fidelity_type = fidelity_type,
        product_page_params = product_page_params,
        skadnetwork_version = skadnetwork_version,
        unknownFields = unknownFields
    )

    // Two messages are equal only when every modeled field and the raw unknownFields bytes match.
    // This means two requests with the same known fields but different unrecognised payloads
    // compare unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ExternalEventRequest) return false
        // The unknownFields bytes are compared first, before any of the named fields.
        if (unknownFields != other.unknownFields) return false
        if (timestamp != other.timestamp) return false
        if (publisher_app_id != other.publisher_app_id) return false
        if (publisher_app_bundle != other.publisher_app_bundle) return false
        if (sdk_version != other.sdk_version) return false
        if (platform != other.platform) return false
        if (advertised_app_id != other.advertised_app_id) return false
        if (event_type != other.event_type) return false
        if (network != other.network) return false
        if (dsp != other.dsp) return false
        if (network_version != other.network_version) return false
        if (dsp_adapter_sdk_version != other.dsp_adapter_sdk_version) return false
        if (cpm != other.cpm) return false
        if (bid_id != other.bid_id) return false
        if (ad_type != other.ad_type) return false
        if (geo != other.geo) return false
        if (creative_video_url != other.creative_video_url) return false
        if (campaign_id != other.campaign_id) return false
        if (creative_id != other.creative_id) return false
        if (skadnetwork_id != other.skadnetwork_id) return false
        if (source_identifier != other.source_identifier) return false
        if (fidelity_type != other.fidelity_type) return false
        if (product_page_params != other.product_page_params) return false
        if (skadnetwork_version != other.skadnetwork_version) return false
        return true
    }

    // Caches the hash in the hashCode property inherited from the Wire Message base class. Fields
    // are folded in the same order that equals compares them, each step being result * 37 + the
    // field's hash. For example, starting from an empty unknownFields hash h0, adding the
    // timestamp hash t gives h0 * 37 + t, and so on. Int overflow simply wraps, which is harmless
    // for hashing.
    override fun hashCode(): Int {
        var result = hashCode
        // Zero doubles as the "not yet computed" marker. If the real combined hash happens to be
        // 0, it is recomputed on every call; the result is still correct, only slower. The cache
        // assumes the fields never change, which holds because every property is a val.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + timestamp.hashCode()
            result = result * 37 + publisher_app_id.hashCode()
            result = result * 37 + publisher_app_bundle.hashCode()
            result = result * 37 + sdk_version.hashCode()
            result = result * 37 + platform.hashCode()
            // A null optional field adds 0. So a message with advertised_app_id null hashes like
            // one whose value has a hash of 0, which is allowed because equals still tells them
            // apart.
            result = result * 37 + (advertised_app_id?.hashCode() ?: 0)
            result = result * 37 + event_type.hashCode()
            result = result * 37 + network.hashCode()
            result = result * 37 + dsp.hashCode()
            result = result * 37 + (network_version?.hashCode() ?: 0)
            result = result * 37 + (dsp_adapter_sdk_version?.hashCode() ?: 0)
            result = result * 37 + (cpm?.hashCode() ?: 0)
            result = result * 37 + (bid_id?.hashCode() ?: 0)
            result = result * 37 + (ad_type?.hashCode() ?: 0)
            result = result * 37 + (geo?.hashCode() ?: 0)
            result = result * 37 + (creative_video_url?.hashCode() ?: 0)
            result = result * 37 + (campaign_id?.hashCode() ?: 0)
            result = result * 37 + (creative_id?.hashCode() ?: 0)
            result = result * 37 + (skadnetwork_id?.hashCode() ?: 0)
            result = result * 37 + (source_identifier?.hashCode() ?: 0)
            result = result * 37 + (fidelity_type?.hashCode() ?: 0)
            result = result * 37 + (product_page_params?.hashCode() ?: 0)
            result = result * 37 + (skadnetwork_version?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    // Builds a readable form such as "ExternalEventRequest{timestamp=..., publisher_app_id=...,
    // ...}". Required fields are always listed, and optional fields appear only when non-null, in
    // tag order. Strings go through Wire's sanitize helper before they are joined, while nested
    // messages and enums use their own toString.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """timestamp=$timestamp"""
        // String values pass through sanitize, but the Timestamp, Long and enum values on the
        // lines around it are interpolated directly.
        result += """publisher_app_id=${sanitize(publisher_app_id)}"""
        result += """publisher_app_bundle=${sanitize(publisher_app_bundle)}"""
        result += """sdk_version=$sdk_version"""
        result += """platform=${sanitize(platform)}"""
        // Null optional fields are skipped entirely rather than printed as "null", so an absent
        // field and an unset one look the same in logs.
        if (advertised_app_id != null) result += """advertised_app_id=${sanitize(advertised_app_id)}"""
        result += """event_type=$event_type"""
        result += """network=${sanitize(network)}"""
        result += """dsp=${sanitize(dsp)}"""
        if (network_version != null) result += """network_version=${sanitize(network_version)}"""
        if (dsp_adapter_sdk_version != null) result += """dsp_adapter_sdk_version=${sanitize(dsp_adapter_sdk_version)}"""
        if (cpm != null) result += """cpm=${sanitize(cpm)}"""
        if (bid_id != null) result += """bid_id=${sanitize(bid_id)}"""
        if (ad_type != null) result += """ad_type=$ad_type"""
        if (geo != null) result += """geo=$geo"""
        if (creative_video_url != null) result += """creative_video_url=${sanitize(creative_video_url)}"""
        if (campaign_id != null) result += """campaign_id=${sanitize(campaign_id)}"""
        if (creative_id != null) result += """creative_id=${sanitize(creative_id)}"""
        if (skadnetwork_id != null) result += """skadnetwork_id=${sanitize(skadnetwork_id)}"""
        if (source_identifier != null) result += """source_identifier=${sanitize(source_identifier)}"""
        if (fidelity_type != null) result += """fidelity_type=$fidelity_type"""
        if (product_page_params != null) result += """product_page_params=${sanitize(product_page_params)}"""
        if (skadnetwork_version != null) result += """skadnetwork_version=${sanitize(skadnetwork_version)}"""
        // With only the required fields set, the output holds eight entries separated by ", "
        // inside the braces. Each extra non-null optional field adds one more entry.
        return result.joinToString(prefix = "ExternalEventRequest{", separator = ", ", postfix = "}")
    }

    /**
     * @suppress
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    // The Builder type parameter is Nothing, so no builder exists. The function is hidden from
    // Kotlin callers and throws AssertionError if it is reached from Java; copy is the Kotlin way
    // to derive a modified message.
    override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
        // Singleton adapter used for encoding, decoding, size calculation, redaction and the
        // Parcelable creator below. Its type URL and proto2 syntax identify the message to Wire,
        // and LENGTH_DELIMITED is how this message is framed when it is nested inside another.
        @JvmField
        val ADAPTER: ProtoAdapter<ExternalEventRequest> = object : ProtoAdapter<ExternalEventRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            ExternalEventRequest::class, 
            "type.googleapis.com/external_events.service.v1.ExternalEventRequest", 
            Syntax.PROTO_2, 
            null
        ) {
            // Must add up exactly the bytes that encode writes, tag for tag, because the writer
            // relies on this size for length prefixes. Any field added to encode has to be added
            // here as well, with the same tag.
            override fun encodedSize(`value`: ExternalEventRequest): Int {
                var size = value.unknownFields.size
                // For optional fields that are null, encodedSizeWithTag returns 0, so absent
                // fields cost nothing. Required fields always contribute their tag and value.
                size += Timestamp.ADAPTER.encodedSizeWithTag(1, value.timestamp)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.publisher_app_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.publisher_app_bundle)
                size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.sdk_version)
                size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.platform)
                size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.advertised_app_id)
                size += EventType.ADAPTER.encodedSizeWithTag(7, value.event_type)
                size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.network)
                size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.dsp)
                size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.network_version)
                size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.dsp_adapter_sdk_version)
                size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.cpm)
                size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.bid_id)
                size += AdType.ADAPTER.encodedSizeWithTag(14, value.ad_type)
                size += Geo.ADAPTER.encodedSizeWithTag(15, value.geo)
                size += ProtoAdapter.STRING.encodedSizeWithTag(16, value.creative_video_url)
                size += ProtoAdapter.STRING.encodedSizeWithTag(17, value.campaign_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(18, value.creative_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(19, value.skadnetwork_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(20, value.source_identifier)
                size += SKAdNetworkFidelityType.ADAPTER.encodedSizeWithTag(21, value.fidelity_type)
                size += ProtoAdapter.STRING.encodedSizeWithTag(22, value.product_page_params)
                size += ProtoAdapter.STRING.encodedSizeWithTag(23, value.skadnetwork_version)
                return size
            }

            // Writes the fields in ascending tag order, which Wire's encodedSizeWithTag and
            // encodeWithTag pair with. A null optional field is omitted from the output.
            override fun encode(writer: ProtoWriter, `value`: ExternalEventRequest) {
                Timestamp.ADAPTER.encodeWithTag(writer, 1, value.timestamp)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.publisher_app_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.publisher_app_bundle)
                ProtoAdapter.INT64.encodeWithTag(writer, 4, value.sdk_version)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.platform)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.advertised_app_id)
                EventType.ADAPTER.encodeWithTag(writer, 7, value.event_type)
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.network)
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.dsp)
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.network_version)
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.dsp_adapter_sdk_version)
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.cpm)
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.bid_id)
                AdType.ADAPTER.encodeWithTag(writer, 14, value.ad_type)
                Geo.ADAPTER.encodeWithTag(writer, 15, value.geo)
                ProtoAdapter.STRING.encodeWithTag(writer, 16, value.creative_video_url)
                ProtoAdapter.STRING.encodeWithTag(writer, 17, value.campaign_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 18, value.creative_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 19, value.skadnetwork_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 20, value.source_identifier)
                SKAdNetworkFidelityType.ADAPTER.encodeWithTag(writer, 21, value.fidelity_type)
                ProtoAdapter.STRING.encodeWithTag(writer, 22, value.product_page_params)
                ProtoAdapter.STRING.encodeWithTag(writer, 23, value.skadnetwork_version)
                // The retained unknown bytes go last, so tags this class does not model, and enum
                // numbers it could not map, survive a decode and encode round trip. Their original
                // position among the known tags is not kept.
                writer.writeBytes(value.unknownFields)
            }

            // Every field starts as a nullable local, because the stream may present tags in any
            // order or leave some out. If the same tag appears twice, the later value overwrites
            // the earlier one. Optional fields are passed on as they are, and required ones are
            // checked only after the whole stream has been read.
            override fun decode(reader: ProtoReader): ExternalEventRequest {
                var timestamp: Timestamp? = null
                var publisher_app_id: String? = null
                var publisher_app_bundle: String? = null
                var sdk_version: Long? = null
                var platform: String? = null
                var advertised_app_id: String? = null
                var event_type: EventType? = null
                var network: String? = null
                var dsp: String? = null
                var network_version: String? = null
                var dsp_adapter_sdk_version: String? = null
                var cpm: String? = null
                var bid_id: String? = null
                var ad_type: AdType? = null
                var geo: Geo? = null
                var creative_video_url: String? = null
                var campaign_id: String? = null
                var creative_id: String? = null
                var skadnetwork_id: String? = null
                var source_identifier: String? = null
                var fidelity_type: SKAdNetworkFidelityType? = null
                var product_page_params: String? = null
                var skadnetwork_version: String? = null
                // forEachTag runs the lambda once per tag until the message ends. It returns the
                // bytes collected by readUnknownField and addUnknownField, which become the new
                // message's unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> timestamp = Timestamp.ADAPTER.decode(reader)
                        2 -> publisher_app_id = ProtoAdapter.STRING.decode(reader)
                        3 -> publisher_app_bundle = ProtoAdapter.STRING.decode(reader)
                        4 -> sdk_version = ProtoAdapter.INT64.decode(reader)
                        5 -> platform = ProtoAdapter.STRING.decode(reader)
                        6 -> advertised_app_id = ProtoAdapter.STRING.decode(reader)
                        // When the enum number has no EventType constant, it is stored as an
                        // unknown varint field under tag 7 instead of failing at once. Because
                        // event_type is required, it then stays null, unless an earlier tag 7 had
                        // set it, and the build below throws for a missing field.
                        7 -> try {
                            event_type = EventType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        8 -> network = ProtoAdapter.STRING.decode(reader)
                        9 -> dsp = ProtoAdapter.STRING.decode(reader)
                        10 -> network_version = ProtoAdapter.STRING.decode(reader)
                        11 -> dsp_adapter_sdk_version = ProtoAdapter.STRING.decode(reader)
                        12 -> cpm = ProtoAdapter.STRING.decode(reader)
                        13 -> bid_id = ProtoAdapter.STRING.decode(reader)
                        // An ad_type number with no AdType constant is kept in unknownFields as a
                        // varint under tag 14. Since the field is optional, decoding still
                        // succeeds with ad_type null, and encode later writes the raw number back
                        // out among the unknown bytes.
                        14 -> try {
                            ad_type = AdType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        15 -> geo = Geo.ADAPTER.decode(reader)
                        16 -> creative_video_url = ProtoAdapter.STRING.decode(reader)
                        17 -> campaign_id = ProtoAdapter.STRING.decode(reader)
                        18 -> creative_id = ProtoAdapter.STRING.decode(reader)
                        19 -> skadnetwork_id = ProtoAdapter.STRING.decode(reader)
                        20 -> source_identifier = ProtoAdapter.STRING.decode(reader)
                        // Same fallback for fidelity_type under tag 21. Decoding succeeds with the
                        // field null, and the unmapped number is preserved in unknownFields.
                        21 -> try {
                            fidelity_type = SKAdNetworkFidelityType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        22 -> product_page_params = ProtoAdapter.STRING.decode(reader)
                        23 -> skadnetwork_version = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Each required field that is still null makes missingRequiredFields build an
                // exception, which is thrown here, so no partly filled message is ever returned.
                // For example, a stream holding tags 1 to 8 but no tag 9 fails on dsp. Optional
                // fields are passed through, null when they were absent.
                return ExternalEventRequest(
                    timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
                    publisher_app_id = publisher_app_id ?: throw missingRequiredFields(publisher_app_id, "publisher_app_id"),
                    publisher_app_bundle = publisher_app_bundle ?: throw missingRequiredFields(publisher_app_bundle, "publisher_app_bundle"),
                    sdk_version = sdk_version ?: throw missingRequiredFields(sdk_version, "sdk_version"),
                    platform = platform ?: throw missingRequiredFields(platform, "platform"),
                    advertised_app_id = advertised_app_id,
                    event_type = event_type ?: throw missingRequiredFields(event_type, "event_type"),
                    network = network ?: throw missingRequiredFields(network, "network"),
                    dsp = dsp ?: throw missingRequiredFields(dsp, "dsp"),
                    network_version = network_version,
                    dsp_adapter_sdk_version = dsp_adapter_sdk_version,
                    cpm = cpm,
                    bid_id = bid_id,
                    ad_type = ad_type,
                    geo = geo,
                    creative_video_url = creative_video_url,
                    campaign_id = campaign_id,
                    creative_id = creative_id,
                    skadnetwork_id = skadnetwork_id,
                    source_identifier = source_identifier,
                    fidelity_type = fidelity_type,
                    product_page_params = product_page_params,
                    skadnetwork_version = skadnetwork_version,
                    unknownFields = unknownFields
                )
            }

            // Returns a copy in which the timestamp and, if it is present, the geo are passed
            // through their own adapters' redact, and unknownFields is emptied. Every other field,
            // including all the strings, is copied unchanged by this method.
            override fun redact(`value`: ExternalEventRequest): ExternalEventRequest = value.copy(
                timestamp = Timestamp.ADAPTER.redact(value.timestamp),
                geo = value.geo?.let(Geo.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Lets the message travel through Android Parcels. The creator is built from ADAPTER, so a
        // message goes through the same encode and decode logic as above.
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalEventRequest> = AndroidMessage.newCreator(ADAPTER)

        // Fixed serialization version for Java serialization of this class.
        private const val serialVersionUID: Long = 0L
    }
}
