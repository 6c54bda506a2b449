package io.privonor.joshi

/**
 * Marks a class whose adapter is written beside it: Joshi finds `<binary name, $ as _>JsonAdapter`
 * in the same package, built with the Joshi. With generateAdapter false the class gets no such
 * lookup (enums then use Moshi's enum adapter).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class JsonClass(val generateAdapter: Boolean = true)
