// Stand-in for the Rewards Connect and passkey parts of the Privonor backend (the maker's server,
// which cannot be had), served by BackendStandIn. Init answers with a new advertiser user and a
// session config from its settings; events and TOS consents are checked (BackendStandIn keeps every
// request); passkey registration and login each issue a fresh challenge and session, and a finish
// succeeds only for a WebAuthn answer that carries that session's challenge, and, for login, is
// signed by a passkey registered here (its public key verifies the assertion). A login start for a
// user who registered passkeys (by UserUUID or ExternalUserID) lists them in allowCredentials.
package backend

import backend.BackendStandIn.Answer
import backend.BackendStandIn.Received
import org.json.JSONArray
import org.json.JSONObject
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ConnectBackend(backend: BackendStandIn) {

    /** Settings: whether Rewards Connect is enabled for the app, the SDK hash it is known by, the relying party. */
    @Volatile var rewardsConnectEnabled = true
    @Volatile var sdkHash = "stand-in-sdk-hash"
    val rpId = "localhost"

    /** The passkeys registered. */
    private val passkeys = ConcurrentHashMap<String, Passkey>()

    private class Passkey(val rewardsConnectId: String, val publicKey: PublicKey, val users: Set<String>)
    private class Session(val challenge: String, val rewardsConnectId: String?, val users: Set<String> = emptySet())

    private val sessions = ConcurrentHashMap<String, Session>()

    init {
        backend.route(INIT, checked(::init))
        backend.route(EVENTS, checked { accept(it, "EventName", "EventAt", "Params") })
        backend.route(TOS, checked { accept(it, "Accepted") })
        backend.route(REGISTRATION_START, checked(::registrationStart))
        backend.route(REGISTRATION_FINISH, checked(::registrationFinish))
        backend.route(LOGIN_START, checked(::loginStart))
        backend.route(LOGIN_FINISH, checked(::loginFinish))
    }

    private class Refused(val code: Int, message: String) : Exception(message)

    /** Bad JSON or a missing key is a 400; a refusal answers its own code. */
    private fun checked(handler: (Received) -> Answer): (Received) -> Answer = { request ->
        try {
            handler(request)
        } catch (e: Refused) {
            Answer(e.code, JSONObject().put("error", e.message).toString())
        } catch (e: Exception) {
            Answer(400, JSONObject().put("error", e.toString()).toString())
        }
    }

    private fun appId(request: Received): String = request.header("Privonor-AppID") ?: throw Refused(400, "no app id")

    private fun init(request: Received): Answer {
        appId(request)
        val body = JSONObject(request.body)
        listOf("Referrers", "DeviceType", "ConnectionType").forEach { body.get(it) }
        return ok(
            JSONObject()
                .put("SDKHash", request.header("Privonor-SDKHash") ?: sdkHash)
                .put("AdvertiserUserUUID", UUID.randomUUID().toString())
                .put("UserUUID", UUID.randomUUID().toString())
                .put("IsRewardsConnect", false)
                .put("SDKConfig", JSONObject().put("EnableRewardsConnect", rewardsConnectEnabled))
                .put("TelemetryConfig", JSONObject())
                .put("Translations", JSONObject())
                .put("AndroidConfig", JSONObject()),
        )
    }

    private fun accept(request: Received, vararg required: String): Answer {
        appId(request)
        val body = JSONObject(request.body)
        required.forEach { body.get(it) }
        return ok(JSONObject())
    }

    /** A new session's id and challenge. */
    private fun newSession(rewardsConnectId: String?, users: Set<String> = emptySet()): Pair<String, String> {
        val challenge = b64(ByteArray(32).also { SecureRandom().nextBytes(it) })
        val id = UUID.randomUUID().toString()
        sessions[id] = Session(challenge, rewardsConnectId, users)
        return id to challenge
    }

    private fun registrationStart(request: Received): Answer {
        val body = JSONObject(request.body)
        val rewardsConnectId = text(body, "RewardsConnectUUID") ?: UUID.randomUUID().toString()
        val (sessionId, challenge) = newSession(rewardsConnectId, users(body))
        val publicKey = JSONObject()
            .put("challenge", challenge)
            .put("rp", JSONObject().put("id", rpId).put("name", "Rewards Connect"))
            .put("user", JSONObject()
                .put("id", b64(rewardsConnectId.toByteArray()))
                .put("name", rewardsConnectId)
                .put("displayName", text(body, "ExternalUserID") ?: rewardsConnectId))
            .put("pubKeyCredParams", JSONArray().put(JSONObject().put("type", "public-key").put("alg", -7)))
            .put("authenticatorSelection", JSONObject().put("residentKey", "required").put("userVerification", "required"))
        return ok(
            JSONObject()
                .put("IsAlreadyRegistered", passkeys.values.any { it.rewardsConnectId == rewardsConnectId })
                .put("Options", JSONObject().put("publicKey", publicKey))
                .put("RewardsConnectUUID", rewardsConnectId)
                .put("SdkAppName", appId(request))
                .put("SessionUUID", sessionId),
        )
    }

    /** The session named in [body], used up, once [credential]'s client data carries its challenge. */
    private fun session(body: JSONObject, credential: JSONObject, type: String): Session {
        val session = sessions.remove(body.getString("SessionUUID")) ?: throw Refused(401, "unknown session")
        val clientData = JSONObject(String(unb64(credential.getJSONObject("response").getString("clientDataJSON"))))
        if (clientData.getString("type") != type || clientData.getString("challenge") != session.challenge) {
            throw Refused(401, "the answer is not for this session's challenge")
        }
        return session
    }

    private fun registrationFinish(request: Received): Answer {
        val body = JSONObject(request.body)
        val credential = body.getJSONObject("WebauthnRequest")
        val session = session(body, credential, "webauthn.create")
        if (session.rewardsConnectId != body.getString("RewardsConnectUUID")) throw Refused(401, "another user's session")
        val spki = unb64(credential.getJSONObject("response").getString("publicKey"))
        passkeys[credential.getString("id")] =
            Passkey(session.rewardsConnectId, KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(spki)), session.users)
        return ok(JSONObject().put("message", "Passkey registered"))
    }

    private fun loginStart(request: Received): Answer {
        val users = users(JSONObject(request.body))
        val allowed = passkeys.filterValues { passkey -> passkey.users.any { it in users } }.keys
        val (sessionId, challenge) = newSession(null)
        val publicKey = JSONObject()
            .put("challenge", challenge)
            .put("rpId", rpId)
            .put("allowCredentials", JSONArray(allowed.map { JSONObject().put("type", "public-key").put("id", it) }))
            .put("userVerification", "required")
        return ok(JSONObject().put("Options", JSONObject().put("publicKey", publicKey)).put("SessionUUID", sessionId))
    }

    private fun loginFinish(request: Received): Answer {
        val body = JSONObject(request.body)
        val credential = body.getJSONObject("WebauthnRequest")
        session(body, credential, "webauthn.get")
        val passkey = passkeys[credential.getString("id")] ?: throw Refused(401, "unknown passkey")
        val response = credential.getJSONObject("response")
        val authenticatorData = unb64(response.getString("authenticatorData"))
        val signed = Signature.getInstance("SHA256withECDSA").run {
            initVerify(passkey.publicKey)
            update(authenticatorData)
            update(sha256(unb64(response.getString("clientDataJSON"))))
            verify(unb64(response.getString("signature")))
        }
        if (!signed || !authenticatorData.copyOf(32).contentEquals(sha256(rpId.toByteArray()))) {
            throw Refused(401, "the assertion does not verify")
        }
        return ok(JSONObject().put("message", "Logged in").put("RewardsConnectUUID", passkey.rewardsConnectId))
    }

    private fun text(body: JSONObject, key: String): String? = if (body.isNull(key)) null else body.getString(key)

    /** The user's identifiers that [body] names, each with its key. */
    private fun users(body: JSONObject): Set<String> =
        listOf("UserUUID", "ExternalUserID").mapNotNull { key -> text(body, key)?.let { "$key:$it" } }.toSet()

    private fun ok(body: JSONObject) = Answer(200, body.toString())

    private fun b64(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun unb64(text: String): ByteArray = Base64.getUrlDecoder().decode(text)

    private fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)

    companion object {
        const val INIT = "v1/rewards-connect/init"
        const val EVENTS = "v1/rewards-connect/events"
        const val TOS = "v1/rewards-connect/tos"
        const val REGISTRATION_START = "v1/passkey/registration/start"
        const val REGISTRATION_FINISH = "v1/passkey/registration/finish"
        const val LOGIN_START = "v1/passkey/login/start"
        const val LOGIN_FINISH = "v1/passkey/login/finish"
    }
}
