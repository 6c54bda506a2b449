package io.privonor.johttp

import java.lang.reflect.Type
import java.net.URI

/**
 * One HTTP request. [url] is usually relative ("v1/..."): [JoHttp] resolves it against its base
 * URL. The body is kept as a value and its type, and encoded with the client's Moshi when sent.
 */
class Request(
    val method: String,
    val url: URI,
    val headers: Map<String, String> = emptyMap(),
    val body: Body? = null,
) {

    class Body(val value: Any?, val type: Type)

    class Builder(private val method: String, private val url: URI) {
        private var body: Body? = null

        fun body(block: BodyBuilder.() -> Unit) {
            body = BodyBuilder().apply(block).body
        }

        fun build(): Request = Request(method, url, body = body)
    }

    class BodyBuilder {
        internal var body: Body? = null

        /** The body is [value] as JSON, encoded with the adapter for [type]. */
        fun <T> json(value: T, type: Type) {
            body = Body(value, type)
        }
    }

    fun copy(headers: Map<String, String> = this.headers): Request = Request(method, url, headers, body)

    override fun toString(): String = "$method $url"

    companion object {
        /** A path relative to the client's base URL ("v1/...") or an absolute URL. */
        fun stringToUrl(url: String): URI = URI(url)

        fun post(url: URI, block: Builder.() -> Unit = {}): Request = Builder("POST", url).apply(block).build()
    }
}

/** A copy of this request with [name] set to [value] (replacing one of the same name). */
fun Request.withHeader(name: String, value: String): Request = copy(headers = headers + (name to value))

fun Request.withHeaders(vararg headers: Pair<String, String>): Request = copy(headers = this.headers + headers)
