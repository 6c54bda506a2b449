/*
 * Defines the passkey client, whose registration and login report results through callbacks rather
 * than return values, with failures arriving as PasskeyException. The companion factory assembles
 * a working client from an executor scope, an HTTP client, an optional logger and a host provider.
 * It pairs a network credential service with a wrapper around the platform CredentialManager built
 * from the given context.
 */
package io.privonor.passkey

import android.app.Activity
import android.content.Context
import androidx.credentials.CredentialManager
import io.privonor.HostProvider
import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.PasskeyClientImpl
import io.privonor.foundation.PasskeyCredentialManager
import io.privonor.foundation.PasskeyCredentialService
import io.privonor.johttp.JoHttp
import io.privonor.logger.JoeLogger

interface PasskeyClient {

    /**
     * On success passes a message and on failure [PasskeyException].
     */
    fun register(
        activity: Activity,
        userId: String? = null,
        externalUserId: String? = null,
        rewardsConnectId: String,
        onPasskeyCreated: (PasskeyData) -> Unit,
        onSuccess: (message: String) -> Unit,
        onFailure: (PasskeyException) -> Unit,
    )

    /**
     * On success returns [LoginFinish] and on failure [PasskeyException].
     */
    fun login(
        activity: Activity,
        sdkHash: String? = null,
        userId: String? = null,
        advertiserUserId: String? = null,
        externalUserId: String? = null,
        onSuccess: (LoginFinish) -> Unit,
        onFailure: (PasskeyException) -> Unit,
    )

    companion object {
        // Each call builds a new client and new collaborators, and nothing is cached between
        // calls.
        fun create(
            context: Context,
            executorScope: JoExecutorScope,
            joHttp: JoHttp,
            logger: JoeLogger?,
            hostProvider: HostProvider
        ): PasskeyClient {
            // The same logger, which may be null, is handed to both the client and the credential
            // service.
            return PasskeyClientImpl(
                executorScope = executorScope,
                credentialService = PasskeyCredentialService(
                    joHttp = joHttp,
                    logger = logger,
                    hostProvider = hostProvider
                    ),
                passkeys = PasskeyCredentialManager(CredentialManager.create(context = context)),
                logger = logger
            )
        }
    }
}
