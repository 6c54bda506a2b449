/*
 * Reads and writes LoginFinishResponse as a JSON object with keys message and RewardsConnectUUID.
 * Both go through the same String adapter, since both fields are nullable strings.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoginFinishResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginFinishResponse>() {
    private val nameOptions = JsonReader.Options.of("message", "RewardsConnectUUID")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): LoginFinishResponse {
        var message: String? = null
        var rewardsConnectId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> message = stringAdapter.fromJson(reader)
                // There is no null or presence check, so a missing or null RewardsConnectUUID
                // yields a null rewardsConnectId, which the constructor accepts.
                1 -> rewardsConnectId = stringAdapter.fromJson(reader)
                -1 -> {
                    // Names outside nameOptions return -1 and are skipped with their values, so
                    // extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return LoginFinishResponse(message, rewardsConnectId)
    }

    override fun toJson(writer: JsonWriter, value: LoginFinishResponse?) {
        val value_ = value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        with(writer) {
            name("message")
            stringAdapter.toJson(this, value_.message)
            name("RewardsConnectUUID")
            // Null fields are still passed to the adapter after their name call, so both keys are
            // named on every write.
            stringAdapter.toJson(this, value_.rewardsConnectId)
        }
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(LoginFinishResponse)"
}
