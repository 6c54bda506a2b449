/*
 * Defines an immutable protobuf (proto2) message that reports a show-product-page event, with
 * seventeen tagged fields, and the companion adapter that turns it into bytes and back. Six fields
 * are required: timestamp, publisher_app_id, publisher_app_bundle, sdk_version, platform and
 * user_id. The rest are nullable and default to null. The ADAPTER is the single path for sizing,
 * writing, reading and redacting the message, and the Parcelable CREATOR also goes through it. Any
 * bytes for tags the decoder does not recognise are kept in unknownFields and written back on
 * encode, so a decode followed by an encode does not silently drop them.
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
import com.squareup.wire.`internal`.missingRequiredFields
import com.squareup.wire.`internal`.sanitize

import io.privonor.wave.api.shared.external_events.ad_type.v1.AdType
import io.privonor.wave.api.shared.skan.v1.SKAdNetworkFidelityType
import io.privonor.wave.api.shared.timestamp.v1.Timestamp

import okio.ByteString

/**
 * Instances are built only through this constructor or copy, because newBuilder always throws. The
 * six required fields have non-null types, so the compiler enforces their presence when building
 * in Kotlin, while decode enforces it at runtime. Property names keep the snake_case of the proto
 * field names, and each WireField tag must match the numbers used in the adapter's encode and
 * decode.
 */
