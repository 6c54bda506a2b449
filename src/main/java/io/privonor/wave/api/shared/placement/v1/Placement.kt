/*
 * Defines the protobuf message for a publisher placement and its nested Reward, with a required id
 * and type and an optional reward. Fields are immutable, equality and hashing include the retained
 * unknown bytes, and copy takes the place of a builder. ADAPTER writes fields in tag order and
 * then the unknown bytes. On reading, it keeps an unknown PlacementType number as an unknown
 * field; because type is required, such a placement then fails to decode. Reward requires its
 * amount in the same way.
 */
package io.privonor.wave.api.shared.placement.v1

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
import okio.ByteString

/**
 * A publisher's ad placement: its id, its type and, for a rewarded placement, the reward.
 */
class Placement(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val id: String,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.shared.placement.v1.PlacementType#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val type: PlacementType,
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.wave.api.shared.placement.v1.Placement${'$'}Reward#ADAPTER",
  )
  val reward: Reward? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Placement, Nothing>(ADAPTER, unknownFields) {
  /**
   * There is no builder, so use copy; the method is hidden from Kotlin and typed Nothing.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Throws if called anyway, for example from Java.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Equal only when id, type, reward and the retained unknown bytes all match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Placement) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (type != other.type) return false
    if (reward != other.reward) return false
    return true
  }

  /**
   * Cached in the base class field, with 0 meaning not computed. Each field is folded in by
   * multiplying by 37, and a missing reward adds 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + (reward?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * id is escaped by sanitize and the type prints as its enum name. The reward appears only when
   * it is set, as in reward=Reward{amount=5}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """type=$type"""
    if (reward != null) result += """reward=$reward"""
    return result.joinToString(prefix = "Placement{", separator = ", ", postfix = "}")
  }

  /**
   * unknownFields is kept by default, so unrecognised bytes are written again after a copy.
   */
  fun copy(
    id: String = this.id,
    type: PlacementType = this.type,
    reward: Reward? = this.reward,
    unknownFields: ByteString = this.unknownFields,
  ): Placement = Placement(id, type, reward, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    // Serialises Placement as a length-delimited nested message under proto2 rules.
    @JvmField
    val ADAPTER: ProtoAdapter<Placement> = object : ProtoAdapter<Placement>(
      FieldEncoding.LENGTH_DELIMITED, 
      Placement::class, 
      "type.googleapis.com/shared.placement.v1.Placement", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must match encode exactly; a null reward adds nothing.
      override fun encodedSize(`value`: Placement): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += PlacementType.ADAPTER.encodedSizeWithTag(2, value.type)
        size += Reward.ADAPTER.encodedSizeWithTag(3, value.reward)
        return size
      }

      // Writes the fields in tag order, then the retained unknown bytes unchanged.
      override fun encode(writer: ProtoWriter, `value`: Placement) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        PlacementType.ADAPTER.encodeWithTag(writer, 2, value.type)
        Reward.ADAPTER.encodeWithTag(writer, 3, value.reward)
        writer.writeBytes(value.unknownFields)
      }

      // Reads tags in any order. A repeated tag keeps its last value, and tags other than 1 to 3
      // go into unknownFields.
      override fun decode(reader: ProtoReader): Placement {
        var id: String? = null
        var type: PlacementType? = null
        var reward: Reward? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            // A type number that PlacementType does not know is kept as an unknown varint, and
            // type stays null. Decode then throws for the missing required type.
            2 -> try {
              type = PlacementType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> reward = Reward.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // id and type must both be present, or an exception naming the missing field is thrown;
        // reward may stay null.
        return Placement(
          id = id ?: throw missingRequiredFields(id, "id"),
          type = type ?: throw missingRequiredFields(type, "type"),
          reward = reward,
          unknownFields = unknownFields
        )
      }

      // Drops the unknown bytes here and inside reward. id, type and amount are kept because no
      // field is marked redacted.
      override fun redact(`value`: Placement): Placement = value.copy(
        reward = value.reward?.let(Reward.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Lets a Placement travel in a Parcel as the bytes ADAPTER writes.
    @JvmField
    val CREATOR: Parcelable.Creator<Placement> = AndroidMessage.newCreator(ADAPTER)
  }

  /**
   * What a rewarded placement gives the user for watching its ad to the end.
   */
  class Reward(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
    )
    val amount: Int,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<Reward, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Equal when amount and the retained unknown bytes both match.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Reward) return false
      if (unknownFields != other.unknownFields) return false
      if (amount != other.amount) return false
      return true
    }

    /**
     * Cached like the outer hash; a result of 0 is recomputed on each call.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + amount.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * Prints the amount as it is, since there is no string to sanitize.
     */
    override fun toString(): String = "Reward{amount=$amount}"

    fun copy(amount: Int = this.amount, unknownFields: ByteString = this.unknownFields): Reward =
        Reward(amount, unknownFields)

    companion object {
      private const val serialVersionUID: Long = 0L

      @JvmField
      val ADAPTER: ProtoAdapter<Reward> = object : ProtoAdapter<Reward>(
        FieldEncoding.LENGTH_DELIMITED, 
        Reward::class, 
        "type.googleapis.com/shared.placement.v1.Placement.Reward", 
        Syntax.PROTO_2, 
        null
      ) {
        // Example: amount 5 adds 2 bytes, one for the tag 1 varint key and one for the value. A
        // negative amount takes 10 value bytes, because INT32 values are sign-extended on the
        // wire.
        override fun encodedSize(`value`: Reward): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.amount)
          return size
        }

        override fun encode(writer: ProtoWriter, `value`: Reward) {
          ProtoAdapter.INT32.encodeWithTag(writer, 1, value.amount)
          writer.writeBytes(value.unknownFields)
        }

        // amount must be present: a Reward with no tag 1 throws, even though 0 would be a valid
        // amount.
        override fun decode(reader: ProtoReader): Reward {
          var amount: Int? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> amount = ProtoAdapter.INT32.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Reward(
            amount = amount ?: throw missingRequiredFields(amount, "amount"),
            unknownFields = unknownFields
          )
        }

        // amount is a plain number with nothing to hide, so only the unknown bytes are dropped.
        override fun redact(`value`: Reward): Reward = value.copy(unknownFields = ByteString.EMPTY)
      }

      // Lets a Reward travel in a Parcel through its ADAPTER.
      @JvmField
      val CREATOR: Parcelable.Creator<Reward> = AndroidMessage.newCreator(ADAPTER)
    }
  }
}
