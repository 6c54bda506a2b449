/*
 * Models one install record as a proto2 protobuf message that can also be passed through an
 * Android Parcel, with four required fields and two optional ones. Encoding, size calculation,
 * decoding and redaction all go through the companion ADAPTER, and CREATOR is built from that same
 * adapter. Tags the adapter does not recognise are kept as raw bytes in unknownFields, written
 * back out on encode, and counted in equals and hashCode.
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
import com.squareup.wire.`internal`.missingRequiredFields
import com.squareup.wire.`internal`.sanitize
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Immutable value holder: id, timestamp, device_id and app_bundle are non-null and must be present
 * on decode, while installed_at and os_ver default to null when absent.
 */
class UserInstall(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val id: String,
    @field:WireField(
        tag = 2,
        adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val timestamp: Timestamp,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val device_id: String,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val app_bundle: String,
    @field:WireField(
        tag = 5,
        adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
    )
    val installed_at: Timestamp? = null,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val os_ver: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserInstall, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Kotlin callers change values with copy instead, because newBuilder is hidden and throws
     * AssertionError if it is ever reached.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserInstall) return false
        // Two messages with the same known fields but different leftover unknown bytes compare
        // unequal.
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (timestamp != other.timestamp) return false
        if (device_id != other.device_id) return false
        if (app_bundle != other.app_bundle) return false
        if (installed_at != other.installed_at) return false
        if (os_ver != other.os_ver) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base-class hashCode field, where 0 means not yet computed;
        // caching depends on every property being a read-only val, and a hash that comes out as 0
        // is recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + timestamp.hashCode()
            result = result * 37 + device_id.hashCode()
            result = result * 37 + app_bundle.hashCode()
            // A null optional field adds 0, so an absent installed_at and an absent os_ver give
            // the same contribution.
            result = result * 37 + (installed_at?.hashCode() ?: 0)
            result = result * 37 + (os_ver?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // String fields pass through sanitize, and timestamps use their own toString; with both
        // optionals null the output is UserInstall{id=…, timestamp=…, device_id=…, app_bundle=…}.
        result += """id=${sanitize(id)}"""
        result += """timestamp=$timestamp"""
        result += """device_id=${sanitize(device_id)}"""
        result += """app_bundle=${sanitize(app_bundle)}"""
        if (installed_at != null) result += """installed_at=$installed_at"""
        if (os_ver != null) result += """os_ver=${sanitize(os_ver)}"""
        return result.joinToString(prefix = "UserInstall{", separator = ", ", postfix = "}")
    }

    /**
     * Every parameter defaults to the current value, unknownFields included, so copy(os_ver =
     * null) keeps the unrecognised bytes.
     */
    fun copy(
        id: String = this.id,
        timestamp: Timestamp = this.timestamp,
        device_id: String = this.device_id,
        app_bundle: String = this.app_bundle,
        installed_at: Timestamp? = this.installed_at,
        os_ver: String? = this.os_ver,
        unknownFields: ByteString = this.unknownFields,
    ): UserInstall = UserInstall(id, timestamp, device_id, app_bundle, installed_at, os_ver, unknownFields)

    companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<UserInstall> = object : ProtoAdapter<UserInstall>(
            FieldEncoding.LENGTH_DELIMITED,
            UserInstall::class,
            "type.googleapis.com/bidder.datalake.v1.UserInstall",
            Syntax.PROTO_2,
            null,
        ) {
            // Must match encode byte for byte, because a writer uses this size as the length
            // prefix when this message is nested; each field adds tag, length and payload, and a
            // null optional adds nothing.
            override fun encodedSize(`value`: UserInstall): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                size += Timestamp.ADAPTER.encodedSizeWithTag(2, value.timestamp)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.device_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.app_bundle)
                size += Timestamp.ADAPTER.encodedSizeWithTag(5, value.installed_at)
                size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.os_ver)
                return size
            }

            // Fields are written in tag order, null optionals are skipped, and the unrecognised
            // bytes are appended after the known fields.
            override fun encode(writer: ProtoWriter, `value`: UserInstall) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                Timestamp.ADAPTER.encodeWithTag(writer, 2, value.timestamp)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.device_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.app_bundle)
                Timestamp.ADAPTER.encodeWithTag(writer, 5, value.installed_at)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.os_ver)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): UserInstall {
                var id: String? = null
                var timestamp: Timestamp? = null
                var device_id: String? = null
                var app_bundle: String? = null
                var installed_at: Timestamp? = null
                var os_ver: String? = null
                // forEachTag visits each field in the stream and returns the bytes gathered by
                // readUnknownField; if a tag appears twice, the later value overwrites the earlier
                // one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> timestamp = Timestamp.ADAPTER.decode(reader)
                        3 -> device_id = ProtoAdapter.STRING.decode(reader)
                        4 -> app_bundle = ProtoAdapter.STRING.decode(reader)
                        5 -> installed_at = Timestamp.ADAPTER.decode(reader)
                        6 -> os_ver = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // A required tag missing from the input makes decode throw here instead of
                // building a message with empty values.
                return UserInstall(
                    id = id ?: throw missingRequiredFields(id, "id"),
                    timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
                    device_id = device_id ?: throw missingRequiredFields(device_id, "device_id"),
                    app_bundle = app_bundle ?: throw missingRequiredFields(app_bundle, "app_bundle"),
                    installed_at = installed_at,
                    os_ver = os_ver,
                    unknownFields = unknownFields
                )
            }

            // Redaction keeps the strings as they are, redacts both timestamps through the
            // Timestamp adapter, and drops the unknown bytes completely.
            override fun redact(`value`: UserInstall): UserInstall = value.copy(
                timestamp = Timestamp.ADAPTER.redact(value.timestamp),
                installed_at = value.installed_at?.let(Timestamp.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        @JvmField
        public val CREATOR: Parcelable.Creator<UserInstall> = AndroidMessage.newCreator(ADAPTER)
    }
}
