package io.privonor.connect

/**
 * Represents a failure during RewardsConnect SDK initialization.
 *
 * @param cause The underlying error that caused the initialization to fail.
 */
class RewardsConnectInitializationException(cause: Throwable?) : RewardsConnectException("RewardsConnect failed to initialize", cause)
