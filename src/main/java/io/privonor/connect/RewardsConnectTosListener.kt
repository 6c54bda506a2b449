package io.privonor.connect

/**
 * Listener for TOS (Terms of Service) consent updates.
 *
 * @property onUpdated Called when TOS consent state has been updated.
 * @property onError Called when TOS update fails with an error.
 */
interface RewardsConnectTosListener {
    fun onUpdated()
    /**
     * Called directly on the caller's thread when RewardsConnect is not initialized.
     */
    fun onError(error: RewardsConnectException)
}
