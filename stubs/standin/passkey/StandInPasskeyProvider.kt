/*
 * Stand-in for the phone's passkey provider (its password manager), a sign-in service that these
 * runs don't have. androidx.credentials reaches it the way it reaches a provider library on a device
 * without the system credential service: the class named by the "androidx.credentials.CREDENTIAL_PROVIDER_KEY"
 * meta-data of a <service> in the manifest (PasskeyProviderMetadataHolder, never started).
 * It makes an EC P-256 key pair for each creation request and keeps it in memory like a device's
 * store; for a request it signs an assertion over that request's challenge with a passkey it holds
 * for the request's relying party, one of the request's allowCredentials when it lists any, or
 * answers NoCredentialException when it holds none of those.
 */
package standin.passkey

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import android.os.IBinder
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import org.json.JSONArray
import org.json.JSONObject
import java.nio.ByteBuffer
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class StandInPasskeyProvider(private val context: Context) : CredentialProvider {

    private class Passkey(val id: String, val rpId: String, val userHandle: String, val key: PrivateKey)

    companion object {
        private val passkeys = CopyOnWriteArrayList<Passkey>()

        /** Forgets every passkey, like a device that was reset. */
        fun forgetAll() = passkeys.clear()

        private fun b64(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

        private fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)
    }

    override fun isAvailableOnDevice(): Boolean = true

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        if (request !is CreatePublicKeyCredentialRequest) {
            executor.execute { callback.onError(CreateCredentialUnsupportedException("Only passkeys are kept here")) }
            return
        }
        val response = CreatePublicKeyCredentialResponse(create(JSONObject(request.requestJson)))
        executor.execute { callback.onResult(response) }
    }

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val option = request.credentialOptions.filterIsInstance<GetPublicKeyCredentialOption>().firstOrNull()
        val assertion = option?.let { sign(JSONObject(it.requestJson)) }
        executor.execute {
            if (assertion == null) {
                callback.onError(NoCredentialException("No passkey for this request"))
            } else {
                callback.onResult(GetCredentialResponse(PublicKeyCredential(assertion)))
            }
        }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        executor.execute { callback.onResult(null) }
    }

    private fun clientData(type: String, challenge: String): ByteArray =
        JSONObject()
            .put("type", type)
            .put("challenge", challenge)
            .put("origin", "android:apk-key-hash:" + b64(sha256(context.packageName.toByteArray())))
            .toString().toByteArray()

    private fun create(options: JSONObject): String {
        val keyPair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val id = b64(ByteArray(16).also { SecureRandom().nextBytes(it) })
        val userHandle = options.getJSONObject("user").getString("id")
        passkeys.add(Passkey(id, options.getJSONObject("rp").getString("id"), userHandle, keyPair.private))
        val response = JSONObject()
            .put("clientDataJSON", b64(clientData("webauthn.create", options.getString("challenge"))))
            .put("publicKey", b64(keyPair.public.encoded))
            .put("publicKeyAlgorithm", -7)
            .put("transports", JSONArray().put("internal"))
        return credentialJson(id, response)
    }

    /** The assertion for [options], or null when no passkey held here answers them. */
    private fun sign(options: JSONObject): String? {
        val rpId = options.getString("rpId")
        val allowed = options.optJSONArray("allowCredentials")
            ?.let { list -> (0 until list.length()).map { list.getJSONObject(it).getString("id") } }
            .orEmpty()
        val passkey = passkeys.lastOrNull { it.rpId == rpId && (allowed.isEmpty() || it.id in allowed) } ?: return null
        val clientData = clientData("webauthn.get", options.getString("challenge"))
        // rpIdHash, flags (user present and verified), sign count 0
        val authenticatorData = ByteBuffer.allocate(37).put(sha256(rpId.toByteArray())).put(0x05).putInt(0).array()
        val signature = Signature.getInstance("SHA256withECDSA").run {
            initSign(passkey.key)
            update(authenticatorData)
            update(sha256(clientData))
            sign()
        }
        val response = JSONObject()
            .put("clientDataJSON", b64(clientData))
            .put("authenticatorData", b64(authenticatorData))
            .put("signature", b64(signature))
            .put("userHandle", passkey.userHandle)
        return credentialJson(passkey.id, response)
    }

    private fun credentialJson(id: String, response: JSONObject): String =
        JSONObject()
            .put("id", id)
            .put("rawId", id)
            .put("type", "public-key")
            .put("authenticatorAttachment", "platform")
            .put("response", response)
            .put("clientExtensionResults", JSONObject())
            .toString()
}

/** The manifest <service> whose meta-data names [StandInPasskeyProvider]; it is never started. */
class PasskeyProviderMetadataHolder : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
