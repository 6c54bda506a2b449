package io.privonor.johttp

import com.squareup.moshi.Moshi
import io.privonor.executor.JoExecutorScope
import io.privonor.logger.JoeLogger
import java.net.HttpURLConnection
import java.net.URI

/**
 * The SDK's HTTP client: holds the base URL that request paths are relative to, the Moshi that
 * encodes bodies and decodes answers, the scope whose io threads run enqueued calls, and the
 * interceptors every request and answer pass through. Calls are made with [Call].
 *
 * @param retryPolicyFactory chooses a retry policy for a request; callers fall back to their own
 *   when it is null or returns null.
 */
class JoHttp(
    baseUrl: String,
    val moshi: Moshi,
    val executorScope: JoExecutorScope,
    private val requestInterceptors: List<RequestInterceptor> = emptyList(),
    private val responseInterceptors: List<ResponseInterceptor> = emptyList(),
    val retryPolicyFactory: ((Request) -> RetryPolicy?)? = null,
    val logger: JoeLogger? = null,
) {

    /** Ends with "/", so that relative paths resolve below it. */
    val baseUrl: URI = URI(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")

    /** The request as the interceptors leave it. */
    fun prepare(request: Request): Request =
        requestInterceptors.fold(request) { current, interceptor -> interceptor.intercept(current) }

    /** Sends [request] once and returns the answer as the response interceptors leave it. */
    fun send(request: Request): RawResponse {
        val connection = baseUrl.resolve(request.url).toURL().openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            connection.requestMethod = request.method
            connection.setRequestProperty("Accept", "application/json")
            request.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            request.body?.let { body ->
                val json = moshi.adapter<Any?>(body.type).toJson(body.value)
                val bytes = json.toByteArray(Charsets.UTF_8)
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.setFixedLengthStreamingMode(bytes.size)
                connection.outputStream.use { it.write(bytes) }
            }
            val code = connection.responseCode
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            val text = stream?.use { it.readBytes().toString(Charsets.UTF_8) }.orEmpty()
            val response = RawResponse(code, text)
            return responseInterceptors.fold(response) { current, interceptor -> interceptor.intercept(request, current) }
        } finally {
            connection.disconnect()
        }
    }
}
