/*
 * Exercises the public RewardsConnect calls against a backend started through ConnectHost before
 * each test and stopped after it. The helpers initialize, canUse and tos complete a
 * CompletableFuture from the listener callbacks and wait on it, so each test reads its results in
 * plain order. The tests then check what the backend received, or how routed answers with chosen
 * codes change the outcome. initialize goes either through RewardsConnect.initialize or straight
 * to ConnectInitializer with the last argument true, which the canUse test needs to load a changed
 * backend setting.
 */
package io.privonor.connect

import android.app.Activity
import backend.BackendStandIn
import backend.BackendStandIn.Answer
import backend.ConnectBackend
import com.squareup.moshi.JsonDataException
import io.privonor.internal.InitType
import io.privonor.johttp.HttpException
import io.privonor.utils.TaskState
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RewardsConnectTest {

    private val application = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = ConnectHost.start(application)
    }

    @After
    fun stop() = backend.stop()

    /**
     * Bounded wait: a callback that never fires ends the test with a TimeoutException after 10
     * seconds instead of hanging it.
     */
    private fun <T> CompletableFuture<T>.await(): T = get(10, TimeUnit.SECONDS)

    private fun initialize(sdkHash: String? = null, reinitialize: Boolean = false): RewardsConnectInitializationStatus {
        val answer = CompletableFuture<RewardsConnectInitializationStatus>()
        val listener = object : RewardsConnectInitializationListener {
            override fun onInitializationCompleted(status: RewardsConnectInitializationStatus) { answer.complete(status) }
        }
        // This path calls ConnectInitializer with InitType.EXPLICIT and true, so a second
        // initialize in the same test loads the session config again.
        if (reinitialize) {
            ConnectInitializer.initialize(application, InitType.EXPLICIT, sdkHash, listener, true)
        } else {
            RewardsConnect.initialize(application, sdkHash, listener)
        }
        return answer.await()
    }

    /** The answer of canUseRewardsConnect: its result, or its error. */
    private fun canUse(): Any {
        // The future is typed Any because it completes with either a Boolean or the
        // RewardsConnectException, so tests compare by value or by type.
        val answer = CompletableFuture<Any>()
        RewardsConnect.canUseRewardsConnect(object : RewardsConnectListener<Boolean> {
            override fun onResult(result: Boolean) { answer.complete(result) }
            override fun onError(error: RewardsConnectException) { answer.complete(error) }
        })
        return answer.await()
    }

    /** Null when the consent was updated, else the error. */
    private fun tos(action: TosConsentAction): RewardsConnectException? {
        val answer = CompletableFuture<RewardsConnectException?>()
        RewardsConnect.updateTosConsent(action, object : RewardsConnectTosListener {
            override fun onUpdated() { answer.complete(null) }
            override fun onError(error: RewardsConnectException) { answer.complete(error) }
        })
        return answer.await()
    }

    @Test
    fun initializeKeepsTheSessionTheBackendAnswers() {
        val status = initialize("hash-1")

        assertTrue(status.isSuccess)
        assertSame(TaskState.Completed.Success, ConnectInitializer.state.get())
        // single() also asserts that exactly one init request was sent.
        val sent = backend.received(ConnectBackend.INIT).single()
        assertEquals("RewardsConnect", sent.header("Privonor-SDK"))
        assertEquals(application.packageName, sent.header("Privonor-AppID"))
        assertEquals("hash-1", sent.header("Privonor-SDKHash"))
        assertEquals("phone", JSONObject(sent.body).getString("DeviceType"))
        // The session config is kept from the backend's answer, and it holds the same hash that
        // was sent.
        val config = ConnectContext.instance.sessionConfig!!
        assertEquals("hash-1", config.sdkHash)
        assertTrue(config.advertiserUserId.isNotEmpty())
    }

    @Test
    fun initializeFailsOnABadAnswerOrARefusalAndCanBeRetried() {
        // A 200 whose body lacks what the parser needs still fails, with the JsonDataException
        // found at status.cause.cause.
        backend.route(ConnectBackend.INIT) { Answer(200, """{"SDKHash":"h"}""") }
        val bad = initialize()
        assertTrue(bad.isFailure)
        assertTrue(bad.cause!!.cause is JsonDataException)
        assertTrue(ConnectInitializer.state.get() is TaskState.Completed.Failed)
        // After a failed init, canUse reports an error rather than a result.
        assertTrue(canUse() is RewardsConnectException)

        // Initialize may be tried again after a failure; the 403 arrives as an HttpException with
        // its code, and the backend has seen two init requests in all.
        backend.route(ConnectBackend.INIT) { Answer(403, """{"error":"unknown app"}""") }
        val refused = initialize()
        assertEquals(403, (refused.cause!!.cause as HttpException).code)
        assertEquals(2, backend.received(ConnectBackend.INIT).size)
    }

    @Test
    fun sendEventPostsTheEvent() {
        initialize()
        // sendEvent takes no listener, so the test waits on backend.await for the posted body
        // instead of reading received.
        RewardsConnect.sendEvent("level_up", "progress", mapOf("level" to "3"))

        val event = JSONObject(backend.await(ConnectBackend.EVENTS).single().body)
        assertEquals("level_up", event.getString("EventName"))
        assertEquals("progress", event.getString("EventType"))
        assertEquals("3", event.getJSONObject("Params").getString("level"))
        // EventAt must be UTC with exactly three fraction digits and a trailing Z.
        assertTrue(event.getString("EventAt").matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d\.\d{3}Z""")))
    }

    @Test
    fun updateTosConsentPostsTheConsentOrReportsTheRefusal() {
        initialize()
        // ACCEPT posts Accepted true; after the route is switched to 500, WITHDRAW comes back as
        // an error whose cause is an HttpException.
        assertEquals(null, tos(TosConsentAction.ACCEPT))
        assertTrue(JSONObject(backend.received(ConnectBackend.TOS).single().body).getBoolean("Accepted"))

        backend.route(ConnectBackend.TOS) { Answer(500) }
        assertTrue(tos(TosConsentAction.WITHDRAW)!!.cause is HttpException)
    }

    @Test
    fun canUseAnswersFromTheSessionConfig() {
        initialize()
        assertEquals(true, canUse())

        // canUse answers from the session config, so the changed flag is picked up by
        // reinitializing before asking again.
        backend.connect.rewardsConnectEnabled = false
        assertTrue(initialize(reinitialize = true).isSuccess)
        assertEquals(false, canUse())
    }

    @Test
    fun callsBeforeInitializationAreRefusedOnTheCallersThread() {
        // This test never calls initialize; each call that has a listener records the thread its
        // failure callback runs on.
        val caller = Thread.currentThread()
        val threads = mutableListOf<Thread>()
        // sendEvent has no listener, so it is only checked not to throw.
        RewardsConnect.sendEvent("dropped")
        @Suppress("DEPRECATION")
        RewardsConnect.loginWithRewardsConnect(
            Robolectric.buildActivity(Activity::class.java).setup().get(),
            object : RewardsConnectLoginListener {
                override fun onSuccess() {}
                override fun onFailure(exception: RewardsConnectLoginFailureException) { threads += Thread.currentThread() }
            },
        )
        RewardsConnect.updateTosConsent(TosConsentAction.ACCEPT, object : RewardsConnectTosListener {
            override fun onUpdated() {}
            override fun onError(error: RewardsConnectException) { threads += Thread.currentThread() }
        })
        @Suppress("DEPRECATION")
        RewardsConnect.canUseRewardsConnect(object : RewardsConnectListener<Boolean> {
            override fun onResult(result: Boolean) {}
            override fun onError(error: RewardsConnectException) { threads += Thread.currentThread() }
        })
        // Three entries, each the caller, mean every failure callback ran on the calling thread
        // during its own call.
        assertEquals(listOf(caller, caller, caller), threads)
    }
}
