/*
 * Reads and writes RegisterFinishResponse as a JSON object with one required message key. fromJson
 * rejects an explicit null as unexpected and an absent key as missing, and ignores all other keys.
 * toJson requires a non-null value and writes only message.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegisterFinishResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterFinishResponse>() {
    private val nameOptions = JsonReader.Options.of("message")
    private val messageAdapter = moshi.adapter<String>(String::class.java, emptySet(), "message")
    override fun fromJson(reader: JsonReader): RegisterFinishResponse {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                // If message appears twice, the last value wins, but a later null throws even
                // after a valid one.
                0 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (message == null) throw Util.missingProperty("message", "message", reader)
        return RegisterFinishResponse(
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value: RegisterFinishResponse?) {
        // Null input is refused here, so writing a nullable response needs this adapter wrapped
        // with nullSafe, as the message states.
        val value_ = value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        with(writer) {
            name("message")
            messageAdapter.toJson(this, value_.message)
        }
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(RegisterFinishResponse)"
}
