package io.privonor.johttp

/** An answer as received, before its body is decoded. */
data class RawResponse(
    val code: Int,
    val headers: Map<String, List<String>>,
    val body: String,
) {
    val isSuccessful: Boolean
        get() = code in 200..299
}
