package io.privonor.joshi

/** The reader the adapters are written against: hands each call on to Moshi's reader. */
class JsonReader(val delegate: com.squareup.moshi.JsonReader) {

    /** Names prepared once for [selectName]; the index in [of] is what selectName returns. */
    class Options private constructor(val delegate: com.squareup.moshi.JsonReader.Options) {
        companion object {
            fun of(vararg strings: String): Options =
                Options(com.squareup.moshi.JsonReader.Options.of(*strings))
        }
    }

    fun beginObject() = delegate.beginObject()

    fun endObject() = delegate.endObject()

    fun hasNext(): Boolean = delegate.hasNext()

    /** The index of the next name in [options], or -1 when it is none of them (the name is kept). */
    fun selectName(options: Options): Int = delegate.selectName(options.delegate)

    fun skipName() = delegate.skipName()

    fun skipValue() = delegate.skipValue()
}
