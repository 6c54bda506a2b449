/*
 * Maps LoginStartRequest to and from a JSON object whose three keys are all optional strings, so
 * one String adapter serves every field. fromJson accepts the keys in any order, skips unknown
 * ones and never throws for missing or null values. toJson writes the keys in declaration order.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoginStartRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoginStartRequest>() {
    /**
     * Positions 0, 1 and 2 here decide which property each branch below fills.
     */
    private val nameOptions = JsonReader.Options.of("UserUUID", "AdvertiserUserUUID", "ExternalUserID")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "userId")
    override fun fromJson(reader: JsonReader): LoginStartRequest {
        var userId: String? = null
        var advertiserUserId: String? = null
        var externalUserId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                // A repeated key overwrites the earlier value, and an empty object yields all
                // three fields as null.
                0 -> userId = stringAdapter.fromJson(reader)
                1 -> advertiserUserId = stringAdapter.fromJson(reader)
                2 -> externalUserId = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoginStartRequest(userId = userId, advertiserUserId = advertiserUserId, externalUserId = externalUserId)
    }

    override fun toJson(writer: JsonWriter, value: LoginStartRequest?) {
        val value_ = value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        with(writer) {
            name("UserUUID")
            // A null id is still handed to the adapter after its name, so every key is emitted on
            // each write.
            stringAdapter.toJson(this, value_.userId)
            name("AdvertiserUserUUID")
            stringAdapter.toJson(this, value_.advertiserUserId)
            name("ExternalUserID")
            stringAdapter.toJson(this, value_.externalUserId)
        }
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(LoginStartRequest)"

}
