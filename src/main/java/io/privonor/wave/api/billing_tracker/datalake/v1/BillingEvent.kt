/*
 * Defines an immutable proto2 billing record in Wire form. It holds two timestamps, tracking
 * parameters, a DSP spend price, a publisher revenue price and two strings, and every field is
 * required except the device timestamp. The companion ADAPTER is the only place bytes are produced
 * or read: encodedSize and encode write tags 1 to 7 followed by any preserved unknown bytes, and
 * decode reads the tags back and then checks the required fields. CREATOR routes Android
 * Parcelable transport through the same ADAPTER, and copy and redact always return new instances
 * rather than changing one.
 */
package io.privonor.wave.api.billing_tracker.datalake.v1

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
import io.privonor.wave.api.shared.billing.v1.Price
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters
import okio.ByteString

/**
 * Tags 1 to 6 are required and must be non-null at construction, while tag 7 may be null.
 * unknownFields keeps the raw bytes of tags this class does not recognise, so a decode followed by
 * an encode carries them forward.
 */
public class BillingEvent(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    public val timestamp: Timestamp,
    @field:WireField(
        tag = 2,
        adapter = "io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    public val tracking: TrackingParameters,
    @field:WireField(
        tag = 3,
        adapter = "io.privonor.wave.api.shared.billing.v1.Price#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    public val dsp_spend: Price,
    @field:WireField(
        tag = 4,
        adapter = "io.privonor.wave.api.shared.billing.v1.Price#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    public val publisher_revenue: Price,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public val burl: String,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public val id: String,
    @field:WireField(
        tag = 7,
        adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER"
    )
    public val device_timestamp: Timestamp? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<BillingEvent, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * The second type parameter is Nothing, so there is no builder, and any call throws
     * AssertionError. Kotlin callers should use copy instead.
     */
    public override fun newBuilder(): Nothing = throw AssertionError()

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BillingEvent) return false
        // Preserved unknown bytes take part in equality, so two events with identical known fields
        // but different unknownFields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (timestamp != other.timestamp) return false
        if (tracking != other.tracking) return false
        if (dsp_spend != other.dsp_spend) return false
        if (publisher_revenue != other.publisher_revenue) return false
        if (burl != other.burl) return false
        if (id != other.id) return false
        if (device_timestamp != other.device_timestamp) return false
        return true
    }

    public override fun hashCode(): Int {
        // The cache is the inherited hashCode field, and 0 means it has not been computed yet.
        // Since every property is a val, the cached value stays valid; a real hash of exactly 0 is
        // simply recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + timestamp.hashCode()
            result = result * 37 + tracking.hashCode()
            result = result * 37 + dsp_spend.hashCode()
            result = result * 37 + publisher_revenue.hashCode()
            result = result * 37 + burl.hashCode()
            result = result * 37 + id.hashCode()
            // Each step multiplies by 37 before adding the next field, so the same values in a
            // different order give a different hash. A null device_timestamp contributes 0.
            result = result * 37 + (device_timestamp?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """timestamp=$timestamp"""
        result += """tracking=$tracking"""
        result += """dsp_spend=$dsp_spend"""
        result += """publisher_revenue=$publisher_revenue"""
        // The two string fields go through sanitize before being shown. The optional device
        // timestamp is left out of the text entirely when it is null, instead of printing null.
        result += """burl=${sanitize(burl)}"""
        result += """id=${sanitize(id)}"""
        if (device_timestamp != null) result += """device_timestamp=$device_timestamp"""
        return result.joinToString(prefix = "BillingEvent{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps the current value, including unknownFields, so a copy still
     * re-encodes the unknown bytes the original had.
     */
    public fun copy(
        timestamp: Timestamp = this.timestamp,
        tracking: TrackingParameters = this.tracking,
        dsp_spend: Price = this.dsp_spend,
        publisher_revenue: Price = this.publisher_revenue,
        burl: String = this.burl,
        id: String = this.id,
        device_timestamp: Timestamp? = this.device_timestamp,
        unknownFields: ByteString = this.unknownFields
    ): BillingEvent = BillingEvent(timestamp, tracking, dsp_spend, publisher_revenue, burl, id,
        device_timestamp, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<BillingEvent> = object :
            ProtoAdapter<BillingEvent>(
                FieldEncoding.LENGTH_DELIMITED,
                BillingEvent::class,
                "type.googleapis.com/billing_tracker.datalake.v1.BillingEvent",
                Syntax.PROTO_2,
                null
            ) {
            // This must count exactly the bytes that encode writes. Wire's encodedSizeWithTag
            // returns 0 for a null value, so an absent device_timestamp adds nothing, and the
            // preserved unknown bytes are added by their raw length.
            public override fun encodedSize(`value`: BillingEvent): Int {
                var size = value.unknownFields.size
                size += Timestamp.ADAPTER.encodedSizeWithTag(1, value.timestamp)
                size += TrackingParameters.ADAPTER.encodedSizeWithTag(2, value.tracking)
                size += Price.ADAPTER.encodedSizeWithTag(3, value.dsp_spend)
                size += Price.ADAPTER.encodedSizeWithTag(4, value.publisher_revenue)
                size += STRING.encodedSizeWithTag(5, value.burl)
                size += STRING.encodedSizeWithTag(6, value.id)
                size += Timestamp.ADAPTER.encodedSizeWithTag(7, value.device_timestamp)
                return size
            }

            // Fields are written in ascending tag order and the unknown bytes come last, so an
            // event decoded with unrecognised tags re-encodes with those bytes moved after tag 7.
            public override fun encode(writer: ProtoWriter, `value`: BillingEvent): Unit {
                Timestamp.ADAPTER.encodeWithTag(writer, 1, value.timestamp)
                TrackingParameters.ADAPTER.encodeWithTag(writer, 2, value.tracking)
                Price.ADAPTER.encodeWithTag(writer, 3, value.dsp_spend)
                Price.ADAPTER.encodeWithTag(writer, 4, value.publisher_revenue)
                STRING.encodeWithTag(writer, 5, value.burl)
                STRING.encodeWithTag(writer, 6, value.id)
                Timestamp.ADAPTER.encodeWithTag(writer, 7, value.device_timestamp)
                writer.writeBytes(value.unknownFields)
            }

            public override fun decode(reader: ProtoReader): BillingEvent {
                var timestamp: Timestamp? = null
                var tracking: TrackingParameters? = null
                var dsp_spend: Price? = null
                var publisher_revenue: Price? = null
                var burl: String? = null
                var id: String? = null
                var device_timestamp: Timestamp? = null
                // forEachTag hands over each tag in turn and returns the unrecognised ones as a
                // ByteString. If a tag appears more than once, the later value replaces the
                // earlier one here.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> timestamp = Timestamp.ADAPTER.decode(reader)
                        2 -> tracking = TrackingParameters.ADAPTER.decode(reader)
                        3 -> dsp_spend = Price.ADAPTER.decode(reader)
                        4 -> publisher_revenue = Price.ADAPTER.decode(reader)
                        5 -> burl = STRING.decode(reader)
                        6 -> id = STRING.decode(reader)
                        7 -> device_timestamp = Timestamp.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Each required local that is still null leads to the exception from
                // missingRequiredFields being thrown, naming that field. For example, input that
                // carries only tags 1 to 5 fails on id. device_timestamp passes through even when
                // it is null.
                return BillingEvent(
                    timestamp = timestamp ?: throw missingRequiredFields(timestamp,
                        "timestamp"),
                    tracking = tracking ?: throw missingRequiredFields(tracking,
                        "tracking"),
                    dsp_spend = dsp_spend ?: throw missingRequiredFields(dsp_spend,
                        "dsp_spend"),
                    publisher_revenue = publisher_revenue ?: throw
                            missingRequiredFields(publisher_revenue, "publisher_revenue"),
                    burl = burl ?: throw missingRequiredFields(burl, "burl"),
                    id = id ?: throw missingRequiredFields(id, "id"),
                    device_timestamp = device_timestamp,
                    unknownFields = unknownFields
                )
            }

            // The nested messages are run through their own adapters' redact, and the optional
            // timestamp only when it is present. burl and id keep their values through copy's
            // defaults, and the unknown bytes are dropped.
            public override fun redact(`value`: BillingEvent): BillingEvent = value.copy(
                timestamp = Timestamp.ADAPTER.redact(value.timestamp),
                tracking = TrackingParameters.ADAPTER.redact(value.tracking),
                dsp_spend = Price.ADAPTER.redact(value.dsp_spend),
                publisher_revenue = Price.ADAPTER.redact(value.publisher_revenue),
                device_timestamp = value.device_timestamp?.let(Timestamp.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        // Built from ADAPTER, so parcelling an event uses the same protobuf encoding and decoding
        // as above, including the required-field check on read.
        @JvmField
        public val CREATOR: Parcelable.Creator<BillingEvent> = AndroidMessage.newCreator(ADAPTER)
    }
}
