/*
 * Describes a campaign creative set as an immutable proto2 message: a required id, type and
 * language, an optional unsigned test group number, and unrecognised wire bytes kept in
 * unknownFields. The companion ADAPTER encodes tags 1 to 4 followed by those unknown bytes and
 * decodes them back, handing the type field to CreativeSetType.ADAPTER. Decoding fails when any
 * required field is absent, and also when the type number is one CreativeSetType does not know.
 * CREATOR parcels the message through the same adapter.
 */
package io.privonor.wave.api.shared.campaign.v1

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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * CreativeSet is a creative set with its type, language and optional test group
 */
public class CreativeSet(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val id: String,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.shared.campaign.v1.CreativeSetType#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val type: CreativeSetType,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val language: String,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
  )
  public val test_group_id: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CreativeSet, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws, since the builder type is Nothing; use copy to derive a changed instance.
   */
  public override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * The defaults keep every current value, unknown bytes included.
   */
  public fun copy(
    id: String = this.id,
    type: CreativeSetType = this.type,
    language: String = this.language,
    test_group_id: Int? = this.test_group_id,
    unknownFields: ByteString = this.unknownFields,
  ): CreativeSet = CreativeSet(id, type, language, test_group_id, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreativeSet) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (type != other.type) return false
    if (language != other.language) return false
    if (test_group_id != other.test_group_id) return false
    return true
  }

  /**
   * After the first call the value is cached in the inherited hashCode field. A computed 0 looks
   * the same as an empty cache, so it is recomputed each time.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + language.hashCode()
      result = result * 37 + (test_group_id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """type=$type"""
    result += """language=${sanitize(language)}"""
    // The test group appears only when set. The id and language pass through sanitize, while type
    // prints as its enum name.
    if (test_group_id != null) result += """test_group_id=${test_group_id}"""
    return result.joinToString(prefix = "CreativeSet{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CreativeSet> = object : ProtoAdapter<CreativeSet>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreativeSet::class, 
      "type.googleapis.com/shared.campaign.v1.CreativeSet", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: CreativeSet): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += CreativeSetType.ADAPTER.encodedSizeWithTag(2, value.type)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.language)
        // A null test group contributes 0 bytes and is not written.
        size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.test_group_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CreativeSet) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        CreativeSetType.ADAPTER.encodeWithTag(writer, 2, value.type)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.language)
        ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.test_group_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CreativeSet {
        var id: String? = null
        var type: CreativeSetType? = null
        var language: String? = null
        var test_group_id: Int? = null
        // Fields may arrive in any order, and a later occurrence of a tag replaces an earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            // An enum number with no CreativeSetType constant, such as 7, is kept as an unknown
            // varint field rather than lost. However, type stays null, so the required check below
            // then throws for type.
            2 -> try {
              type = CreativeSetType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> language = ProtoAdapter.STRING.decode(reader)
            // UINT32 values are stored in a signed Int, so 4294967295 on the wire decodes as -1.
            4 -> test_group_id = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreativeSet(
          id = id ?: throw missingRequiredFields(id, "id"),
          type = type ?: throw missingRequiredFields(type, "type"),
          language = language ?: throw missingRequiredFields(language, "language"),
          test_group_id = test_group_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed; the id, type, language and test group are all kept.
      override fun redact(`value`: CreativeSet): CreativeSet = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels carry the adapter's encoded bytes, so unparcelling runs the same decode and its
     * required field checks.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<CreativeSet> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
