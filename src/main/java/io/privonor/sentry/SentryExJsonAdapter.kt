/*
 * Converts SentryEx to and from a JSON object with one required property, values, handing the list
 * and its elements to a Moshi adapter for List<SentryExceptionValue>.
 */
package io.privonor.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import io.privonor.sentry.SentryEx.SentryExceptionValue

internal class SentryExJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SentryEx>() {
  private val options: JsonReader.Options = JsonReader.Options.of("values")

  private val listOfSentryExceptionValueAdapter: JsonAdapter<List<SentryExceptionValue>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SentryExceptionValue::class.java),
      emptySet(),
      "values")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter").append('(').append("SentryEx").append(')')
    }

  /**
   * values stays null until its name appears; an explicit JSON null throws at once, while an
   * absent name throws after the object ends, so a returned SentryEx always has a list. Other
   * names are skipped along with their values.
   */
  override fun fromJson(reader: JsonReader): SentryEx {
    var values: List<SentryExceptionValue>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          values = listOfSentryExceptionValueAdapter.fromJson(reader)
          if (values == null) {
            throw unexpectedNull("values", "values", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SentryEx(
        values = values ?: throw missingProperty("values", "values", reader)
    )
  }

  /**
   * The single values property is always written; a null SentryEx itself is rejected rather than
   * written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: SentryEx?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("values")
    listOfSentryExceptionValueAdapter.toJson(writer, value.values)
    writer.endObject()
  }
}
