package io.privonor.johttp

/** An answer as received, before its body is decoded. */
class RawResponse(
    val code: Int,
    val body: String,
) {
    val isSuccessful: Boolean
        get() = code in 200..299
}
