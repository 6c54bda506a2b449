package io.privonor.joshi.internal

import com.squareup.moshi.JsonDataException
import io.privonor.joshi.JsonReader

/** The helpers the written adapters call, as Moshi's generated adapters call Moshi's. */
object Util {
    /** The last parameter type of a Kotlin constructor that fills in default arguments. */
    @JvmField
    val DEFAULT_CONSTRUCTOR_MARKER: Class<*> = com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER!!

    /** A required key was absent from the object. */
    fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        com.squareup.moshi.internal.Util.missingProperty(propertyName, jsonName, reader.delegate)

    /** A non-null property was given a JSON null. */
    fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        com.squareup.moshi.internal.Util.unexpectedNull(propertyName, jsonName, reader.delegate)
}
