/*
 * Callback that receives the success-or-failure status when SDK initialization finishes.
 */
package io.privonor.connect

interface RewardsConnectInitializationListener {
    fun onInitializationCompleted(status: RewardsConnectInitializationStatus)
}
