package io.privonor.connect

/**
 * Status of the RewardsConnect initialization process.
 *
 * Use [isSuccess] to check if initialization completed successfully.
 * On failure, [cause] contains the underlying exception.
 *
 * @property state The initialization status.
 * @property cause The underlying exception if failed, null otherwise.
 */
class RewardsConnectInitializationStatus(
    val state: State,
    val cause: RewardsConnectInitializationException? = null,
) {
    enum class State { SUCCESS, FAILURE }

    /**
     * Exactly one of isSuccess and isFailure is true, as State has only two values.
     */
    val isSuccess: Boolean get() = state == State.SUCCESS
    val isFailure: Boolean get() = state == State.FAILURE
}
