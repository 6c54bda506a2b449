package io.privonor.wave

/**
 * An ad that could not be loaded or shown.
 */
class AdError(message: String) : Exception(message)

/**
 * An action that the screen's current [state] does not allow.
 */
class InvalidStateException(val state: AdState?, message: String) : IllegalStateException("$message: $state")
