/*
 * Runs passkey registration and login end to end under Robolectric against a backend that records
 * the requests it receives. Setup turns off the system credential service, clears
 * StandInPasskeyProvider, starts the backend, builds an Activity and waits for RewardsConnect to
 * initialize, all before any test runs. The register and login helpers turn the callback APIs into
 * blocking calls: each completes a CompletableFuture from whichever callback fires and waits up to
 * ten seconds. Tests then check the returned value or failure, and how many
 * "v1/passkey/login/finish" requests the backend saw.
 */
package io.privonor.passkey

import android.app.Activity
import android.content.Context
import androidx.credentials.exceptions.NoCredentialException
import backend.BackendStandIn
import io.privonor.connect.ConnectContext
import io.privonor.connect.ConnectHost
import io.privonor.connect.RewardsConnect
import io.privonor.connect.RewardsConnectInitializationListener
import io.privonor.connect.RewardsConnectInitializationStatus
import io.privonor.connect.RewardsConnectLoginFailureException
import io.privonor.connect.RewardsConnectLoginListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowServiceManager
import standin.passkey.StandInPasskeyProvider
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PasskeyLoginTest {

    private val application = RuntimeEnvironment.getApplication()
    /**
     * Set in start before every test, so a test never reads these before they exist.
     */
    private lateinit var backend: BackendStandIn
    private lateinit var activity: Activity

    @Before
    fun start() {
        // A device without the system credential service: androidx.credentials reaches the
        // provider that the manifest names (the stand-in).
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        StandInPasskeyProvider.forgetAll()
        backend = ConnectHost.start(application)
        // setup() takes the Activity through create, start and resume, so it can serve as the host
        // for the credential calls.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val initialized = CompletableFuture<RewardsConnectInitializationStatus>()
        RewardsConnect.initialize(application, null, object : RewardsConnectInitializationListener {
            override fun onInitializationCompleted(status: RewardsConnectInitializationStatus) { initialized.complete(status) }
        })
        // A failed or slow initialization fails in setup, so no test runs against an SDK that did
        // not initialize; get throws TimeoutException after ten seconds.
        assertTrue(initialized.get(10, TimeUnit.SECONDS).isSuccess)
    }

    @After
    fun stop() = backend.stop()

    /**
     * Builds a new client on each call from the fields that ConnectContext.instance holds after
     * setup.
     */
    private fun client(): PasskeyClient = with(ConnectContext.instance) {
        PasskeyClient.create(application, connectScope, joHttp, logger, hostProvider)
    }

    /** The message of a registration for [rewardsConnectId], or its failure; [created] gets the passkey's data. */
    private fun register(rewardsConnectId: String, created: MutableList<PasskeyData> = mutableListOf(), externalUserId: String? = null): Any {
        // Typed Any because the success value is a message string and the failure is an exception
        // object; both complete the same future, and any later complete call is ignored.
        val answer = CompletableFuture<Any>()
        client().register(
            activity, externalUserId = externalUserId, rewardsConnectId = rewardsConnectId,
            onPasskeyCreated = { created += it }, onSuccess = { answer.complete(it) }, onFailure = { answer.complete(it) },
        )
        // Blocks the test thread, so the callbacks must fire on another thread or the call times
        // out.
        return answer.get(10, TimeUnit.SECONDS)
    }

    /** Null when the login succeeded, else its failure. */
    private fun login(): RewardsConnectLoginFailureException? {
        // A null result means success, which lets login() return the failure directly or null.
        val answer = CompletableFuture<RewardsConnectLoginFailureException?>()
        @Suppress("DEPRECATION")
        RewardsConnect.loginWithRewardsConnect(activity, object : RewardsConnectLoginListener {
            override fun onSuccess() { answer.complete(null) }
            override fun onFailure(exception: RewardsConnectLoginFailureException) { answer.complete(exception) }
        })
        return answer.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun loginWithARegisteredPasskeySucceeds() {
        val rewardsConnectId = UUID.randomUUID().toString()
        val created = mutableListOf<PasskeyData>()

        // The first registration gives the message and hands onPasskeyCreated exactly one
        // PasskeyData carrying the same id; registering that id again fails with PasskeyException.
        assertEquals("Passkey registered", register(rewardsConnectId, created))
        assertEquals(listOf(PasskeyData(rewardsConnectId)), created)
        assertTrue(register(rewardsConnectId) is PasskeyException)

        assertNull(login())
        // Exactly one finish request shows the login completed on the server side.
        assertEquals(1, backend.received("v1/passkey/login/finish").size)
    }

    @Test
    fun loginAsTheFirstOfTwoUsersOnTheDeviceGetsTheirOwnPasskey() {
        // Two passkeys are registered on one device under different external user ids.
        val ana = UUID.randomUUID().toString()
        assertEquals("Passkey registered", register(ana, externalUserId = "ana"))
        assertEquals("Passkey registered", register(UUID.randomUUID().toString(), externalUserId = "bob"))

        val answer = CompletableFuture<Any>()
        // Passing an externalUserId must pick that user's passkey; the cast fails the test if
        // onFailure ran instead.
        client().login(activity, externalUserId = "ana", onSuccess = { answer.complete(it) }, onFailure = { answer.complete(it) })
        assertEquals(ana, (answer.get(10, TimeUnit.SECONDS) as LoginFinish).rewardsConnectId)
    }

    @Test
    fun loginFailsWithoutAPasskey() {
        val none = login()!!
        // The credential layer's NoCredentialException sits two causes deep in the login failure.
        assertTrue(none.cause!!.cause is NoCredentialException)
        // No finish request means the login stopped before contacting the backend's finish step.
        assertTrue(backend.received("v1/passkey/login/finish").isEmpty())
    }
}
