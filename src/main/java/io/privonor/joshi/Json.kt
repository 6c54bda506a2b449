package io.privonor.joshi

/**
 * The JSON name of a property or enum constant. Moshi's own annotation, so that Moshi's enum
 * adapter reads it on constants.
 */
typealias Json = com.squareup.moshi.Json
