package io.privonor.passkey

/**
 * The failure that [PasskeyClient] reports: a refused or failed server call, or a passkey that the
 * device's credential manager could not create or give.
 */
class PasskeyException(message: String?, cause: Throwable? = null) : Exception(message, cause)
