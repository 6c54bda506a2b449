/*
 * Defines a proto2 message record for a campaign, the Wire adapter that converts it to and from
 * protocol buffer bytes, and an Android Parcelable creator built on that adapter. Ten fields
 * (strings and doubles) are required and must be present when decoding. The creative set and six
 * flags are optional and are held as null when absent. Encoding goes through ADAPTER, which sizes
 * with encodedSize and writes with encode in the same tag order; decoding collects fields by tag
 * before building an immutable instance. Tags the adapter does not handle are kept in
 * unknownFields and written back after the known fields, so a round trip keeps their bytes.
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
import io.privonor.wave.api.shared.campaign.v1.CreativeSet
import okio.ByteString

/**
 * Each property carries its wire tag and adapter in its WireField annotation, and these tag
 * numbers must stay in step with the numbers used in ADAPTER's encodedSize, encode and decode.
 * REQUIRED properties are non-null Kotlin types, so no instance can be built without them, while a
 * null optional means the field is absent and is not written.
 */
class Campaign(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val id: String,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val targeting_group_id: String,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val app_id: String,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val partner_id: String,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val partner_name: String,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val organization_id: String,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val organization_name: String,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.REQUIRED
    )
    val cpi: Double,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.REQUIRED
    )
    val cpm: Double,
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.REQUIRED
    )
    val ipm: Double,
    @field:WireField(
        tag = 11,
        adapter = "io.privonor.wave.api.shared.campaign.v1.CreativeSet#ADAPTER"
    )
    val creative_set: CreativeSet? = null,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val is_warmup: Boolean? = null,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val is_shuffled: Boolean? = null,
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val is_shuffled_warmup: Boolean? = null,
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val is_top_campaign: Boolean? = null,
    @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val is_test_market: Boolean? = null,
    @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val is_umt: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Campaign, Nothing>(ADAPTER, unknownFields) {

    // Returns a new instance with the given changes and every other value, unknownFields included,
    // taken from this one; for example copy(cpm = 2.5) keeps the nine other required values and
    // all optional values as they are.
    fun copy(
        id: String = this.id,
        targeting_group_id: String = this.targeting_group_id,
        app_id: String = this.app_id,
        partner_id: String = this.partner_id,
        partner_name: String = this.partner_name,
        organization_id: String = this.organization_id,
        organization_name: String = this.organization_name,
        cpi: Double = this.cpi,
        cpm: Double = this.cpm,
        ipm: Double = this.ipm,
        creative_set: CreativeSet? = this.creative_set,
        is_warmup: Boolean? = this.is_warmup,
        is_shuffled: Boolean? = this.is_shuffled,
        is_shuffled_warmup: Boolean? = this.is_shuffled_warmup,
        is_top_campaign: Boolean? = this.is_top_campaign,
        is_test_market: Boolean? = this.is_test_market,
        is_umt: Boolean? = this.is_umt,
        unknownFields: ByteString = this.unknownFields
    ): Campaign = Campaign(
        id, targeting_group_id, app_id, partner_id, partner_name, organization_id,
        organization_name, cpi, cpm, ipm, creative_set, is_warmup, is_shuffled, is_shuffled_warmup,
        is_top_campaign, is_test_market, is_umt, unknownFields
    )

    // Two campaigns are equal only when their unknownFields bytes and all seventeen properties
    // match, so messages carrying different unrecognised tags differ even when every known value
    // agrees.
    override fun equals(other: Any?): Boolean {
        // The identity check returns true before any field is compared, so an instance equals
        // itself even when one of its prices is NaN.
        if (other === this) return true
        if (other !is Campaign) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (targeting_group_id != other.targeting_group_id) return false
        if (app_id != other.app_id) return false
        if (partner_id != other.partner_id) return false
        if (partner_name != other.partner_name) return false
        if (organization_id != other.organization_id) return false
        if (organization_name != other.organization_name) return false
        // cpi, cpm and ipm are compared as Double values with ==, so NaN never matches NaN here,
        // while 0.0 matches -0.0.
        if (cpi != other.cpi) return false
        if (cpm != other.cpm) return false
        if (ipm != other.ipm) return false
        // Delegates to CreativeSet's own equals; two nulls match, and a null never matches a
        // present set.
        if (creative_set != other.creative_set) return false
        if (is_warmup != other.is_warmup) return false
        if (is_shuffled != other.is_shuffled) return false
        if (is_shuffled_warmup != other.is_shuffled_warmup) return false
        if (is_top_campaign != other.is_top_campaign) return false
        if (is_test_market != other.is_test_market) return false
        if (is_umt != other.is_umt) return false
        return true
    }

    // Computes the hash once and stores it in the hashCode field inherited from Wire's Message, so
    // later calls return the stored value.
    override fun hashCode(): Int {
        // A stored 0 means not yet computed, so a message whose combined hash really is 0 is
        // recomputed on each call and gives the same result every time.
        var result = hashCode
        if (result == 0) {
            // Starts from the unknown bytes and folds in each property as result * 37 + hash, with
            // Int overflow wrapping; if the running value is 10 and id hashes to 5, the next value
            // is 10 * 37 + 5 = 375.
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + targeting_group_id.hashCode()
            result = result * 37 + app_id.hashCode()
            result = result * 37 + partner_id.hashCode()
            result = result * 37 + partner_name.hashCode()
            result = result * 37 + organization_id.hashCode()
            result = result * 37 + organization_name.hashCode()
            result = result * 37 + cpi.hashCode()
            result = result * 37 + cpm.hashCode()
            result = result * 37 + ipm.hashCode()
            // A null optional adds 0, while a present Boolean adds 1231 for true or 1237 for
            // false, so absent, false and true flags all hash differently.
            result = result * 37 + (creative_set?.hashCode() ?: 0)
            result = result * 37 + (is_warmup?.hashCode() ?: 0)
            result = result * 37 + (is_shuffled?.hashCode() ?: 0)
            result = result * 37 + (is_shuffled_warmup?.hashCode() ?: 0)
            result = result * 37 + (is_top_campaign?.hashCode() ?: 0)
            result = result * 37 + (is_test_market?.hashCode() ?: 0)
            result = result * 37 + (is_umt?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    // The ten required values are always listed, and each optional value only when set;
    // unknownFields are left out. A campaign with only the required values plus is_warmup = true
    // yields eleven entries, from id through ipm and then is_warmup=true.
    override fun toString(): String {
        val result = mutableListOf<String>()
        // String values pass through Wire's sanitize helper before being joined, so their text
        // cannot blur the comma-separated layout; the numbers and flags below are printed as they
        // are.
        result += """id=${sanitize(id)}"""
        result += """targeting_group_id=${sanitize(targeting_group_id)}"""
        result += """app_id=${sanitize(app_id)}"""
        result += """partner_id=${sanitize(partner_id)}"""
        result += """partner_name=${sanitize(partner_name)}"""
        result += """organization_id=${sanitize(organization_id)}"""
        result += """organization_name=${sanitize(organization_name)}"""
        result += """cpi=$cpi"""
        result += """cpm=$cpm"""
        result += """ipm=$ipm"""
        // The nested set is printed through its own toString.
        if (creative_set != null) result += """creative_set=$creative_set"""
        if (is_warmup != null) result += """is_warmup=$is_warmup"""
        if (is_shuffled != null) result += """is_shuffled=$is_shuffled"""
        if (is_shuffled_warmup != null) result += """is_shuffled_warmup=$is_shuffled_warmup"""
        if (is_top_campaign != null) result += """is_top_campaign=$is_top_campaign"""
        if (is_test_market != null) result += """is_test_market=$is_test_market"""
        if (is_umt != null) result += """is_umt=$is_umt"""
        // Entries are joined as Campaign{a=1, b=2}.
        return result.joinToString(prefix = "Campaign{", separator = ", ", postfix = "}")
    }

    // The builder type is Nothing, so this message has no builder: the annotation hides the method
    // from Kotlin, and a Java caller that reaches it gets an AssertionError. Use copy to derive
    // changed instances.
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
        // Version identifier for Java serialization of the message object.
        private const val serialVersionUID: Long = 0L

        // The proto2 default for is_warmup. Neither decode nor the constructor applies it, so a
        // flag missing from the bytes stays null and a reader wanting the default writes is_warmup
        // ?: DEFAULT_IS_WARMUP. The five DEFAULT constants below pair in the same way with the
        // flag of the same name.
        const val DEFAULT_IS_WARMUP: Boolean = false

        const val DEFAULT_IS_SHUFFLED: Boolean = false

        const val DEFAULT_IS_SHUFFLED_WARMUP: Boolean = false

        const val DEFAULT_IS_TOP_CAMPAIGN: Boolean = false

        const val DEFAULT_IS_TEST_MARKET: Boolean = false

        const val DEFAULT_IS_UMT: Boolean = false

        // The single codec for this message: length-delimited on the wire, registered under the
        // type URL given here with proto2 syntax and no source path. CREATOR below and
        // AndroidMessage's own serialization both run through it.
        @JvmField
        val ADAPTER: ProtoAdapter<Campaign> = object : ProtoAdapter<Campaign>(
            FieldEncoding.LENGTH_DELIMITED, 
            Campaign::class, 
            "type.googleapis.com/bidder.datalake.v1.Campaign", 
            Syntax.PROTO_2, 
            null
        ) {
            // Must add up exactly the bytes encode writes, field for field, because this size
            // becomes the length prefix when the message is nested in another. A field added to
            // one method and not the other breaks that framing.
            override fun encodedSize(value: Campaign): Int {
                // Unknown bytes are counted as they stand, because encode writes them out
                // unchanged.
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.targeting_group_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.app_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.partner_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.partner_name)
                size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.organization_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.organization_name)
                size += ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.cpi)
                size += ProtoAdapter.DOUBLE.encodedSizeWithTag(9, value.cpm)
                size += ProtoAdapter.DOUBLE.encodedSizeWithTag(10, value.ipm)
                size += CreativeSet.ADAPTER.encodedSizeWithTag(11, value.creative_set)
                // For a null optional, encodedSizeWithTag adds nothing, matching encode, which
                // writes nothing for that tag.
                size += ProtoAdapter.BOOL.encodedSizeWithTag(12, value.is_warmup)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(13, value.is_shuffled)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(14, value.is_shuffled_warmup)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(15, value.is_top_campaign)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(16, value.is_test_market)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(17, value.is_umt)
                return size
            }

            // Writes fields in ascending tag order and the kept unknown bytes last. Required
            // values are always written, even an empty string or 0.0, because encodeWithTag skips
            // only null.
            override fun encode(writer: ProtoWriter, value: Campaign) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.targeting_group_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.app_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.partner_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.partner_name)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.organization_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.organization_name)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.cpi)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.cpm)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 10, value.ipm)
                // A present creative set is written as its own length-delimited field under tag
                // 11; a null one is skipped.
                CreativeSet.ADAPTER.encodeWithTag(writer, 11, value.creative_set)
                ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.is_warmup)
                ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.is_shuffled)
                ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.is_shuffled_warmup)
                ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.is_top_campaign)
                ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.is_test_market)
                ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.is_umt)
                // Unknown fields always go at the end, so a round trip keeps their bytes but not
                // their original position among the known fields.
                writer.writeBytes(value.unknownFields)
            }

            // Reads tags in any order into nullable locals and checks the required ones only after
            // the whole message is read. If a tag repeats, the later value replaces the earlier
            // one; this applies to creative_set as well, which is replaced, not merged.
            override fun decode(reader: ProtoReader): Campaign {
                var id: String? = null
                var targeting_group_id: String? = null
                var app_id: String? = null
                var partner_id: String? = null
                var partner_name: String? = null
                var organization_id: String? = null
                var organization_name: String? = null
                var cpi: Double? = null
                var cpm: Double? = null
                var ipm: Double? = null
                var creative_set: CreativeSet? = null
                var is_warmup: Boolean? = null
                var is_shuffled: Boolean? = null
                var is_shuffled_warmup: Boolean? = null
                var is_top_campaign: Boolean? = null
                var is_test_market: Boolean? = null
                var is_umt: Boolean? = null
                // forEachTag loops until the message ends and returns the bytes of every field
                // passed to readUnknownField; those bytes become the new instance's unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Tags 1 to 17 map one to one onto the properties, and any other tag falls
                        // through to readUnknownField.
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> targeting_group_id = ProtoAdapter.STRING.decode(reader)
                        3 -> app_id = ProtoAdapter.STRING.decode(reader)
                        4 -> partner_id = ProtoAdapter.STRING.decode(reader)
                        5 -> partner_name = ProtoAdapter.STRING.decode(reader)
                        6 -> organization_id = ProtoAdapter.STRING.decode(reader)
                        7 -> organization_name = ProtoAdapter.STRING.decode(reader)
                        8 -> cpi = ProtoAdapter.DOUBLE.decode(reader)
                        9 -> cpm = ProtoAdapter.DOUBLE.decode(reader)
                        10 -> ipm = ProtoAdapter.DOUBLE.decode(reader)
                        // The nested message is decoded by CreativeSet's adapter from its own
                        // length-delimited slice.
                        11 -> creative_set = CreativeSet.ADAPTER.decode(reader)
                        12 -> is_warmup = ProtoAdapter.BOOL.decode(reader)
                        13 -> is_shuffled = ProtoAdapter.BOOL.decode(reader)
                        14 -> is_shuffled_warmup = ProtoAdapter.BOOL.decode(reader)
                        15 -> is_top_campaign = ProtoAdapter.BOOL.decode(reader)
                        16 -> is_test_market = ProtoAdapter.BOOL.decode(reader)
                        17 -> is_umt = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Named arguments are evaluated in the order written, so the first missing
                // required field from id through ipm raises the exception built by
                // missingRequiredFields, naming that field. For example, bytes with every required
                // tag except cpm (tag 9) fail naming cpm, and no instance is returned.
                return Campaign(
                    id = id ?: throw missingRequiredFields(id, "id"),
                    targeting_group_id = targeting_group_id ?: throw missingRequiredFields(targeting_group_id, "targeting_group_id"),
                    app_id = app_id ?: throw missingRequiredFields(app_id, "app_id"),
                    partner_id = partner_id ?: throw missingRequiredFields(partner_id, "partner_id"),
                    partner_name = partner_name ?: throw missingRequiredFields(partner_name, "partner_name"),
                    organization_id = organization_id ?: throw missingRequiredFields(organization_id, "organization_id"),
                    organization_name = organization_name ?: throw missingRequiredFields(organization_name, "organization_name"),
                    cpi = cpi ?: throw missingRequiredFields(cpi, "cpi"),
                    cpm = cpm ?: throw missingRequiredFields(cpm, "cpm"),
                    ipm = ipm ?: throw missingRequiredFields(ipm, "ipm"),
                    creative_set = creative_set,
                    is_warmup = is_warmup,
                    is_shuffled = is_shuffled,
                    is_shuffled_warmup = is_shuffled_warmup,
                    is_top_campaign = is_top_campaign,
                    is_test_market = is_test_market,
                    is_umt = is_umt,
                    unknownFields = unknownFields
                )
            }

            // Returns a copy with unknownFields dropped and the creative set passed through its
            // own redact. No property here is marked as redacted, so all the other values are
            // kept.
            override fun redact(value: Campaign): Campaign = value.copy(
                creative_set = value.creative_set?.let(CreativeSet.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Rebuilds instances from a Parcel by decoding, through ADAPTER, the message bytes stored
        // in it, so Parcelable transport follows the same required-field rules as decode.
        @JvmField
        val CREATOR: Parcelable.Creator<Campaign> = AndroidMessage.newCreator(ADAPTER)
    }
}
