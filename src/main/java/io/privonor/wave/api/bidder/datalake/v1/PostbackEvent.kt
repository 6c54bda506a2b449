/*
 * Defines a Wire-backed protocol buffer message that records one postback event, and the adapter
 * that converts it to and from its proto2 binary form. Bytes go through ADAPTER.decode into the
 * PostbackEvent constructor, and a PostbackEvent goes back to bytes through ADAPTER.encodedSize
 * and encode. The same adapter drives redaction and Android parceling through CREATOR. Thirteen
 * fields are required and two are optional. Unrecognised tags are kept in unknownFields, which
 * take part in equality, hashing and re-encoding.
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
import io.privonor.wave.api.shared.app.v1.App
import io.privonor.wave.api.shared.sdk.v1.SDK
import io.privonor.wave.api.shared.sdk.v1.Session
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters
import io.privonor.wave.api.shared.ua.v1.UA
import io.privonor.wave.api.shared.user.v1.User
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest.Device
import okio.ByteString

/**
 * Immutable message holding the event's identifiers plus nested campaign, SDK, user, device, app,
 * UA and session messages. Non-null Kotlin types stand for the proto2 REQUIRED labels, so a value
 * built in code always has them. Tag 6 has no property, so a tag-6 field read from the wire is
 * kept only in unknownFields.
 */
