/*
 * Starts a passkey login with the session config's SDK hash and user ids, or nulls when no config
 * is set. The optional listener gets success or a wrapped failure, on whatever thread the passkey
 * client calls back on.
 */
package io.privonor.connect.usecase

import android.app.Activity
import io.privonor.connect.ConnectContext
import io.privonor.connect.RewardsConnectLoginFailureException
import io.privonor.connect.RewardsConnectLoginListener
import io.privonor.passkey.PasskeyClient

/** Logs the app's user in to Rewards Connect with a passkey, as the session config names them. */
internal class LoginUseCase(private val context: ConnectContext, private val passkeyClient: PasskeyClient) {

    fun login(activity: Activity, listener: RewardsConnectLoginListener?) {
        val config = context.sessionConfig
        passkeyClient.login(
            activity = activity,
            sdkHash = config?.sdkHash,
            userId = config?.monetizeUserId,
            advertiserUserId = config?.advertiserUserId,
            onSuccess = { listener?.onSuccess() },
            onFailure = { listener?.onFailure(RewardsConnectLoginFailureException(it.message, it)) },
        )
    }
}
