/*
 * Defines an immutable protobuf message with two optional strings, id and name, and keeps any
 * unknown wire fields. The companion ADAPTER sizes, writes and reads the message. It skips absent
 * fields on output and leaves them null on input. CREATOR parcels the message on Android through
 * that adapter. equals and hashCode treat null as an ordinary value, toString lists only the
 * fields that are set, and copy produces modified instances because the builder path is disabled.
 */
package io.privonor.wave.api.shared.publisher.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

class Publisher(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val id: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val name: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Publisher, Nothing>(ADAPTER, unknownFields) {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Publisher) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null field adds 0 to the running (u*37 + id)*37 + name sum. The result is cached
            // in hashCode unless it comes out as 0.
            result = result * 37 + (id?.hashCode() ?: 0)
            result = result * 37 + (name?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Unset fields are left out, so Publisher() prints Publisher{} and a Publisher with only a
        // name prints just a name entry.
        if (id != null) result += """id=${sanitize(id)}"""
        if (name != null) result += """name=${sanitize(name)}"""
        return result.joinToString(prefix = "Publisher{", separator = ", ", postfix = "}")
    }

    fun copy(
        id: String? = this.id,
        name: String? = this.name,
        unknownFields: ByteString = this.unknownFields
    ): Publisher = Publisher(id, name, unknownFields)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Calling the builder always throws AssertionError, so changed copies must come from copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Publisher> = object : ProtoAdapter<Publisher>(
            FieldEncoding.LENGTH_DELIMITED, 
            Publisher::class, 
            "type.googleapis.com/shared.publisher.v1.Publisher", 
            Syntax.PROTO_2, 
            null
        ) {
            override fun encodedSize(value: Publisher): Int {
                var size = value.unknownFields.size
                // encodedSizeWithTag counts nothing for a null value, which matches encode writing
                // no tag for it.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Publisher) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                // The preserved unknown bytes always go last, after whichever of tags 1 and 2 were
                // written.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): Publisher {
                var id: String? = null
                var name: String? = null
                // A repeated tag keeps its last value, and unrecognised tags end up in the
                // returned unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> name = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Missing tags are not an error here; unlike the required fields in DebugInfo,
                // they just stay null.
                return Publisher(
                    id = id,
                    name = name,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown fields are removed; id and name are kept unchanged.
            override fun redact(value: Publisher): Publisher = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
        @JvmField
        val CREATOR: Parcelable.Creator<Publisher> = AndroidMessage.newCreator<Publisher>(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
