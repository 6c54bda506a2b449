/*
 * Parses and writes LoginStartResponse as a JSON object with two keys: Options, read by the
 * adapter Joshi supplies for RequestOptions, and SessionUUID, a String. Both are required, so
 * fromJson throws on a null value during the loop and on an absent key after the object closes.
 */
package io.privonor.passkey.api

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.internal.Util

class LoginStartResponseJsonAdapter(joshi: Joshi) : JsonAdapter<LoginStartResponse>() {
    private val nameOptions = JsonReader.Options.of("Options", "SessionUUID")
    private val optionsAdapter = joshi.adapter(RequestOptions::class.java, "options")
    private val sessionIdAdapter = joshi.adapter(String::class.java, "sessionId")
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