class PostbackEvent(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val id: String,
    @field:WireField(
        tag = 2,
        adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val timestamp: Timestamp,
    @field:WireField(
        tag = 3,
        adapter = "io.privonor.wave.api.bidder.datalake.v1.Campaign#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val campaign: Campaign,
    @field:WireField(
        tag = 4,
        adapter = "io.privonor.wave.api.shared.sdk.v1.SDK#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val sdk: SDK,
    @field:WireField(
        tag = 5,
        adapter = "io.privonor.wave.api.shared.user.v1.User#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val user: User,
    @field:WireField(
        tag = 7,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest${'$'}Device#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val device: BidRequest.Device,
    @field:WireField(
        tag = 8,
        adapter = "io.privonor.wave.api.shared.app.v1.App#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val app: App,
    @field:WireField(
        tag = 9,
        adapter = "io.privonor.wave.api.shared.ua.v1.UA#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val ua: UA,
    @field:WireField(
        tag = 10,
        adapter = "io.privonor.wave.api.shared.sdk.v1.Session#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val session: Session,
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val placement: String,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val creative_set_uuid: String,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val campaign_type: String,
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val event_uuid: String,
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val attribution_type: String? = null,
    @field:WireField(
        tag = 16,
        adapter = "io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters#ADAPTER",
    )
    val tracking: TrackingParameters? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PostbackEvent, Nothing>(ADAPTER, unknownFields) {
    // Hidden from Kotlin callers because the Nothing builder type parameter means there is no
    // builder, and copy takes its place.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    // Two events are equal only when every field and the retained unknown bytes match, so
    // otherwise identical messages decoded from inputs with different unknown tags compare
    // unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PostbackEvent) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (timestamp != other.timestamp) return false
        if (campaign != other.campaign) return false
        if (sdk != other.sdk) return false
        if (user != other.user) return false
        if (device != other.device) return false
        if (app != other.app) return false
        if (ua != other.ua) return false
        if (session != other.session) return false
        if (placement != other.placement) return false
        if (creative_set_uuid != other.creative_set_uuid) return false
        if (campaign_type != other.campaign_type) return false
        if (event_uuid != other.event_uuid) return false
        if (attribution_type != other.attribution_type) return false
        if (tracking != other.tracking) return false
        return true
    }

    // Lazily computes and caches the hash in the inherited hashCode slot, with 0 meaning not yet
    // computed. For example, with an unknownFields hash of 1 and an id hash of 2, the first two
    // steps give 1 * 37 + 2 = 39. If the full result happens to be 0, it is recomputed on every
    // call, and Int overflow simply wraps.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + timestamp.hashCode()
            result = result * 37 + campaign.hashCode()
            result = result * 37 + sdk.hashCode()
            result = result * 37 + user.hashCode()
            result = result * 37 + device.hashCode()
            result = result * 37 + app.hashCode()
            result = result * 37 + ua.hashCode()
            result = result * 37 + session.hashCode()
            result = result * 37 + placement.hashCode()
            result = result * 37 + creative_set_uuid.hashCode()
            result = result * 37 + campaign_type.hashCode()
            result = result * 37 + event_uuid.hashCode()
            // Null optional fields contribute 0, so an absent attribution_type and tracking still
            // shift the result by one multiply each.
            result = result * 37 + (attribution_type?.hashCode() ?: 0)
            result = result * 37 + (tracking?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    // Strings pass through sanitize and nested messages use their own toString. Null optional
    // fields are left out entirely rather than printed as null, giving output like
    // PostbackEvent{id=..., timestamp=..., ...}.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=${sanitize(id)}"""
        result += """timestamp=$timestamp"""
        result += """campaign=$campaign"""
        result += """sdk=$sdk"""
        result += """user=$user"""
        result += """device=$device"""
        result += """app=$app"""
        result += """ua=$ua"""
        result += """session=$session"""
        result += """placement=${sanitize(placement)}"""
        result += """creative_set_uuid=${sanitize(creative_set_uuid)}"""
        result += """campaign_type=${sanitize(campaign_type)}"""
        result += """event_uuid=${sanitize(event_uuid)}"""
        if (attribution_type != null) {
            result += """attribution_type=${sanitize(attribution_type)}"""
        }
        if (tracking != null) {
            result += """tracking=$tracking"""
        }
        return result.joinToString(prefix = "PostbackEvent{", separator = ", ", postfix = "}")
    }

    // Returns a new event with only the named arguments changed. Unknown fields carry over unless
    // replaced, and redact relies on that to clear them.
    fun copy(
        id: String = this.id,
        timestamp: Timestamp = this.timestamp,
        campaign: Campaign = this.campaign,
        sdk: SDK = this.sdk,
        user: User = this.user,
        device: BidRequest.Device = this.device,
        app: App = this.app,
        ua: UA = this.ua,
        session: Session = this.session,
        placement: String = this.placement,
        creative_set_uuid: String = this.creative_set_uuid,
        campaign_type: String = this.campaign_type,
        event_uuid: String = this.event_uuid,
        attribution_type: String? = this.attribution_type,
        tracking: TrackingParameters? = this.tracking,
        unknownFields: ByteString = this.unknownFields,
    ): PostbackEvent = PostbackEvent(
        id, timestamp, campaign, sdk, user, device, app, ua, session, placement,
        creative_set_uuid, campaign_type, event_uuid, attribution_type, tracking, unknownFields
    )

    // Shared serialization entry points: ADAPTER for bytes and redaction, and CREATOR for Android
    // Parcelable support built on ADAPTER.
    companion object {
        // Length-delimited encoding lets this message be embedded in other messages. The type URL
        // identifies it when it is packed into an Any, and PROTO_2 matches the REQUIRED labels on
        // the fields.
        @JvmField
        val ADAPTER: ProtoAdapter<PostbackEvent> = object : ProtoAdapter<PostbackEvent>(
            FieldEncoding.LENGTH_DELIMITED, 
            PostbackEvent::class, 
            "type.googleapis.com/bidder.datalake.v1.PostbackEvent", 
            Syntax.PROTO_2, 
            null
        ) {
            // Must stay in step with encode, field for field, because writers use this size for
            // length prefixes. A null optional field adds 0 bytes, and the retained unknown bytes
            // are counted as-is.
            override fun encodedSize(value: PostbackEvent): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                size += Timestamp.ADAPTER.encodedSizeWithTag(2, value.timestamp)
                size += Campaign.ADAPTER.encodedSizeWithTag(3, value.campaign)
                size += SDK.ADAPTER.encodedSizeWithTag(4, value.sdk)
                size += User.ADAPTER.encodedSizeWithTag(5, value.user)
                size += Device.ADAPTER.encodedSizeWithTag(7, value.device)
                size += App.ADAPTER.encodedSizeWithTag(8, value.app)
                size += UA.ADAPTER.encodedSizeWithTag(9, value.ua)
                size += Session.ADAPTER.encodedSizeWithTag(10, value.session)
                size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.placement)
                size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.creative_set_uuid)
                size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.campaign_type)
                size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.event_uuid)
                size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.attribution_type)
                size += TrackingParameters.ADAPTER.encodedSizeWithTag(16, value.tracking)
                return size
            }

            // Writes known fields in ascending tag order, skipping null optionals, then appends
            // the retained unknown bytes. After a round trip, unknown fields therefore move to the
            // end regardless of where they first appeared.
            override fun encode(writer: ProtoWriter, value: PostbackEvent) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                Timestamp.ADAPTER.encodeWithTag(writer, 2, value.timestamp)
                Campaign.ADAPTER.encodeWithTag(writer, 3, value.campaign)
                SDK.ADAPTER.encodeWithTag(writer, 4, value.sdk)
                User.ADAPTER.encodeWithTag(writer, 5, value.user)
                Device.ADAPTER.encodeWithTag(writer, 7, value.device)
                App.ADAPTER.encodeWithTag(writer, 8, value.app)
                UA.ADAPTER.encodeWithTag(writer, 9, value.ua)
                Session.ADAPTER.encodeWithTag(writer, 10, value.session)
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.placement)
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.creative_set_uuid)
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.campaign_type)
                ProtoAdapter.STRING.encodeWithTag(writer, 14, value.event_uuid)
                ProtoAdapter.STRING.encodeWithTag(writer, 15, value.attribution_type)
                TrackingParameters.ADAPTER.encodeWithTag(writer, 16, value.tracking)
                // Keeps tags this class doesn't model, such as tag 6, when the message is
                // forwarded.
                writer.writeBytes(value.unknownFields)
            }

            // Collects each field into a nullable local while scanning tags, then builds the event
            // once all tags are read. If a tag repeats, the plain assignment keeps the last value,
            // and nested messages are replaced rather than merged.
            override fun decode(reader: ProtoReader): PostbackEvent {
                var id: String? = null
                var timestamp: Timestamp? = null
                var campaign: Campaign? = null
                var sdk: SDK? = null
                var user: User? = null
                var device: Device? = null
                var app: App? = null
                var ua: UA? = null
                var session: Session? = null
                var placement: String? = null
                var creative_set_uuid: String? = null
                var campaign_type: String? = null
                var event_uuid: String? = null
                var attribution_type: String? = null
                var tracking: TrackingParameters? = null
                // forEachTag loops until the message ends and returns the bytes gathered by
                // readUnknownField, which become the new event's unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> timestamp = Timestamp.ADAPTER.decode(reader)
                        3 -> campaign = Campaign.ADAPTER.decode(reader)
                        4 -> sdk = SDK.ADAPTER.decode(reader)
                        5 -> user = User.ADAPTER.decode(reader)
                        7 -> device = Device.ADAPTER.decode(reader)
                        8 -> app = App.ADAPTER.decode(reader)
                        9 -> ua = UA.ADAPTER.decode(reader)
                        10 -> session = Session.ADAPTER.decode(reader)
                        11 -> placement = ProtoAdapter.STRING.decode(reader)
                        12 -> creative_set_uuid = ProtoAdapter.STRING.decode(reader)
                        13 -> campaign_type = ProtoAdapter.STRING.decode(reader)
                        14 -> event_uuid = ProtoAdapter.STRING.decode(reader)
                        15 -> attribution_type = ProtoAdapter.STRING.decode(reader)
                        16 -> tracking = TrackingParameters.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Every required field still null after the scan causes missingRequiredFields to
                // throw, so a truncated or partial input fails here instead of yielding an event
                // with gaps. The two optional fields pass through as null.
                return PostbackEvent(
                    id = id ?: throw missingRequiredFields(id, "id"), 
                    timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"), 
                    campaign = campaign ?: throw missingRequiredFields(campaign, "campaign"), 
                    sdk = sdk ?: throw missingRequiredFields(sdk, "sdk"), 
                    user = user ?: throw missingRequiredFields(user, "user"), 
                    device = device ?: throw missingRequiredFields(device, "device"), 
                    app = app ?: throw missingRequiredFields(app, "app"), 
                    ua = ua ?: throw missingRequiredFields(ua, "ua"), 
                    session = session ?: throw missingRequiredFields(session, "session"), 
                    placement = placement ?: throw missingRequiredFields(placement, "placement"), 
                    creative_set_uuid = creative_set_uuid ?: throw missingRequiredFields(creative_set_uuid, "creative_set_uuid"), 
                    campaign_type = campaign_type ?: throw missingRequiredFields(campaign_type, "campaign_type"), 
                    event_uuid = event_uuid ?: throw missingRequiredFields(event_uuid, "event_uuid"), 
                    attribution_type = attribution_type, 
                    tracking = tracking, 
                    unknownFields = unknownFields
                )
            }

            // Builds a redacted copy by delegating to each nested message's adapter and dropping
            // unknown fields. The string fields id, placement, creative_set_uuid, campaign_type,
            // event_uuid and attribution_type are copied unchanged.
            override fun redact(value: PostbackEvent): PostbackEvent = value.copy(
                timestamp = Timestamp.ADAPTER.redact(value.timestamp),
                campaign = Campaign.ADAPTER.redact(value.campaign),
                sdk = SDK.ADAPTER.redact(value.sdk),
                user = User.ADAPTER.redact(value.user),
                device = Device.ADAPTER.redact(value.device),
                app = App.ADAPTER.redact(value.app),
                ua = UA.ADAPTER.redact(value.ua),
                session = Session.ADAPTER.redact(value.session),
                tracking = value.tracking?.let(TrackingParameters.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Fixed serialization version for this class.
        private const val serialVersionUID: Long = 0L

        // Parcels are written and read as the ADAPTER's encoded bytes, so the same required-field
        // checks apply when unparceling.
        @JvmField
        val CREATOR: Parcelable.Creator<PostbackEvent> = AndroidMessage.newCreator(ADAPTER)
    }
}
