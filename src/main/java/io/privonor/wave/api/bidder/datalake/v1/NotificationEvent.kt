/*
 * An immutable proto2 message for an event record, with eleven required fields (nested messages, a
 * double and a string) and five optional ones, plus a nested two-value enum. The companion ADAPTER
 * does all the wire work: encodedSize and encode write tags 1 to 16 in order and then the
 * preserved unknown bytes; decode rebuilds an instance and throws if a required field is absent;
 * redact strips unknown fields and redacts nested messages. equals, hashCode and toString follow
 * the same field order, and hashCode caches its result in the base class. CREATOR serializes
 * through ADAPTER for Android parceling.
 */
package io.privonor.wave.api.bidder.datalake.v1

import android.os.Parcelable

import com.squareup.wire.AndroidMessage
import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize

import io.privonor.wave.api.shared.app.v1.App
import io.privonor.wave.api.shared.experiment.v1.Experiment
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.api.shared.publisher.v1.Publisher
import io.privonor.wave.api.shared.sdk.v1.SDK
import io.privonor.wave.api.shared.sdk.v1.Session
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import io.privonor.wave.api.shared.user.v1.User
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest

import kotlin.DeprecationLevel
import kotlin.jvm.JvmStatic

import okio.ByteString

/**
 * Required fields are non-null constructor parameters with no default, so Kotlin callers cannot
 * build an instance without them, while optional ones default to null. unknownFields carries bytes
 * for tags this class does not know, so they survive a decode and re-encode round trip.
 */
