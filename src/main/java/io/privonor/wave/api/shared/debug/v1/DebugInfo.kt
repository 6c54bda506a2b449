/*
 * Defines an immutable protobuf message that carries two required strings, request_id and
 * session_id, and keeps any unrecognised wire fields as raw bytes. The companion ADAPTER does all
 * the binary work. Its encodedSize and encode write tag 1, then tag 2, then the saved unknown
 * bytes, and its decode reads them back and fails if either required string never appeared.
 * equals, hashCode and toString cover the same three values, and copy is the Kotlin way to build a
 * changed instance. CREATOR lets Android parcel the message through the same adapter.
 */
package io.privonor.wave.api.shared.debug.v1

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

class DebugInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val request_id: String,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val session_id: String,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<DebugInfo, Nothing>(ADAPTER, unknownFields) {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DebugInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (request_id != other.request_id) return false
        if (session_id != other.session_id) return false
        return true
    }

    /**
     * Caches the hash in the inherited hashCode field, where 0 means not yet computed. The value
     * is (u*37 + r)*37 + s over the unknown-field, request_id and session_id hashes, and Int
     * overflow simply wraps. A result that happens to be 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + request_id.hashCode()
            result = result * 37 + session_id.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """request_id=${sanitize(request_id)}"""
        result += """session_id=${sanitize(session_id)}"""
        return result.joinToString(prefix = "DebugInfo{", separator = ", ", postfix = "}")
    }

    fun copy(
        request_id: String = this.request_id,
        session_id: String = this.session_id,
        unknownFields: ByteString = this.unknownFields
    ): DebugInfo = DebugInfo(request_id, session_id, unknownFields)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Builders are disabled for this message, so any call ends in AssertionError; derive changed
     * values with copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<DebugInfo> = object : ProtoAdapter<DebugInfo>(
            FieldEncoding.LENGTH_DELIMITED, 
            DebugInfo::class, 
            "type.googleapis.com/shared.debug.v1.DebugInfo", 
            Syntax.PROTO_2, 
            null
        ) {
            override fun encodedSize(value: DebugInfo): Int {
                var size = value.unknownFields.size
                // Each string costs a tag, a length prefix and its UTF-8 bytes, so a request_id of
                // "ab" adds 1 + 1 + 2 = 4 bytes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.request_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.session_id)
                return size
            }

            override fun encode(writer: ProtoWriter, value: DebugInfo) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.request_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
                // Unknown fields are appended after the known ones, so a round trip can move them
                // later than where they arrived.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): DebugInfo {
                var request_id: String? = null
                var session_id: String? = null
                // A tag seen more than once keeps its last value, and tags other than 1 and 2 are
                // collected into the returned unknownFields bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> request_id = ProtoAdapter.STRING.decode(reader)
                        2 -> session_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Input that lacks tag 1 or tag 2 is rejected here with the exception built by
                // missingRequiredFields, instead of yielding a message with a missing id.
                return DebugInfo(
                    request_id = request_id ?: throw missingRequiredFields(request_id, "request_id"),
                    session_id = session_id ?: throw missingRequiredFields(session_id, "session_id"),
                    unknownFields = unknownFields
                )
            }

            // Redaction only drops the unknown fields; both ids are kept as they are.
            override fun redact(value: DebugInfo): DebugInfo = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
        @JvmField
        val CREATOR: Parcelable.Creator<DebugInfo> = AndroidMessage.newCreator<DebugInfo>(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
