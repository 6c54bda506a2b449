/*
 * Defines an immutable protobuf (proto2) message that bundles SDK, UA, placement and optional
 * publisher, debug, app and user details, with its wire codec and an Android Parcelable creator.
 * The companion's ADAPTER does all the byte work: encodedSize and encode write tags 1 to 10 in
 * order and then the unknown fields, and decode rebuilds an instance while enforcing the four
 * required fields. equals, hashCode and toString cover the same ten fields plus unknown fields,
 * and copy and redact derive new instances instead of changing existing ones.
 */
package io.privonor.wave.api.ext.adapter.privonor.v1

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
import io.privonor.wave.api.shared.debug.v1.DebugInfo
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.api.shared.publisher.v1.Publisher
import io.privonor.wave.api.shared.sdk.v1.SDK
import io.privonor.wave.api.shared.ua.v1.UA
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * The constructor does not check required fields; only decode rejects input that lacks tags 1, 2,
 * 5 or 10, so instances built in code always have them because their Kotlin types are non-null.
 */
public class PrivonorExt(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.shared.sdk.v1.SDK#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val sdk: SDK,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.shared.ua.v1.UA#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val ua: UA,
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.wave.api.shared.publisher.v1.Publisher#ADAPTER",
  )
  public val publisher: Publisher? = null,
  @field:WireField(
    tag = 4,
    adapter = "io.privonor.wave.api.shared.debug.v1.DebugInfo#ADAPTER",
  )
  public val debug_info: DebugInfo? = null,
  @field:WireField(
    tag = 5,
    adapter = "io.privonor.wave.api.shared.placement.v1.Placement#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val placement: Placement,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val preferred_campaign: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val external_user_id: String? = null,
  @field:WireField(
    tag = 8,
    adapter = "io.privonor.wave.api.shared.app.v1.App#ADAPTER",
  )
  public val app: App? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  public val is_test_user: Boolean? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val placement_short_string: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PrivonorExt, Nothing>(ADAPTER, unknownFields) {
  // Returns a new instance with any named fields replaced; unknownFields are carried over unless
  // passed, so a copy re-encodes bytes it did not recognise.
  public fun copy(
    sdk: SDK = this.sdk,
    ua: UA = this.ua,
    publisher: Publisher? = this.publisher,
    debug_info: DebugInfo? = this.debug_info,
    placement: Placement = this.placement,
    preferred_campaign: String? = this.preferred_campaign,
    external_user_id: String? = this.external_user_id,
    app: App? = this.app,
    is_test_user: Boolean? = this.is_test_user,
    placement_short_string: String = this.placement_short_string,
    unknownFields: ByteString = this.unknownFields,
  ): PrivonorExt = PrivonorExt(sdk, ua, publisher, debug_info, placement, preferred_campaign,
      external_user_id, app, is_test_user, placement_short_string, unknownFields)

  // Compares unknownFields first, then each field by value, so two messages that differ only in
  // unrecognised bytes are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrivonorExt) return false
    if (unknownFields != other.unknownFields) return false
    if (sdk != other.sdk) return false
    if (ua != other.ua) return false
    if (publisher != other.publisher) return false
    if (debug_info != other.debug_info) return false
    if (placement != other.placement) return false
    if (preferred_campaign != other.preferred_campaign) return false
    if (external_user_id != other.external_user_id) return false
    if (app != other.app) return false
    if (is_test_user != other.is_test_user) return false
    if (placement_short_string != other.placement_short_string) return false
    return true
  }

  // The result is cached in the inherited hashCode field, and 0 means not yet computed, so a
  // message whose hash really is 0 is recomputed on every call.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + sdk.hashCode()
      result = result * 37 + ua.hashCode()
      // A null optional field adds 0, so with publisher absent this step gives result * 37 and the
      // value stays order-sensitive.
      result = result * 37 + (publisher?.hashCode() ?: 0)
      result = result * 37 + (debug_info?.hashCode() ?: 0)
      result = result * 37 + placement.hashCode()
      result = result * 37 + (preferred_campaign?.hashCode() ?: 0)
      result = result * 37 + (external_user_id?.hashCode() ?: 0)
      result = result * 37 + (app?.hashCode() ?: 0)
      result = result * 37 + (is_test_user?.hashCode() ?: 0)
      result = result * 37 + placement_short_string.hashCode()
      hashCode = result
    }
    return result
  }

  // Required fields are always listed and optional ones only when non-null; strings go through
  // sanitize. With just the required fields set, the output has the form PrivonorExt{sdk=…, ua=…,
  // placement=…, placement_short_string=…}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """sdk=$sdk"""
    result += """ua=$ua"""
    if (publisher != null) result += """publisher=$publisher"""
    if (debug_info != null) result += """debug_info=$debug_info"""
    result += """placement=$placement"""
    if (preferred_campaign != null) result += """preferred_campaign=${sanitize(preferred_campaign)}"""
    if (external_user_id != null) result += """external_user_id=${sanitize(external_user_id)}"""
    if (app != null) result += """app=$app"""
    if (is_test_user != null) result += """is_test_user=$is_test_user"""
    result += """placement_short_string=${sanitize(placement_short_string)}"""
    return result.joinToString(prefix = "PrivonorExt{", separator = ", ", postfix = "}")
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // The builder type is Nothing, so there is no builder: this override is hidden from Kotlin and
  // throws if reached from Java; use copy instead.
  override fun newBuilder(): Nothing = throw AssertionError()

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PrivonorExt> = object : ProtoAdapter<PrivonorExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      PrivonorExt::class, 
      "type.googleapis.com/ext.adapter.privonor.v1.PrivonorExt", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must match encode exactly, because the writer relies on this size for the length prefix
      // when the message is nested; null optional fields add nothing.
      public override fun encodedSize(`value`: PrivonorExt): Int {
        var size = value.unknownFields.size
        size += SDK.ADAPTER.encodedSizeWithTag(1, value.sdk)
        size += UA.ADAPTER.encodedSizeWithTag(2, value.ua)
        size += Publisher.ADAPTER.encodedSizeWithTag(3, value.publisher)
        size += DebugInfo.ADAPTER.encodedSizeWithTag(4, value.debug_info)
        size += Placement.ADAPTER.encodedSizeWithTag(5, value.placement)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.preferred_campaign)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.external_user_id)
        size += App.ADAPTER.encodedSizeWithTag(8, value.app)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_test_user)
        size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.placement_short_string)
        return size
      }

      // Null optional fields are skipped by encodeWithTag, so only present fields reach the
      // output, in tag order.
      public override fun encode(writer: ProtoWriter, `value`: PrivonorExt) {
        SDK.ADAPTER.encodeWithTag(writer, 1, value.sdk)
        UA.ADAPTER.encodeWithTag(writer, 2, value.ua)
        Publisher.ADAPTER.encodeWithTag(writer, 3, value.publisher)
        DebugInfo.ADAPTER.encodeWithTag(writer, 4, value.debug_info)
        Placement.ADAPTER.encodeWithTag(writer, 5, value.placement)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.preferred_campaign)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.external_user_id)
        App.ADAPTER.encodeWithTag(writer, 8, value.app)
        ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_test_user)
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.placement_short_string)
        // Unknown fields kept from decoding are written after all known tags, so bytes from newer
        // schema versions survive a decode and encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      // Each field starts as null so that, after reading, absence can be told apart from a default
      // value for the required-field checks.
      public override fun decode(reader: ProtoReader): PrivonorExt {
        var sdk: SDK? = null
        var ua: UA? = null
        var publisher: Publisher? = null
        var debug_info: DebugInfo? = null
        var placement: Placement? = null
        var preferred_campaign: String? = null
        var external_user_id: String? = null
        var app: App? = null
        var is_test_user: Boolean? = null
        var placement_short_string: String? = null
        // forEachTag calls the lambda for each tag in the stream and returns the bytes of the
        // skipped tags; if a tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> sdk = SDK.ADAPTER.decode(reader)
            2 -> ua = UA.ADAPTER.decode(reader)
            3 -> publisher = Publisher.ADAPTER.decode(reader)
            4 -> debug_info = DebugInfo.ADAPTER.decode(reader)
            5 -> placement = Placement.ADAPTER.decode(reader)
            6 -> preferred_campaign = ProtoAdapter.STRING.decode(reader)
            7 -> external_user_id = ProtoAdapter.STRING.decode(reader)
            8 -> app = App.ADAPTER.decode(reader)
            9 -> is_test_user = ProtoAdapter.BOOL.decode(reader)
            10 -> placement_short_string = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A missing required field makes the elvis branch throw the exception built by
        // missingRequiredFields; optional fields simply stay null.
        return PrivonorExt(
          sdk = sdk ?: throw missingRequiredFields(sdk, "sdk"),
          ua = ua ?: throw missingRequiredFields(ua, "ua"),
          publisher = publisher,
          debug_info = debug_info,
          placement = placement ?: throw missingRequiredFields(placement, "placement"),
          preferred_campaign = preferred_campaign,
          external_user_id = external_user_id,
          app = app,
          is_test_user = is_test_user,
          placement_short_string = placement_short_string ?:
              throw missingRequiredFields(placement_short_string, "placement_short_string"),
          unknownFields = unknownFields
        )
      }

      // Scalar fields are kept as they are; only nested messages are redacted.
      public override fun redact(`value`: PrivonorExt): PrivonorExt = value.copy(
        sdk = SDK.ADAPTER.redact(value.sdk),
        ua = UA.ADAPTER.redact(value.ua),
        publisher = value.publisher?.let(Publisher.ADAPTER::redact),
        debug_info = value.debug_info?.let(DebugInfo.ADAPTER::redact),
        placement = Placement.ADAPTER.redact(value.placement),
        app = value.app?.let(App.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Lets the message pass through Android Parcels by serialising it with ADAPTER.
    @JvmField
    public val CREATOR: Parcelable.Creator<PrivonorExt> = AndroidMessage.newCreator(ADAPTER)

    // A fixed serialVersionUID keeps Java serialisation of this class stable across builds.
    private const val serialVersionUID: Long = 0L
  }
}
