/*
 * Holds four required strings as a proto2 message and converts it to and from the protobuf wire
 * format and Android parcels through the companion ADAPTER. Size calculation and encoding both
 * walk tags 1 to 4 and then add any unknown-field bytes, so the two must stay in step or the
 * reported length will be wrong. Decoding collects each field into a nullable local and builds the
 * object only after every tag has been read, failing if any of the four is absent. Instances are
 * immutable, and copy is the way to derive a changed one.
 */
package io.privonor.wave.api.ext.adapter.meta.v1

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
 * All four strings are required and non-null. unknownFields carries the bytes of tags this class
 * does not know, so they survive a decode and encode round trip.
 */
public class MetaExt(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    public val platformid: String,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    public val authentication_id: String,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    public val security_app_id: String,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    public val s2s_version: String,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<MetaExt, Nothing>(ADAPTER, unknownFields) {
    public companion object {
        /**
         * ADAPTER is used by the superclass constructor, by CREATOR and by every encode or decode
         * call. It is declared before CREATOR so that it is already set when CREATOR is built
         * during companion initialization.
         */
        @JvmField
        public val ADAPTER: ProtoAdapter<MetaExt> = object : ProtoAdapter<MetaExt>(
            FieldEncoding.LENGTH_DELIMITED, 
            MetaExt::class, 
            "type.googleapis.com/ext.adapter.meta.v1.MetaExt", 
            Syntax.PROTO_2, 
            null
        ) {
            override fun encodedSize(`value`: MetaExt): Int {
                var size = value.unknownFields.size
                // Each term counts the tag key, the length prefix and the UTF-8 bytes. For
                // example, a platformid of "ab" under tag 1 adds 1 + 1 + 2 = 4 bytes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.platformid)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.authentication_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.security_app_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.s2s_version)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: MetaExt) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.platformid)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.authentication_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.security_app_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.s2s_version)
                // Unknown fields are replayed unchanged after the known tags, so data from tags
                // outside 1 to 4 is kept.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): MetaExt {
                var platformid: String? = null
                var authentication_id: String? = null
                var security_app_id: String? = null
                var s2s_version: String? = null
                // forEachTag reads tags until the message ends and returns the bytes gathered by
                // readUnknownField for unrecognised tags. If a tag repeats, the later value
                // overwrites the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> platformid = ProtoAdapter.STRING.decode(reader)
                        2 -> authentication_id = ProtoAdapter.STRING.decode(reader)
                        3 -> security_app_id = ProtoAdapter.STRING.decode(reader)
                        4 -> s2s_version = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // A field that is still null here means its tag never appeared.
                // missingRequiredFields supplies the exception that is thrown, so a partial
                // message is never built.
                return MetaExt(
                    platformid = platformid ?: throw missingRequiredFields(platformid, "platformid"),
                    authentication_id = authentication_id ?: throw
                        missingRequiredFields(authentication_id, "authentication_id"),
                    security_app_id = security_app_id ?: throw
                        missingRequiredFields(security_app_id, "security_app_id"),
                    s2s_version = s2s_version ?: throw missingRequiredFields(s2s_version, "s2s_version"),
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields are cleared; the four strings are kept as they are.
            override fun redact(`value`: MetaExt): MetaExt = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<MetaExt> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This is hidden from Kotlin, and any call to it throws, since this class offers no builder.
     */
    public override fun newBuilder(): Nothing = throw AssertionError()

    public fun copy(
        platformid: String = this.platformid,
        authentication_id: String = this.authentication_id,
        security_app_id: String = this.security_app_id,
        s2s_version: String = this.s2s_version,
        unknownFields: ByteString = this.unknownFields,
    ): MetaExt = MetaExt(platformid, authentication_id, security_app_id, s2s_version, unknownFields)

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MetaExt) return false
        // unknownFields are compared too, so two objects with equal strings but different extra
        // bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (platformid != other.platformid) return false
        if (authentication_id != other.authentication_id) return false
        if (security_app_id != other.security_app_id) return false
        if (s2s_version != other.s2s_version) return false
        return true
    }

    public override fun hashCode(): Int {
        // super.hashCode acts as a cache in which 0 means not yet computed. A hash that happens to
        // be 0 is therefore recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash, wrapping on Int overflow.
            // With an unknownFields hash of 1 and a platformid hash of 2, this step gives 39.
            result = result * 37 + platformid.hashCode()
            result = result * 37 + authentication_id.hashCode()
            result = result * 37 + security_app_id.hashCode()
            result = result * 37 + s2s_version.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // sanitize is applied to each string, and unknownFields are left out of the text.
        result += """platformid=${sanitize(platformid)}"""
        result += """authentication_id=${sanitize(authentication_id)}"""
        result += """security_app_id=${sanitize(security_app_id)}"""
        result += """s2s_version=${sanitize(s2s_version)}"""
        return result.joinToString(prefix = "MetaExt{", separator = ", ", postfix = "}")
    }
}
