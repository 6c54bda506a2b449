package io.privonor.connect

/**
 * General-purpose listener for Connect API responses.
 *
 * @property onResult Called on success with the result.
 * @property onError Called on failure with RewardsConnectException.
 */
interface RewardsConnectListener<T> {
    fun onResult(result: T)
    /**
     * Also receives the not-initialized error, delivered on the caller's thread.
     */
    fun onError(error: RewardsConnectException)
}
