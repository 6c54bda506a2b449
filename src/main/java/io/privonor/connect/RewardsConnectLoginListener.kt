package io.privonor.connect

/**
 * Listener for RewardsConnect login results.
 */
interface RewardsConnectLoginListener {

    /**
     * Called when login succeeds.
     */
    fun onSuccess()

    /**
     * Called when login fails.
     *
     * @param exception The exception describing the failure.
     */
    fun onFailure(exception: RewardsConnectLoginFailureException)
}
