/*
 * Converts LoginFinishRequest to and from a JSON object with keys SessionUUID, AdvertiserUserUUID
 * and WebauthnRequest, using one delegate adapter per field taken from the Moshi instance at
 * construction. fromJson gathers fields into nullable locals in any key order, then checks the two
 * required ones before building the object. toJson writes all three keys in a fixed order.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.privonor.utils.moshi.RawJson

class LoginFinishRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoginFinishRequest>() {
    /**
     * The index in this list is what selectName returns in fromJson, so the when branches 0, 1 and
     * 2 depend on this order.
     */
    private val nameOptions = JsonReader.Options.of("SessionUUID", "AdvertiserUserUUID", "WebauthnRequest")
    private val sessionIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "sessionId")
    private val advertiserUserIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "advertiserUserId")
    private val loginResponseJsonAdapter = moshi.adapter<RawJson>(RawJson::class.java, emptySet(), "loginResponseJson")

    override fun fromJson(reader: JsonReader): LoginFinishRequest {
        var sessionId: String? = null
        var advertiserUserId: String? = null
        var loginResponseJson: RawJson? = null
        reader.beginObject()
        while (reader.hasNext()) {

            when (reader.selectName(nameOptions)) {
                // An explicit JSON null here throws at once, and a repeated key overwrites the
                // earlier value.
                0 -> sessionId = sessionIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "SessionUUID", reader)
                // AdvertiserUserUUID is optional, so a null or absent value leaves
                // advertiserUserId null.
                1 -> advertiserUserId = advertiserUserIdAdapter.fromJson(reader)
                2 -> {
                    loginResponseJson = loginResponseJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginResponseJson", "WebauthnRequest", reader)
                }

                -1 -> {
                    // An unknown key yields -1, and both its name and value are skipped so the
                    // reader lands on the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after the whole object is read, so an absent required key is
        // reported as missing rather than null.
        if (sessionId == null) throw Util.missingProperty("sessionId", "SessionUUID", reader)
        if (loginResponseJson == null) throw Util.missingProperty("loginResponseJson", "WebauthnRequest", reader)

        return LoginFinishRequest(
            sessionId = sessionId,
            advertiserUserId = advertiserUserId,
            loginResponseJson = loginResponseJson
        )
    }

    override fun toJson(writer: JsonWriter, value: LoginFinishRequest?) {
        val value_ = value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        with(writer) {
            name("SessionUUID")
            sessionIdAdapter.toJson(this, value_.sessionId)
            name("AdvertiserUserUUID")
            advertiserUserIdAdapter.toJson(this, value_.advertiserUserId)
            name("WebauthnRequest")
            loginResponseJsonAdapter.toJson(this, value_.loginResponseJson)
        }
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(LoginFinishRequest)"
}
