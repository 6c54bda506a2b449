package io.privonor.johttp

/**
 * One request and the type its answer decodes to. [execute] runs it on the calling thread;
 * [enqueue] runs it on the client's io threads and hands the outcome to its callback there.
 * A failure that [retryPolicy] allows is retried after the policy's pause; a 2xx answer is
 * decoded with the client's Moshi ([EmptyResponse] reads no body).
 */
class Call<T>(
    private val joHttp: JoHttp,
    private val request: Request,
    private val responseType: Class<T>,
    private val retryPolicy: RetryPolicy = RetryPolicy.none(),
) {

    /** Blocks until the call succeeds or fails for good; throws its last failure. */
    fun execute(): T {
        val prepared = joHttp.prepare(request)
        var retry = 0
        while (true) {
            val failure = try {
                val response = joHttp.send(prepared)
                if (response.isSuccessful) return decode(response)
                HttpException(response)
            } catch (e: java.io.IOException) {
                e
            }
            retry++
            if (!retryPolicy.shouldRetry(retry, failure)) throw failure
            joHttp.logger?.d("$request failed (${failure.message}), retry $retry")
            Thread.sleep(retryPolicy.delayBefore(retry))
        }
    }

    /** Runs the call in the background; [callback], if any, gets the decoded answer or the failure. */
    fun enqueue(callback: ((Result<T>) -> Unit)? = null) {
        joHttp.executorScope.io {
            val result = runCatching { execute() }
            result.exceptionOrNull()?.let { joHttp.logger?.w("$request failed", it) }
            callback?.invoke(result)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun decode(response: RawResponse): T {
        if (responseType == EmptyResponse::class.java) return EmptyResponse as T
        return joHttp.moshi.adapter<Any?>(responseType).fromJson(response.body) as T
    }
}
