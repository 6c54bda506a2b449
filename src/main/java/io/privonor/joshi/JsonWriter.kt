package io.privonor.joshi

/** The writer the adapters are written against: hands each call on to Moshi's writer. */
class JsonWriter(val delegate: com.squareup.moshi.JsonWriter) {

    fun beginObject() {
        delegate.beginObject()
    }

    fun endObject() {
        delegate.endObject()
    }

    fun name(name: String) {
        delegate.name(name)
    }
}
