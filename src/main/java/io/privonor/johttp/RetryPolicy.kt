package io.privonor.johttp

/**
 * How often a failed call is tried again, and after which pause. Only failures that may pass
 * are retried: no answer at all (an IOException) or a 5xx status.
 */
class RetryPolicy private constructor(
    private val maxRetries: Int,
    private val initialDelayMillis: Long,
) {

    /** The pause before retry number [retry] (1 for the first retry): [initialDelayMillis] * 2^(retry-1). */
    fun delayBefore(retry: Int): Long = initialDelayMillis shl (retry - 1)

    fun shouldRetry(retry: Int, failure: Throwable): Boolean {
        if (retry > maxRetries) return false
        return if (failure is HttpException) failure.code >= 500 else failure is java.io.IOException
    }

    companion object {
        /** Up to [maxRetries] retries, the n-th after [initialDelayMillis] * 2^(n-1). */
        fun exponential(maxRetries: Int, initialDelayMillis: Long = 1_000L): RetryPolicy =
            RetryPolicy(maxRetries, initialDelayMillis)

        fun none(): RetryPolicy = RetryPolicy(0, 0L)
    }
}
