package io.privonor.foundation

import android.content.Context
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import io.privonor.passkey.PasskeyException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException

/**
 * The device's passkeys, through [CredentialManager]: creates one from WebAuthn creation options and
 * gives an assertion for WebAuthn request options. Both block the calling (background) thread until
 * the credential provider answers, and turn its refusal into [PasskeyException].
 */
internal class PasskeyCredentialManager(private val credentialManager: CredentialManager) {

    /** Returns the registration response JSON of the passkey created for [requestJson]. */
    fun createCredential(context: Context, requestJson: String): String {
        val response = await<CreateCredentialResponse, CreateCredentialException> { callback ->
            credentialManager.createCredentialAsync(
                context, CreatePublicKeyCredentialRequest(requestJson), null, Runnable::run, callback,
            )
        }
        return (response as? CreatePublicKeyCredentialResponse)?.registrationResponseJson
            ?: throw PasskeyException("Unexpected credential response: ${response.type}")
    }

    /** Returns the authentication response JSON of a passkey that answers [requestJson]. */
    fun getCredential(context: Context, requestJson: String): String {
        val request = GetCredentialRequest(listOf(GetPublicKeyCredentialOption(requestJson)))
        val response = await<GetCredentialResponse, GetCredentialException> { callback ->
            credentialManager.getCredentialAsync(context, request, null, Runnable::run, callback)
        }
        return (response.credential as? PublicKeyCredential)?.authenticationResponseJson
            ?: throw PasskeyException("Unexpected credential: ${response.credential.type}")
    }

    private fun <R, E : Exception> await(start: (CredentialManagerCallback<R, E>) -> Unit): R {
        val answer = CompletableFuture<R>()
        start(object : CredentialManagerCallback<R, E> {
            override fun onResult(result: R) {
                answer.complete(result)
            }

            override fun onError(e: E) {
                answer.completeExceptionally(e)
            }
        })
        try {
            return answer.get()
        } catch (e: ExecutionException) {
            throw PasskeyException(e.cause?.message, e.cause)
        }
    }
}
