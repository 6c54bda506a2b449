/*
 * Reads and writes the RequestOptions wrapper, a JSON object whose only required key is publicKey.
 * The publicKey value goes to the RawJson adapter that Moshi supplies and is not split into fields
 * here. Any other keys are skipped on read.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.privonor.utils.moshi.RawJson

internal class RequestOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<RequestOptions>() {
  private val jsonNames: JsonReader.Options = JsonReader.Options.of("publicKey")

  private val publicKeyAdapter: JsonAdapter<RawJson> =
      moshi.adapter(RawJson::class.java, emptySet(), "publicKey")

  override fun fromJson(reader: JsonReader): RequestOptions {
    var publicKey: RawJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(jsonNames)) {
      0 -> publicKey = publicKeyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("publicKey", "publicKey", reader)
      -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null publicKey throws during the loop, while an absent one throws here after the object
    // closes.
    return RequestOptions(publicKey = publicKey ?:
            throw Util.missingProperty("publicKey", "publicKey", reader))
  }

  override fun toJson(writer: JsonWriter, value: RequestOptions?) {
    if (null == value) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("publicKey")
    publicKeyAdapter.toJson(writer, value.publicKey)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RequestOptions)"
}
