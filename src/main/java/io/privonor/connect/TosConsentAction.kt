package io.privonor.connect

/**
 * TosConsentAction represents the action to take for a given TOS consent.
 */
enum class TosConsentAction {
    /**
     * Accept Terms of Service.
     */
    ACCEPT,

    /**
     * Withdraw Terms of Service.
     */
    WITHDRAW,
}
