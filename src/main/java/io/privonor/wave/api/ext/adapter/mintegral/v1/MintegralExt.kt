/*
 * Defines a proto2 message with one required orientation enum, plus the Wire adapter that
 * measures, writes, reads and redacts it. Encoding writes the orientation under tag 1 and then
 * copies back any unknown field bytes, and encodedSize adds up those same two parts. Decoding
 * reads tags until the stream ends and fails if no recognised orientation arrived. The same
 * adapter also provides Parcelable support through CREATOR.
 */
package io.privonor.wave.api.ext.adapter.mintegral.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.missingRequiredFields
import okio.ByteString

class MintegralExt(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.ext.adapter.mintegral.v1.Orientation#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val orientation: Orientation,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<MintegralExt, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Builders are not generated, so calling this always throws AssertionError; Kotlin callers use
     * copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MintegralExt) return false
        // Unknown field bytes count toward equality, so two messages with the same orientation but
        // different preserved extra bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        return orientation == other.orientation
    }

    override fun hashCode(): Int {
        var result = hashCode
        // Zero means not yet computed; the result is cached in the inherited hashCode field, and a
        // result that really is zero is recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + orientation.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "orientation=$orientation"
        return result.joinToString(prefix = "MintegralExt{", separator = ", ", postfix = "}")
    }

    fun copy(orientation: Orientation = this.orientation, unknownFields: ByteString = this.unknownFields): MintegralExt =
        MintegralExt(orientation, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<MintegralExt> = object : ProtoAdapter<MintegralExt>(
            FieldEncoding.LENGTH_DELIMITED,
            MintegralExt::class,
            "type.googleapis.com/ext.adapter.mintegral.v1.MintegralExt",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: MintegralExt): Int {
                // This must match encode byte for byte: the preserved unknown bytes plus the
                // tagged orientation varint, for example one tag byte plus one value byte for a
                // small enum number.
                var size = value.unknownFields.size
                size += Orientation.ADAPTER.encodedSizeWithTag(1, value.orientation)
                return size
            }

            override fun encode(writer: ProtoWriter, value: MintegralExt) {
                Orientation.ADAPTER.encodeWithTag(writer, 1, value.orientation)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): MintegralExt {
                var orientation: Orientation? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            orientation = Orientation.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // An orientation number this build does not know is kept as a raw
                            // varint under tag 1 instead of being dropped, but orientation itself
                            // stays null.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }

                        else -> reader.readUnknownField(tag)
                    }
                }
                // The field is required, so if tag 1 was absent or held only an unknown enum
                // number, this throws instead of returning a message.
                return MintegralExt(
                    orientation = orientation ?: throw missingRequiredFields(orientation, "orientation"),
                    unknownFields = unknownFields
                )
            }

            // Redaction only clears the unknown bytes and keeps the orientation.
            override fun redact(value: MintegralExt): MintegralExt = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MintegralExt> = AndroidMessage.newCreator(ADAPTER)
    }
}