class ExternalShowProductPageEventRequest(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val timestamp: Timestamp,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val impression_id: String? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val publisher_app_id: String,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val publisher_app_bundle: String,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.REQUIRED
    )
    val sdk_version: Long,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val platform: String,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val user_id: String,
    @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val network: String? = null,
    @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val network_placement_id: String? = null,
    @field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val dsp: String? = null,
    @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val advertised_app_id: String? = null,
    @field:WireField(
        tag = 12,
        adapter = "io.privonor.wave.api.shared.external_events.ad_type.v1.AdType#ADAPTER"
    )
    val ad_type: AdType? = null,
    @field:WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val skadnetwork_id: String? = null,
    @field:WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val source_identifier: String? = null,
    @field:WireField(
        tag = 15,
        adapter = "io.privonor.wave.api.shared.skan.v1.SKAdNetworkFidelityType#ADAPTER"
    )
    val fidelity_type: SKAdNetworkFidelityType? = null,
    @field:WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val product_page_params: String? = null,
    @field:WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val skadnetwork_version: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ExternalShowProductPageEventRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    // Hidden from Kotlin and always throws, because this message has no builder class (its builder
    // type parameter is Nothing); use copy instead to derive a changed message.
    override fun newBuilder(): Nothing = throw AssertionError()

    // Every parameter defaults to the current value, so naming only the fields to change yields a
    // new message with the rest carried over, including unknownFields. For example, copy(user_id =
    // "x") keeps the timestamp, all optionals and any retained unknown bytes. redact relies on
    // this to replace just two values.
    fun copy(
        timestamp: Timestamp = this.timestamp,
        impression_id: String? = this.impression_id,
        publisher_app_id: String = this.publisher_app_id,
        publisher_app_bundle: String = this.publisher_app_bundle,
        sdk_version: Long = this.sdk_version,
        platform: String = this.platform,
        user_id: String = this.user_id,
        network: String? = this.network,
        network_placement_id: String? = this.network_placement_id,
        dsp: String? = this.dsp,
        advertised_app_id: String? = this.advertised_app_id,
        ad_type: AdType? = this.ad_type,
        skadnetwork_id: String? = this.skadnetwork_id,
        source_identifier: String? = this.source_identifier,
        fidelity_type: SKAdNetworkFidelityType? = this.fidelity_type,
        product_page_params: String? = this.product_page_params,
        skadnetwork_version: String? = this.skadnetwork_version,
        unknownFields: ByteString = this.unknownFields
    ): ExternalShowProductPageEventRequest =
        ExternalShowProductPageEventRequest(timestamp, impression_id, publisher_app_id,
            publisher_app_bundle, sdk_version, platform, user_id, network, network_placement_id,
            dsp, advertised_app_id, ad_type, skadnetwork_id, source_identifier, fidelity_type,
            product_page_params, skadnetwork_version, unknownFields)

    // Equality covers unknownFields as well as all seventeen declared fields. Two messages with
    // identical known values but different retained unknown bytes are therefore unequal. The order
    // of checks only affects how early a mismatch returns, not the result.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ExternalShowProductPageEventRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (timestamp != other.timestamp) return false
        if (impression_id != other.impression_id) return false
        if (publisher_app_id != other.publisher_app_id) return false
        if (publisher_app_bundle != other.publisher_app_bundle) return false
        if (sdk_version != other.sdk_version) return false
        if (platform != other.platform) return false
        if (user_id != other.user_id) return false
        if (network != other.network) return false
        if (network_placement_id != other.network_placement_id) return false
        if (dsp != other.dsp) return false
        if (advertised_app_id != other.advertised_app_id) return false
        if (ad_type != other.ad_type) return false
        if (skadnetwork_id != other.skadnetwork_id) return false
        if (source_identifier != other.source_identifier) return false
        if (fidelity_type != other.fidelity_type) return false
        if (product_page_params != other.product_page_params) return false
        if (skadnetwork_version != other.skadnetwork_version) return false
        return true
    }

    // The hash starts from unknownFields and folds in each field in tag order as result * 37 +
    // fieldHash. A null optional contributes 0, and Int overflow simply wraps. It stays consistent
    // with equals because it uses the same set of values.
    override fun hashCode(): Int {
        // Computed once and cached in the message.
        var result = super.hashCode
        // Zero serves as the "not yet computed" marker. A message whose real hash works out to
        // exactly 0 is recomputed on every call, which still returns the same value.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + timestamp.hashCode()
            result = result * 37 + (impression_id?.hashCode() ?: 0)
            result = result * 37 + publisher_app_id.hashCode()
            result = result * 37 + publisher_app_bundle.hashCode()
            result = result * 37 + sdk_version.hashCode()
            result = result * 37 + platform.hashCode()
            result = result * 37 + user_id.hashCode()
            result = result * 37 + (network?.hashCode() ?: 0)
            result = result * 37 + (network_placement_id?.hashCode() ?: 0)
            result = result * 37 + (dsp?.hashCode() ?: 0)
            result = result * 37 + (advertised_app_id?.hashCode() ?: 0)
            result = result * 37 + (ad_type?.hashCode() ?: 0)
            result = result * 37 + (skadnetwork_id?.hashCode() ?: 0)
            result = result * 37 + (source_identifier?.hashCode() ?: 0)
            result = result * 37 + (fidelity_type?.hashCode() ?: 0)
            result = result * 37 + (product_page_params?.hashCode() ?: 0)
            result = result * 37 + (skadnetwork_version?.hashCode() ?: 0)
            // The hash is stored only after the full fold, so a concurrent caller either sees 0
            // and recomputes the same number or sees the finished value.
            super.hashCode = result
        }
        return result
    }

    // Required fields always appear, and optional fields appear only when non-null. A message
    // holding only the required values prints exactly six entries. Unknown fields are never
    // printed.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """timestamp=$timestamp"""
        // String values go through sanitize before being embedded, while the timestamp, the number
        // and the enum values are printed through their own toString.
        if (impression_id != null) result += """impression_id=${sanitize(impression_id)}"""
        result += """publisher_app_id=${sanitize(publisher_app_id)}"""
        result += """publisher_app_bundle=${sanitize(publisher_app_bundle)}"""
        result += """sdk_version=$sdk_version"""
        result += """platform=${sanitize(platform)}"""
        result += """user_id=${sanitize(user_id)}"""
        if (network != null) result += """network=${sanitize(network)}"""
        if (network_placement_id != null) result +=
                """network_placement_id=${sanitize(network_placement_id)}"""
        if (dsp != null) result += """dsp=${sanitize(dsp)}"""
        if (advertised_app_id != null) result +=
                """advertised_app_id=${sanitize(advertised_app_id)}"""
        if (ad_type != null) result += """ad_type=$ad_type"""
        if (skadnetwork_id != null) result +=
                """skadnetwork_id=${sanitize(skadnetwork_id)}"""
        if (source_identifier != null) result +=
                """source_identifier=${sanitize(source_identifier)}"""
        if (fidelity_type != null) result += """fidelity_type=$fidelity_type"""
        if (product_page_params != null) result +=
                """product_page_params=${sanitize(product_page_params)}"""
        if (skadnetwork_version != null) result +=
                """skadnetwork_version=${sanitize(skadnetwork_version)}"""
        // Entries are joined in tag order, for example
        // ExternalShowProductPageEventRequest{timestamp=..., publisher_app_id=..., ...}.
        return result.joinToString(
            prefix = "ExternalShowProductPageEventRequest{",
            separator = ", ",
            postfix = "}"
        )
    }

    companion object {
        /**
         * The adapter declares length-delimited encoding, the type URL under which this message is
         * identified, and proto2 syntax. A proto2 message distinguishes an absent optional field
         * (null here) from one that is set.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<ExternalShowProductPageEventRequest> =
            object : ProtoAdapter<ExternalShowProductPageEventRequest>(
                FieldEncoding.LENGTH_DELIMITED,
                ExternalShowProductPageEventRequest::class,
                "type.googleapis.com/external_events.service.v2.ExternalShowProductPageEventRequest",
                Syntax.PROTO_2,
                null
            ) {
                // This must add up to exactly the bytes that encode writes, since writers size the
                // length prefix of an embedded message from it. A null optional adds nothing,
                // because encodedSizeWithTag returns 0 for null. Retained unknown bytes are
                // counted as-is.
                override fun encodedSize(value: ExternalShowProductPageEventRequest): Int {
                    var size = value.unknownFields.size
                    size += Timestamp.ADAPTER.encodedSizeWithTag(1, value.timestamp)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.impression_id)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.publisher_app_id)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.publisher_app_bundle)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.sdk_version)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.platform)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.user_id)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.network)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.network_placement_id)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.dsp)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.advertised_app_id)
                    size += AdType.ADAPTER.encodedSizeWithTag(12, value.ad_type)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.skadnetwork_id)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.source_identifier)
                    size += SKAdNetworkFidelityType.ADAPTER.encodedSizeWithTag(
                        15, value.fidelity_type
                    )
                    size += ProtoAdapter.STRING.encodedSizeWithTag(16, value.product_page_params)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(17, value.skadnetwork_version)
                    return size
                }

                // Fields are written in ascending tag order, and a null optional writes nothing.
                // The required fields are non-null by type, so they are always present in the
                // output.
                override fun encode(
                    writer: ProtoWriter,
                    value: ExternalShowProductPageEventRequest
                ) {
                    Timestamp.ADAPTER.encodeWithTag(writer, 1, value.timestamp)
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.impression_id)
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.publisher_app_id)
                    ProtoAdapter.STRING.encodeWithTag(writer, 4, value.publisher_app_bundle)
                    ProtoAdapter.INT64.encodeWithTag(writer, 5, value.sdk_version)
                    ProtoAdapter.STRING.encodeWithTag(writer, 6, value.platform)
                    ProtoAdapter.STRING.encodeWithTag(writer, 7, value.user_id)
                    ProtoAdapter.STRING.encodeWithTag(writer, 8, value.network)
                    ProtoAdapter.STRING.encodeWithTag(writer, 9, value.network_placement_id)
                    ProtoAdapter.STRING.encodeWithTag(writer, 10, value.dsp)
                    ProtoAdapter.STRING.encodeWithTag(writer, 11, value.advertised_app_id)
                    AdType.ADAPTER.encodeWithTag(writer, 12, value.ad_type)
                    ProtoAdapter.STRING.encodeWithTag(writer, 13, value.skadnetwork_id)
                    ProtoAdapter.STRING.encodeWithTag(writer, 14, value.source_identifier)
                    SKAdNetworkFidelityType.ADAPTER.encodeWithTag(writer, 15, value.fidelity_type)
                    ProtoAdapter.STRING.encodeWithTag(writer, 16, value.product_page_params)
                    ProtoAdapter.STRING.encodeWithTag(writer, 17, value.skadnetwork_version)
                    // Retained unknown bytes go after all known fields. A message decoded with
                    // unknown tags interleaved among known ones is therefore re-encoded with those
                    // unknown tags moved to the end.
                    writer.writeBytes(value.unknownFields)
                }

                // Every field is first collected into a nullable local, because tags may arrive in
                // any order. If a tag appears more than once, the last value read overwrites
                // earlier ones. The locals are validated only after the whole input has been
                // consumed.
                override fun decode(reader: ProtoReader): ExternalShowProductPageEventRequest {
                    var timestamp: Timestamp? = null
                    var impression_id: String? = null
                    var publisher_app_id: String? = null
                    var publisher_app_bundle: String? = null
                    var sdk_version: Long? = null
                    var platform: String? = null
                    var user_id: String? = null
                    var network: String? = null
                    var network_placement_id: String? = null
                    var dsp: String? = null
                    var advertised_app_id: String? = null
                    var ad_type: AdType? = null
                    var skadnetwork_id: String? = null
                    var source_identifier: String? = null
                    var fidelity_type: SKAdNetworkFidelityType? = null
                    var product_page_params: String? = null
                    var skadnetwork_version: String? = null
                    // forEachTag reads tags until the end of this message's bytes and returns
                    // whatever unknown-field bytes the reader gathered along the way.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> timestamp = Timestamp.ADAPTER.decode(reader)
                            2 -> impression_id = ProtoAdapter.STRING.decode(reader)
                            3 -> publisher_app_id = ProtoAdapter.STRING.decode(reader)
                            4 -> publisher_app_bundle = ProtoAdapter.STRING.decode(reader)
                            5 -> sdk_version = ProtoAdapter.INT64.decode(reader)
                            6 -> platform = ProtoAdapter.STRING.decode(reader)
                            7 -> user_id = ProtoAdapter.STRING.decode(reader)
                            8 -> network = ProtoAdapter.STRING.decode(reader)
                            9 -> network_placement_id = ProtoAdapter.STRING.decode(reader)
                            10 -> dsp = ProtoAdapter.STRING.decode(reader)
                            11 -> advertised_app_id = ProtoAdapter.STRING.decode(reader)
                            // An ad_type number that AdType does not define leaves ad_type null.
                            // The raw number is kept as an unknown varint field under tag 12, so
                            // re-encoding writes the original value back instead of losing it.
                            12 -> try {
                                ad_type = AdType.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                            13 -> skadnetwork_id = ProtoAdapter.STRING.decode(reader)
                            14 -> source_identifier = ProtoAdapter.STRING.decode(reader)
                            // The same recovery applies to fidelity_type. An undefined
                            // SKAdNetworkFidelityType number is kept as an unknown varint under
                            // tag 15, and the property stays null.
                            15 -> try {
                                fidelity_type = SKAdNetworkFidelityType.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                            16 -> product_page_params = ProtoAdapter.STRING.decode(reader)
                            17 -> skadnetwork_version = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Each required local that is still null makes decode throw the exception
                    // built by missingRequiredFields, naming that field, so no partially filled
                    // message is ever returned. Optional locals pass through, and null means the
                    // tag never arrived or held an undefined enum value.
                    return ExternalShowProductPageEventRequest(
                        timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
                        impression_id = impression_id,
                        publisher_app_id = publisher_app_id
                                ?: throw missingRequiredFields(publisher_app_id, "publisher_app_id"),
                        publisher_app_bundle = publisher_app_bundle
                                ?: throw missingRequiredFields(
                                publisher_app_bundle,
                                "publisher_app_bundle"
                        ),
                        sdk_version = sdk_version
                                ?: throw missingRequiredFields(sdk_version, "sdk_version"),
                        platform = platform ?: throw missingRequiredFields(platform, "platform"),
                        user_id = user_id ?: throw missingRequiredFields(user_id, "user_id"),
                        network = network,
                        network_placement_id = network_placement_id,
                        dsp = dsp,
                        advertised_app_id = advertised_app_id,
                        ad_type = ad_type,
                        skadnetwork_id = skadnetwork_id,
                        source_identifier = source_identifier,
                        fidelity_type = fidelity_type,
                        product_page_params = product_page_params,
                        skadnetwork_version = skadnetwork_version,
                        unknownFields = unknownFields
                    )
                }

                // Only the timestamp goes through its adapter's redact, and the retained unknown
                // bytes are dropped. Every other field is copied unchanged, because none of this
                // message's own fields is handled as redacted here.
                override fun redact(value: ExternalShowProductPageEventRequest)
                        : ExternalShowProductPageEventRequest =
                    value.copy(
                        timestamp = Timestamp.ADAPTER.redact(value.timestamp),
                        unknownFields = ByteString.EMPTY
                    )
            }

        /**
         * Parcel support writes and reads the message through ADAPTER, so parcelling follows the
         * same rules as encode and decode, including the checks for missing required fields.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalShowProductPageEventRequest> =
            AndroidMessage.newCreator(ADAPTER)

        /**
         * Fixed serialization version identifier for the message class.
         */
        private const val serialVersionUID: Long = 0L
    }
}
