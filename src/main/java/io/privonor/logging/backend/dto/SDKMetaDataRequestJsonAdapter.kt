/*
 * Converts SDKMetaDataRequest to and from a JSON object keyed by the names in options. Reading
 * collects each value into a nullable local and builds the request only after the object ends, so
 * a required field can fail either for an explicit null or for a missing key. Writing emits all
 * eleven keys in a fixed order through the two string adapters, which are created from moshi when
 * the adapter is constructed.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SDKMetaDataRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SDKMetaDataRequest>() {
    /**
     * 40 is the exact length: 21 characters for "GeneratedJsonAdapter(", 18 for
     * "SDKMetaDataRequest" and 1 for ")".
     */
    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SDKMetaDataRequest").append(')')
    }

    /**
     * The position of each name is the index that selectName returns, so the when branches in
     * fromJson depend on this order; inserting a key in the middle shifts every later branch.
     */
    val options = JsonReader.Options.of(
        "SDKHash", "Wrapper", "SDKVersion", "OSVersion", "Platform", "AppID", "DeviceModel",
        "UserUUID", "ExternalUserUUID", "RewardsConnectUUID", "DeviceID",
    )

    /**
     * Shared by the seven required fields; the caller turns a JSON null from it into an
     * unexpectedNull error.
     */
    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "sdkHash")

    val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "userUUID")

    @Suppress("UNCHECKED_CAST")
    public override fun fromJson(reader: JsonReader): SDKMetaDataRequest {
        // Every local starts as null, so a required field that is still null after the loop means
        // its key never appeared.
        var sdkHash: String? = null
        var wrapper: String? = null
        var sdkVersion: String? = null
        var osVersion: String? = null
        var platform: String? = null
        var appID: String? = null
        var deviceModel: String? = null
        var userUUID: String? = null
        var externalUserUUID: String? = null
        var rewardsConnectUUID: String? = null
        var deviceID: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key fails here through unexpectedNull, so a JSON
                // null and an absent key produce different errors.
                0 -> sdkHash = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sdkHash", "SDKHash", reader)
                1 -> wrapper = stringAdapter.fromJson(reader) ?: throw unexpectedNull("wrapper", "Wrapper", reader)
                2 -> sdkVersion = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sdkVersion", "SDKVersion", reader)
                3 -> osVersion = stringAdapter.fromJson(reader) ?: throw unexpectedNull("osVersion", "OSVersion", reader)
                4 -> platform = stringAdapter.fromJson(reader) ?: throw unexpectedNull("platform", "Platform", reader)
                5 -> appID = stringAdapter.fromJson(reader) ?: throw unexpectedNull("appID", "AppID", reader)
                6 -> deviceModel = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deviceModel", "DeviceModel", reader)
                // For the optional fields, an explicit null and an absent key both end as null, so
                // the two cannot be told apart after reading.
                7 -> userUUID = nullableStringAdapter.fromJson(reader)
                8 -> externalUserUUID = nullableStringAdapter.fromJson(reader)
                9 -> rewardsConnectUUID = nullableStringAdapter.fromJson(reader)
                10 -> deviceID = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Names that are not in options are dropped together with their value, so
                    // unknown keys never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object containing only "SDKHash" passes the loop but throws missingProperty
        // for wrapper, the first unset required field checked.
        return SDKMetaDataRequest(
            sdkHash = sdkHash ?: throw missingProperty("sdkHash", "SDKHash", reader),
            wrapper = wrapper ?: throw missingProperty("wrapper", "Wrapper", reader),
            sdkVersion = sdkVersion ?: throw missingProperty("sdkVersion", "SDKVersion", reader),
            osVersion = osVersion ?: throw missingProperty("osVersion", "OSVersion", reader),
            platform = platform ?: throw missingProperty("platform", "Platform", reader),
            appID = appID ?: throw missingProperty("appID", "AppID", reader),
            deviceModel = deviceModel ?: throw missingProperty("deviceModel", "DeviceModel", reader),
            userUUID = userUUID,
            externalUserUUID = externalUserUUID,
            rewardsConnectUUID = rewardsConnectUUID,
            deviceID = deviceID,
        )
    }

    public override fun toJson(writer: JsonWriter, value: SDKMetaDataRequest?) {
        // A null input is refused rather than written as JSON null; callers that need null must
        // wrap this adapter with nullSafe, as the message says.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("SDKHash")
        stringAdapter.toJson(writer, value.sdkHash)

        writer.name("Wrapper")
        stringAdapter.toJson(writer, value.wrapper)

        writer.name("SDKVersion")
        stringAdapter.toJson(writer, value.sdkVersion)

        writer.name("OSVersion")
        stringAdapter.toJson(writer, value.osVersion)

        writer.name("Platform")
        stringAdapter.toJson(writer, value.platform)

        writer.name("AppID")
        stringAdapter.toJson(writer, value.appID)

        writer.name("DeviceModel")
        stringAdapter.toJson(writer, value.deviceModel)

        // The key is always named, even when the optional value is null.
        writer.name("UserUUID")
        nullableStringAdapter.toJson(writer, value.userUUID)

        writer.name("ExternalUserUUID")
        nullableStringAdapter.toJson(writer, value.externalUserUUID)

        writer.name("RewardsConnectUUID")
        nullableStringAdapter.toJson(writer, value.rewardsConnectUUID)

        writer.name("DeviceID")
        nullableStringAdapter.toJson(writer, value.deviceID)

        writer.endObject()
    }
}
