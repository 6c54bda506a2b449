/*
 * Result of a passkey login: an optional message and an optional rewardsConnectId.
 */
package io.privonor.passkey

data class LoginFinish internal constructor(val message: String?, val rewardsConnectId: String?)
