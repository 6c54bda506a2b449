/*
 * Reads and writes TosRequest JSON with the keys Accepted and AdvertisingID. fromJson collects
 * both keys into nullable locals, then builds the request, requiring Accepted and allowing
 * AdvertisingID to be absent or null. toJson writes both keys in a fixed order.
 */
package io.privonor.connect.serverinit.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TosRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TosRequest>() {
    private val options = JsonReader.Options.of("Accepted", "AdvertisingID")
    /**
     * java.lang.Boolean.TYPE is the primitive boolean type, which matches the non-null accepted
     * property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE,
        emptySet(),
        "accepted")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(),
        "advertisingId")
    override fun fromJson(reader: JsonReader): TosRequest {
        reader.beginObject()
        var accepted: Boolean? = null
        var advertisingId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for Accepted fails here at once through unexpectedNull,
                // while a missing key fails only after endObject through missingProperty; for
                // example, {"AdvertisingID":"x"} ends in the missingProperty error.
                0 -> accepted = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("accepted", "Accepted", reader)
                // A null or absent AdvertisingID simply leaves advertisingId null.
                1 -> advertisingId = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TosRequest(
            accepted = accepted ?: throw Util.missingProperty("accepted", "Accepted", reader),
            advertisingId = advertisingId,
        )
    }

    /**
     * Passing a null request throws; callers that need null output must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: TosRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Accepted")
        booleanAdapter.toJson(writer, value.accepted)
        writer.name("AdvertisingID")
        stringAdapter.toJson(writer, value.advertisingId)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(TosRequest)"
}
