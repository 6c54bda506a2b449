/*
 * Both flows go through run(), which catches an exception from any step, logs it and reports it
 * once through onFailure; the remaining steps are skipped. Because the success callbacks are
 * called inside that block, an exception they throw is also caught and reported through onFailure.
 */
package io.privonor.foundation

import android.app.Activity
import io.privonor.executor.JoExecutorScope
import io.privonor.logger.JoeLogger
import io.privonor.passkey.LoginFinish
import io.privonor.passkey.PasskeyClient
import io.privonor.passkey.PasskeyData
import io.privonor.passkey.PasskeyException
import io.privonor.passkey.api.LoginFinishRequest
import io.privonor.passkey.api.LoginStartRequest
import io.privonor.passkey.api.RegistrationFinishRequest
import io.privonor.passkey.api.RegistrationStartRequest
import io.privonor.utils.moshi.RawJson

/**
 * Registers and logs in with passkeys: the backend's start call gives the WebAuthn options, the
 * device's credential manager answers them, the finish call checks that answer. Runs on the io
 * scope; the callbacks are called there.
 */
internal class PasskeyClientImpl(
    private val executorScope: JoExecutorScope,
    private val credentialService: PasskeyCredentialService,
    private val passkeys: PasskeyCredentialManager,
    private val logger: JoeLogger?,
) : PasskeyClient {

    override fun register(
        activity: Activity,
        userId: String?,
        externalUserId: String?,
        rewardsConnectId: String,
        onPasskeyCreated: (PasskeyData) -> Unit,
        onSuccess: (message: String) -> Unit,
        onFailure: (PasskeyException) -> Unit,
    ) = run("Passkey registration", onFailure) {
        // The start answer carries the WebAuthn options, a session id that ties the finish call to
        // this start, and the Rewards Connect id to use.
        val start = credentialService.registrationStart(RegistrationStartRequest(userId, externalUserId, rewardsConnectId))
        // Thrown before any credential is created, and passed to onFailure unchanged because it is
        // already a PasskeyException.
        if (start.isAlreadyRegistered) throw PasskeyException("A passkey is already registered for this user")
        // Blocks this io thread until the user answers the device's credential prompt.
        val created = passkeys.createCredential(activity, start.options.publicKey.json)
        // Reported as soon as the passkey exists on the device, before the backend confirms it. If
        // the finish call then fails, onFailure follows this callback.
        onPasskeyCreated(PasskeyData(start.rewardsConnectId))
        val finish = credentialService.registrationFinish(
            RegistrationFinishRequest(start.rewardsConnectId, start.sessionId, RawJson(created), userId),
        )
        onSuccess(finish.message)
    }

    override fun login(
        activity: Activity,
        sdkHash: String?,
        userId: String?,
        advertiserUserId: String?,
        externalUserId: String?,
        onSuccess: (LoginFinish) -> Unit,
        onFailure: (PasskeyException) -> Unit,
    ) = run("Passkey login", onFailure) {
        // The SDK hash is sent as a header, and only when it is non-null.
        val start = credentialService.loginStart(sdkHash, LoginStartRequest(userId, advertiserUserId, externalUserId))
        val assertion = passkeys.getCredential(activity, start.options.publicKey.json)
        val finish = credentialService.loginFinish(
            sdkHash, LoginFinishRequest(start.sessionId, advertiserUserId, RawJson(assertion)),
        )
        // The Rewards Connect id comes from the finish answer.
        onSuccess(LoginFinish(finish.message, finish.rewardsConnectId))
    }

    /**
     * Returns at once; the block runs later on the io scope.
     */
    private fun run(what: String, onFailure: (PasskeyException) -> Unit, block: () -> Unit) {
        executorScope.io {
            try {
                block()
            } catch (e: Exception) {
                logger?.w("$what failed", e)
                // A PasskeyException is passed on as it is; any other exception is wrapped with
                // its message and kept as the cause.
                onFailure(e as? PasskeyException ?: PasskeyException(e.message, e))
            }
        }
    }
}
