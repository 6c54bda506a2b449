/*
 * Parses and writes LoginStartResponse as a JSON object with two keys: Options, read by the
 * adapter Moshi supplies for RequestOptions, and SessionUUID, a String. Both are required, so
 * fromJson throws on a null value during the loop and on an absent key after the object closes.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginStartResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginStartResponse>() {
    private val nameOptions = JsonReader.Options.of("Options", "SessionUUID")
    private val optionsAdapter = moshi.adapter<RequestOptions>(RequestOptions::class.java, emptySet(), "options")
    private val sessionIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "sessionId")
    override fun fromJson(reader: JsonReader): LoginStartResponse {
        var options: RequestOptions? = null
        var sessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                // Options holds a nested value, and the delegate adapter consumes it entirely,
                // leaving the reader at the next name.
                0 -> options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "Options", reader)
                1 -> sessionId = sessionIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "SessionUUID", reader)
                -1 -> {
                    reader.skipName()
                    // A result of -1 means the key is neither Options nor SessionUUID, and its
                    // value is skipped whole, even if it is a nested object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // After these checks, smart casts let the non-null constructor parameters take the locals
        // directly.
        if (options == null) throw Util.missingProperty("options_", "Options", reader)
        if (sessionId == null) throw Util.missingProperty("sessionId", "SessionUUID", reader)
        return LoginStartResponse(
            options = options,
            sessionId = sessionId
        )
    }

    override fun toJson(writer: JsonWriter, value: LoginStartResponse?) {
        val value_ = value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        with(writer) {
            name("Options")
            optionsAdapter.toJson(this, value_.options)
            name("SessionUUID")
            sessionIdAdapter.toJson(this, value_.sessionId)
        }
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(LoginStartResponse)"
}
