/*
 * Each public call sends its request object as a JSON POST to a fixed passkey path and decodes the
 * answer into its response class. Only the login calls pass an SDK hash. Each call is made once,
 * with Call's default policy of no retry. A non-2xx status throws HttpException, and an I/O error
 * throws as it is.
 */
package io.privonor.foundation

import io.privonor.HostProvider
import io.privonor.johttp.Call
import io.privonor.johttp.JoHttp
import io.privonor.johttp.Request
import io.privonor.johttp.withHeader
import io.privonor.logger.JoeLogger
import io.privonor.passkey.api.LoginFinishRequest
import io.privonor.passkey.api.LoginFinishResponse
import io.privonor.passkey.api.LoginStartRequest
import io.privonor.passkey.api.LoginStartResponse
import io.privonor.passkey.api.RegisterFinishResponse
import io.privonor.passkey.api.RegistrationFinishRequest
import io.privonor.passkey.api.RegistrationStartRequest
import io.privonor.passkey.api.RegistrationStartResponse

/**
 * The backend's passkey calls: registration and login, each a start (the WebAuthn options and a
 * session) and a finish (the device's answer). Each blocks the calling (background) thread and
 * throws the call's failure.
 */
internal class PasskeyCredentialService(
    private val joHttp: JoHttp,
    private val logger: JoeLogger?,
    private val hostProvider: HostProvider,
) {

    fun registrationStart(body: RegistrationStartRequest): RegistrationStartResponse =
        post(REGISTRATION_START, body, RegistrationStartRequest::class.java, RegistrationStartResponse::class.java, null)

    fun registrationFinish(body: RegistrationFinishRequest): RegisterFinishResponse =
        post(REGISTRATION_FINISH, body, RegistrationFinishRequest::class.java, RegisterFinishResponse::class.java, null)

    fun loginStart(sdkHash: String?, body: LoginStartRequest): LoginStartResponse =
        post(LOGIN_START, body, LoginStartRequest::class.java, LoginStartResponse::class.java, sdkHash)

    fun loginFinish(sdkHash: String?, body: LoginFinishRequest): LoginFinishResponse =
        post(LOGIN_FINISH, body, LoginFinishRequest::class.java, LoginFinishResponse::class.java, sdkHash)

    private fun <B, R> post(path: String, body: B, bodyType: Class<B>, responseType: Class<R>, sdkHash: String?): R {
        // The host string is joined to the path with no separator, so it has to end with "/"; a
        // host of "x" would give "xv1/passkey/...". If the result is an absolute URI, resolving it
        // against the base URL when the request is sent returns it unchanged.
        val url = Request.stringToUrl(hostProvider.host(joHttp.baseUrl.toString()) + path)
        val request = Request.post(url) { body { json(body, bodyType) } }
            .let { if (sdkHash != null) it.withHeader(SDK_HASH_HEADER, sdkHash) else it }
        // Logs only the method and URL, not the headers or the body.
        logger?.d("Passkey $request")
        // Blocks the calling thread until the answer is decoded with the client's Moshi.
        return Call(joHttp, request, responseType).execute()
    }

    companion object {
        const val REGISTRATION_START = "v1/passkey/registration/start"
        const val REGISTRATION_FINISH = "v1/passkey/registration/finish"
        const val LOGIN_START = "v1/passkey/login/start"
        const val LOGIN_FINISH = "v1/passkey/login/finish"
        private const val SDK_HASH_HEADER = "Privonor-SDKHash"
    }
}
