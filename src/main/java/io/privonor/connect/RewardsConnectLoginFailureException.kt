package io.privonor.connect

/**
 * Represents a failure during RewardsConnect login.
 *
 * @param cause The underlying error that caused the login to fail, if any.
 */
class RewardsConnectLoginFailureException(message: String? = "RewardsConnect failed to log user in", cause: Throwable? = null) : RewardsConnectException(message, cause)