class NotificationEvent(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.shared.sdk.v1.SDK#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val sdk: SDK,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.shared.user.v1.User#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val user: User,
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest${'$'}Device#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val device: BidRequest.Device,
  @field:WireField(
    tag = 4,
    adapter = "io.privonor.wave.api.shared.app.v1.App#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val app: App,
  @field:WireField(
    tag = 5,
    adapter = "io.privonor.wave.api.shared.sdk.v1.Session#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val session: Session,
  @field:WireField(
    tag = 6,
    adapter = "io.privonor.wave.api.shared.publisher.v1.Publisher#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val publisher: Publisher,
  @field:WireField(
    tag = 7,
    adapter = "io.privonor.wave.api.bidder.datalake.v1.Auction#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val auction: Auction,
  @field:WireField(
    tag = 8,
    adapter = "io.privonor.wave.api.bidder.datalake.v1.Campaign#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val campaign: Campaign,
  @field:WireField(
    tag = 9,
    adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER"
  )
  val timestamp: Timestamp? = null,
  @field:WireField(
    tag = 10,
    adapter = "io.privonor.wave.api.bidder.datalake.v1.NotificationEvent${'$'}EventType#ADAPTER"
  )
  val type: EventType? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.REQUIRED
  )
  val cpm: Double,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  val macro_auction_price: Double? = null,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  val macro_min_bid_to_win: Double? = null,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  val id: String,
  @field:WireField(
    tag = 15,
    adapter = "io.privonor.wave.api.shared.placement.v1.Placement#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val placement: Placement,
  @field:WireField(
    tag = 16,
    adapter = "io.privonor.wave.api.shared.experiment.v1.Experiment#ADAPTER"
  )
  val experiment: Experiment? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<NotificationEvent, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers so that copy is the way to derive a modified instance; no builder
  // type exists, since the second type argument of the base class is Nothing.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  // Every parameter defaults to the current value, so copy(cpm = 2.5) yields a new instance that
  // differs only in cpm and keeps the same unknownFields bytes. redact below relies on this to
  // change only the fields it names.
  fun copy(
    sdk: SDK = this.sdk,
    user: User = this.user,
    device: BidRequest.Device = this.device,
    app: App = this.app,
    session: Session = this.session,
    publisher: Publisher = this.publisher,
    auction: Auction = this.auction,
    campaign: Campaign = this.campaign,
    timestamp: Timestamp? = this.timestamp,
    type: EventType? = this.type,
    cpm: Double = this.cpm,
    macro_auction_price: Double? = this.macro_auction_price,
    macro_min_bid_to_win: Double? = this.macro_min_bid_to_win,
    id: String = this.id,
    placement: Placement = this.placement,
    experiment: Experiment? = this.experiment,
    unknownFields: ByteString = this.unknownFields
  ): NotificationEvent = NotificationEvent(sdk, user, device, app, session, publisher, auction, campaign, timestamp, type, cpm, macro_auction_price, macro_min_bid_to_win, id, placement, experiment, unknownFields)

  // Compares unknownFields first and then each field in declaration order, returning at the first
  // mismatch, so two events whose decoded values agree but which carried different unknown bytes
  // are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NotificationEvent) return false
    if (unknownFields != other.unknownFields) return false
    if (sdk != other.sdk) return false
    if (user != other.user) return false
    if (device != other.device) return false
    if (app != other.app) return false
    if (session != other.session) return false
    if (publisher != other.publisher) return false
    if (auction != other.auction) return false
    if (campaign != other.campaign) return false
    if (timestamp != other.timestamp) return false
    if (type != other.type) return false
    if (cpm != other.cpm) return false
    if (macro_auction_price != other.macro_auction_price) return false
    if (macro_min_bid_to_win != other.macro_min_bid_to_win) return false
    if (id != other.id) return false
    if (placement != other.placement) return false
    if (experiment != other.experiment) return false
    return true
  }

  // Any change to the field list must be mirrored here and in equals, or equal instances could
  // hash differently.
  override fun hashCode(): Int {
    // The base class field stores the cached hash; 0 means not yet computed, so an instance whose
    // hash really works out to 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      // Each step multiplies the running value by 37 and adds the next field's hash, so a running
      // value of 2 followed by a field hash of 5 becomes 2 * 37 + 5 = 79.
      result = unknownFields.hashCode()
      result = result * 37 + sdk.hashCode()
      result = result * 37 + user.hashCode()
      result = result * 37 + device.hashCode()
      result = result * 37 + app.hashCode()
      result = result * 37 + session.hashCode()
      result = result * 37 + publisher.hashCode()
      result = result * 37 + auction.hashCode()
      result = result * 37 + campaign.hashCode()
      // Absent optional fields contribute 0, which keeps the hash defined when they are null.
      result = result * 37 + (timestamp?.hashCode() ?: 0)
      result = result * 37 + (type?.hashCode() ?: 0)
      result = result * 37 + cpm.hashCode()
      result = result * 37 + (macro_auction_price?.hashCode() ?: 0)
      result = result * 37 + (macro_min_bid_to_win?.hashCode() ?: 0)
      result = result * 37 + id.hashCode()
      result = result * 37 + placement.hashCode()
      result = result * 37 + (experiment?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  // Required fields always appear; optional fields appear only when set, so a missing timestamp
  // leaves no timestamp= entry rather than printing null.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """sdk=$sdk"""
    result += """user=$user"""
    result += """device=$device"""
    result += """app=$app"""
    result += """session=$session"""
    result += """publisher=$publisher"""
    result += """auction=$auction"""
    result += """campaign=$campaign"""
    if (timestamp != null) result += """timestamp=$timestamp"""
    if (type != null) result += """type=$type"""
    result += """cpm=$cpm"""
    if (macro_auction_price != null) result += """macro_auction_price=$macro_auction_price"""
    if (macro_min_bid_to_win != null) result += """macro_min_bid_to_win=$macro_min_bid_to_win"""
    // id is the only string field, and sanitize escapes characters that could otherwise be
    // mistaken for the surrounding separators and braces.
    result += """id=${sanitize(id)}"""
    result += """placement=$placement"""
    if (experiment != null) result += """experiment=$experiment"""
    return result.joinToString(prefix = "NotificationEvent{", separator = ", ", postfix = "}")
  }

  // value is the number written on the wire; decoding maps it back through fromValue.
  enum class EventType(
    override val value: Int
  ) : WireEnum {
    WIN(1),
    LOSS(2),
    ;

    companion object {
      /**
       * Passing this adapter to the enum's field lets encode, size and decode for tag 10 treat the
       * enum as a varint.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<EventType> = object : EnumAdapter<EventType>(
        EventType::class, 
        Syntax.PROTO_2,
        null
      ) {
        // Delegates to the companion lookup so the adapter and Java callers share one mapping; a
        // null result makes the adapter throw EnumConstantNotFoundException, which decode catches.
        override fun fromValue(`value`: Int): EventType? = EventType.fromValue(value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): EventType? = when (value) {
        1 -> WIN
        2 -> LOSS
        else -> null
      }
    }
  }

  companion object {
    /**
     * Length-delimited because the message is embedded as bytes inside any parent message; the
     * type URL string identifies it when packed by name.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<NotificationEvent> = object : ProtoAdapter<NotificationEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      NotificationEvent::class, 
      "type.googleapis.com/bidder.datalake.v1.NotificationEvent", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must match what encode writes byte for byte. The size of an optional field that is null is
      // 0, so absent fields add nothing.
      override fun encodedSize(`value`: NotificationEvent): Int {
        var size = value.unknownFields.size
        size += SDK.ADAPTER.encodedSizeWithTag(1, value.sdk)
        size += User.ADAPTER.encodedSizeWithTag(2, value.user)
        size += BidRequest.Device.ADAPTER.encodedSizeWithTag(3, value.device)
        size += App.ADAPTER.encodedSizeWithTag(4, value.app)
        size += Session.ADAPTER.encodedSizeWithTag(5, value.session)
        size += Publisher.ADAPTER.encodedSizeWithTag(6, value.publisher)
        size += Auction.ADAPTER.encodedSizeWithTag(7, value.auction)
        size += Campaign.ADAPTER.encodedSizeWithTag(8, value.campaign)
        size += Timestamp.ADAPTER.encodedSizeWithTag(9, value.timestamp)
        size += NotificationEvent.EventType.ADAPTER.encodedSizeWithTag(10, value.type)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(11, value.cpm)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(12, value.macro_auction_price)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(13, value.macro_min_bid_to_win)
        size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.id)
        size += Placement.ADAPTER.encodedSizeWithTag(15, value.placement)
        size += Experiment.ADAPTER.encodedSizeWithTag(16, value.experiment)
        return size
      }

      // Writes tags 1 to 16 in ascending order and appends unknownFields last, so preserved
      // unknown data stays after the known fields. encodeWithTag writes nothing for a null
      // optional field.
      override fun encode(writer: ProtoWriter, `value`: NotificationEvent) {
        SDK.ADAPTER.encodeWithTag(writer, 1, value.sdk)
        User.ADAPTER.encodeWithTag(writer, 2, value.user)
        BidRequest.Device.ADAPTER.encodeWithTag(writer, 3, value.device)
        App.ADAPTER.encodeWithTag(writer, 4, value.app)
        Session.ADAPTER.encodeWithTag(writer, 5, value.session)
        Publisher.ADAPTER.encodeWithTag(writer, 6, value.publisher)
        Auction.ADAPTER.encodeWithTag(writer, 7, value.auction)
        Campaign.ADAPTER.encodeWithTag(writer, 8, value.campaign)
        Timestamp.ADAPTER.encodeWithTag(writer, 9, value.timestamp)
        NotificationEvent.EventType.ADAPTER.encodeWithTag(writer, 10, value.type)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 11, value.cpm)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 12, value.macro_auction_price)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 13, value.macro_min_bid_to_win)
        ProtoAdapter.STRING.encodeWithTag(writer, 14, value.id)
        Placement.ADAPTER.encodeWithTag(writer, 15, value.placement)
        Experiment.ADAPTER.encodeWithTag(writer, 16, value.experiment)
        writer.writeBytes(value.unknownFields)
      }

      // Every local starts null so that required fields can be checked after the loop; a tag seen
      // twice keeps its last value because each branch simply overwrites.
      override fun decode(reader: ProtoReader): NotificationEvent {
        var sdk: SDK? = null
        var user: User? = null
        var device: BidRequest.Device? = null
        var app: App? = null
        var session: Session? = null
        var publisher: Publisher? = null
        var auction: Auction? = null
        var campaign: Campaign? = null
        var timestamp: Timestamp? = null
        var type: NotificationEvent.EventType? = null
        var cpm: Double? = null
        var macro_auction_price: Double? = null
        var macro_min_bid_to_win: Double? = null
        var id: String? = null
        var placement: Placement? = null
        var experiment: Experiment? = null
        // forEachTag runs the block once for each tag in the stream and returns the bytes gathered
        // by readUnknownField and addUnknownField as the new unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> sdk = SDK.ADAPTER.decode(reader)
            2 -> user = User.ADAPTER.decode(reader)
            3 -> device = BidRequest.Device.ADAPTER.decode(reader)
            4 -> app = App.ADAPTER.decode(reader)
            5 -> session = Session.ADAPTER.decode(reader)
            6 -> publisher = Publisher.ADAPTER.decode(reader)
            7 -> auction = Auction.ADAPTER.decode(reader)
            8 -> campaign = Campaign.ADAPTER.decode(reader)
            9 -> timestamp = Timestamp.ADAPTER.decode(reader)
            // A number outside the enum, such as 3, makes the adapter throw; the catch stores 3 as
            // an unknown varint under tag 10, so type stays unchanged and the number is re-emitted
            // on encode.
            10 -> try {
              type = NotificationEvent.EventType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // cpm is read as a plain double, so a payload that omits tag 11 leaves it null and
            // fails the required check below.
            11 -> cpm = ProtoAdapter.DOUBLE.decode(reader)
            12 -> macro_auction_price = ProtoAdapter.DOUBLE.decode(reader)
            13 -> macro_min_bid_to_win = ProtoAdapter.DOUBLE.decode(reader)
            14 -> id = ProtoAdapter.STRING.decode(reader)
            15 -> placement = Placement.ADAPTER.decode(reader)
            16 -> experiment = Experiment.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Each required field that never appeared makes missingRequiredFields build the exception
        // that is thrown, naming the missing field; optional fields pass through as null.
        return NotificationEvent(
          sdk = sdk ?: throw missingRequiredFields(sdk, "sdk"),
          user = user ?: throw missingRequiredFields(user, "user"),
          device = device ?: throw missingRequiredFields(device, "device"),
          app = app ?: throw missingRequiredFields(app, "app"),
          session = session ?: throw missingRequiredFields(session, "session"),
          publisher = publisher ?: throw missingRequiredFields(publisher, "publisher"),
          auction = auction ?: throw missingRequiredFields(auction, "auction"),
          campaign = campaign ?: throw missingRequiredFields(campaign, "campaign"),
          timestamp = timestamp,
          type = type,
          cpm = cpm ?: throw missingRequiredFields(cpm, "cpm"),
          macro_auction_price = macro_auction_price,
          macro_min_bid_to_win = macro_min_bid_to_win,
          id = id ?: throw missingRequiredFields(id, "id"),
          placement = placement ?: throw missingRequiredFields(placement, "placement"),
          experiment = experiment,
          unknownFields = unknownFields
        )
      }

      // Nested required messages are redacted through their own adapters, and optional ones only
      // when present. cpm, id, type and the two macro prices are not named here, so copy keeps
      // them unchanged. Unknown bytes are dropped because their content cannot be inspected.
      override fun redact(`value`: NotificationEvent): NotificationEvent = value.copy(
        sdk = SDK.ADAPTER.redact(value.sdk),
        user = User.ADAPTER.redact(value.user),
        device = BidRequest.Device.ADAPTER.redact(value.device),
        app = App.ADAPTER.redact(value.app),
        session = Session.ADAPTER.redact(value.session),
        publisher = Publisher.ADAPTER.redact(value.publisher),
        auction = Auction.ADAPTER.redact(value.auction),
        campaign = Campaign.ADAPTER.redact(value.campaign),
        timestamp = value.timestamp?.let(Timestamp.ADAPTER::redact),
        placement = Placement.ADAPTER.redact(value.placement),
        experiment = value.experiment?.let(Experiment.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels are written with ADAPTER's encoding and read back by decode, so a parcel missing
     * required fields fails the same way as a bad byte stream.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<NotificationEvent> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixed at 0 so that Java serialization does not compute its own value.
     */
    private const val serialVersionUID: Long = 0L
  }
}
