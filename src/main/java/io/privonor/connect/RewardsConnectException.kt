package io.privonor.connect

/**
 * Base class for all RewardsConnect exceptions.
 */
open class RewardsConnectException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
