/*
 * Holds one bid-request record as a proto2 message: seven required nested parts, an optional UA,
 * and any unrecognized fields kept as raw bytes. The companion ADAPTER handles all binary work.
 * encodedSize and encode write tags 1 through 8 in order and then the retained unknown bytes,
 * decode rebuilds an instance and rejects input that lacks a required part, and redact runs each
 * part through its own adapter. CREATOR reuses that adapter, so a parcel carries the protobuf
 * encoding. Every property is a val, so copy is how a changed instance is made.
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
import io.privonor.wave.api.shared.app.v1.App
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.api.shared.publisher.v1.Publisher
import io.privonor.wave.api.shared.sdk.v1.SDK
import io.privonor.wave.api.shared.sdk.v1.Session
import io.privonor.wave.api.shared.ua.v1.UA
import io.privonor.wave.api.shared.user.v1.User
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest
import okio.ByteString

/**
 * Tag numbers fix each field's identity on the wire, so changing one stops existing encoded data
 * from decoding into the right property; unknownFields keeps bytes for tags this schema lacks so
 * they survive a decode and re-encode.
 */
class BidRequestInfo(
    @field:WireField(tag = 1,
        adapter = "io.privonor.wave.api.shared.sdk.v1.SDK#ADAPTER",
        label = WireField.Label.REQUIRED)
    val sdk: SDK,
    @field:WireField(tag = 2,
        adapter = "io.privonor.wave.api.shared.user.v1.User#ADAPTER",
        label = WireField.Label.REQUIRED)
    val user: User,
    @field:WireField(tag = 3,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest${'$'}Device#ADAPTER",
        label = WireField.Label.REQUIRED)
    val device: BidRequest.Device,
    @field:WireField(tag = 4,
        adapter = "io.privonor.wave.api.shared.app.v1.App#ADAPTER",
        label = WireField.Label.REQUIRED)
    val app: App,
    @field:WireField(tag = 5,
        adapter = "io.privonor.wave.api.shared.sdk.v1.Session#ADAPTER",
        label = WireField.Label.REQUIRED)
    val session: Session,
    @field:WireField(tag = 6,
        adapter = "io.privonor.wave.api.shared.publisher.v1.Publisher#ADAPTER",
        label = WireField.Label.REQUIRED)
    val publisher: Publisher,
    @field:WireField(tag = 7,
        adapter = "io.privonor.wave.api.shared.placement.v1.Placement#ADAPTER",
        label = WireField.Label.REQUIRED)
    val placement: Placement,
    @field:WireField(tag = 8,
        adapter = "io.privonor.wave.api.shared.ua.v1.UA#ADAPTER")
    val ua: UA? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BidRequestInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden from Kotlin callers because the builder type is Nothing, meaning no builder exists
     * for this message.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Always throws; callers change values through copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BidRequestInfo) return false
        // Retained unknown bytes take part in equality, so two messages with identical known
        // fields but different unknown tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (sdk != other.sdk) return false
        if (user != other.user) return false
        if (device != other.device) return false
        if (app != other.app) return false
        if (session != other.session) return false
        if (publisher != other.publisher) return false
        if (placement != other.placement) return false
        if (ua != other.ua) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode here is the cached field inherited from the message base class, where 0 means
        // not yet computed; a real hash of exactly 0 is simply recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 before adding; with an unknownFields hash of 1 and an sdk
            // hash of 2, result becomes 1 * 37 + 2 = 39.
            result = result * 37 + sdk.hashCode()
            result = result * 37 + user.hashCode()
            result = result * 37 + device.hashCode()
            result = result * 37 + app.hashCode()
            result = result * 37 + session.hashCode()
            result = result * 37 + publisher.hashCode()
            result = result * 37 + placement.hashCode()
            // An absent ua adds 0, so it hashes the same as a ua whose own hash is 0.
            result = result * 37 + (ua?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """sdk=$sdk"""
        result += """user=$user"""
        result += """device=$device"""
        result += """app=$app"""
        result += """session=$session"""
        result += """publisher=$publisher"""
        result += """placement=$placement"""
        // A null ua is left out of the text entirely rather than printed as ua=null, giving
        // BidRequestInfo{sdk=..., ..., placement=...}.
        if (ua != null) result += """ua=$ua"""
        return result.joinToString(prefix = "BidRequestInfo{", separator = ", ", postfix = "}")
    }

    /**
     * Each parameter defaults to the current value, so only named arguments change; unknownFields
     * carries over unless replaced.
     */
    fun copy(
        sdk: SDK = this.sdk,
        user: User = this.user,
        device: BidRequest.Device = this.device,
        app: App = this.app,
        session: Session = this.session,
        publisher: Publisher = this.publisher,
        placement: Placement = this.placement,
        ua: UA? = this.ua,
        unknownFields: ByteString = this.unknownFields,
    ): BidRequestInfo = BidRequestInfo(sdk, user, device, app, session, publisher, placement, ua,
        unknownFields)

    companion object {
        // JvmField exposes ADAPTER as a static field, the same Class#ADAPTER form the field
        // annotations above use to point at nested adapters.
        @JvmField
        val ADAPTER: ProtoAdapter<BidRequestInfo> = object : ProtoAdapter<BidRequestInfo>(
            FieldEncoding.LENGTH_DELIMITED, 
            BidRequestInfo::class, 
            "type.googleapis.com/bidder.datalake.v1.BidRequestInfo", 
            Syntax.PROTO_2, 
            null
        ) {
            // Must equal exactly the byte count that encode writes, because an enclosing message
            // writes this length before the body; UA with a null value contributes 0.
            override fun encodedSize(`value`: BidRequestInfo): Int {
                var size = value.unknownFields.size
                size += SDK.ADAPTER.encodedSizeWithTag(1, value.sdk)
                size += User.ADAPTER.encodedSizeWithTag(2, value.user)
                size += BidRequest.Device.ADAPTER.encodedSizeWithTag(3, value.device)
                size += App.ADAPTER.encodedSizeWithTag(4, value.app)
                size += Session.ADAPTER.encodedSizeWithTag(5, value.session)
                size += Publisher.ADAPTER.encodedSizeWithTag(6, value.publisher)
                size += Placement.ADAPTER.encodedSizeWithTag(7, value.placement)
                size += UA.ADAPTER.encodedSizeWithTag(8, value.ua)
                return size
            }

            // The output order is fixed as tags 1 to 8 and then unknown bytes, so unknown fields
            // always come last, whatever their position was in the input.
            override fun encode(writer: ProtoWriter, `value`: BidRequestInfo) {
                SDK.ADAPTER.encodeWithTag(writer, 1, value.sdk)
                User.ADAPTER.encodeWithTag(writer, 2, value.user)
                BidRequest.Device.ADAPTER.encodeWithTag(writer, 3, value.device)
                App.ADAPTER.encodeWithTag(writer, 4, value.app)
                Session.ADAPTER.encodeWithTag(writer, 5, value.session)
                Publisher.ADAPTER.encodeWithTag(writer, 6, value.publisher)
                Placement.ADAPTER.encodeWithTag(writer, 7, value.placement)
                UA.ADAPTER.encodeWithTag(writer, 8, value.ua)
                writer.writeBytes(value.unknownFields)
            }

            // Every slot starts null so decode can tell afterwards which required tags never
            // appeared.
            override fun decode(reader: ProtoReader): BidRequestInfo {
                var sdk: SDK? = null
                var user: User? = null
                var device: BidRequest.Device? = null
                var app: App? = null
                var session: Session? = null
                var publisher: Publisher? = null
                var placement: Placement? = null
                var ua: UA? = null
                // forEachTag reads tag by tag until the message ends and returns the bytes
                // collected by readUnknownField; if a tag repeats, the later value replaces the
                // earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> sdk = SDK.ADAPTER.decode(reader)
                        2 -> user = User.ADAPTER.decode(reader)
                        3 -> device = BidRequest.Device.ADAPTER.decode(reader)
                        4 -> app = App.ADAPTER.decode(reader)
                        5 -> session = Session.ADAPTER.decode(reader)
                        6 -> publisher = Publisher.ADAPTER.decode(reader)
                        7 -> placement = Placement.ADAPTER.decode(reader)
                        8 -> ua = UA.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Each missing required part throws through missingRequiredFields naming that
                // field, so no instance is built with a gap; ua alone may remain null.
                return BidRequestInfo(
                    sdk = sdk ?: throw missingRequiredFields(sdk, "sdk"),
                    user = user ?: throw missingRequiredFields(user, "user"),
                    device = device ?: throw missingRequiredFields(device, "device"),
                    app = app ?: throw missingRequiredFields(app, "app"),
                    session = session ?: throw missingRequiredFields(session, "session"),
                    publisher = publisher ?: throw missingRequiredFields(publisher, "publisher"),
                    placement = placement ?: throw missingRequiredFields(placement, "placement"),
                    ua = ua,
                    unknownFields = unknownFields
                )
            }

            // Required parts are always passed through their own redact, ua only when present, and
            // unknownFields is emptied because its contents cannot be inspected field by field.
            override fun redact(`value`: BidRequestInfo): BidRequestInfo = value.copy(
                sdk = SDK.ADAPTER.redact(value.sdk),
                user = User.ADAPTER.redact(value.user),
                device = BidRequest.Device.ADAPTER.redact(value.device),
                app = App.ADAPTER.redact(value.app),
                session = Session.ADAPTER.redact(value.session),
                publisher = Publisher.ADAPTER.redact(value.publisher),
                placement = Placement.ADAPTER.redact(value.placement),
                ua = value.ua?.let(UA.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Parceling goes through ADAPTER, so a parcel holds the same bytes that encode produces.
        @JvmField
        val CREATOR: Parcelable.Creator<BidRequestInfo> = AndroidMessage.newCreator(ADAPTER)

        // Fixed Java serialization version for the message class.
        private const val serialVersionUID: Long = 0L
    }
}
