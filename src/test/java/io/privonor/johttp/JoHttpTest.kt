/*
 * Tests JoHttp calls against a backend whose routes answer with chosen status codes: retries under
 * an exponential policy, no retry on a 4xx, and request and response interceptors. A fresh backend
 * starts when each test instance is built and is stopped after its test. Each test makes its own
 * JoHttp over the base URL with a plain Moshi and a JoExecutorScope, and post builds a request
 * whose JSON body is the string ping, recorded by the backend as the quoted text "ping".
 */
package io.privonor.johttp

import android.os.Build
import backend.BackendStandIn
import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.InterceptorObserver
import io.privonor.internal.SDKInfoProvider
import com.squareup.moshi.Moshi
import io.privonor.network.DefaultNetworkResponseInterceptor
import io.privonor.network.DefaultPrivonorHeadersInterceptor
import io.privonor.utils.ApplicationInfoProvider
import io.privonor.utils.DeviceInfoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class JoHttpTest {

    private val backend = BackendStandIn()
    private val baseUrl = backend.start()

    @After
    fun tearDown() = backend.stop()

    private fun post(path: String) = Request.post(Request.stringToUrl(path)) { body { json("ping", String::class.java) } }

    @Test
    fun failedCallIsRetriedAndItsDecodedAnswerReachesTheCallback() {
        var calls = 0
        // The first answer is 503 and every later one is 200, counted through calls.
        backend.route("v1/echo") { if (++calls == 1) BackendStandIn.Answer(503) else BackendStandIn.Answer(200, "{\"ok\":true}") }
        val joHttp = JoHttp(baseUrl, Moshi.Builder().build(), JoExecutorScope())
        val results = LinkedBlockingQueue<Result<Map<*, *>>>()

        // Three attempts with a 10 ms first delay: the 503 is retried once, and the second answer
        // is decoded into a Map and handed to the enqueue callback.
        Call(joHttp, post("v1/echo"), Map::class.java, RetryPolicy.exponential(3, initialDelayMillis = 10)).enqueue { results.put(it) }

        assertEquals(true, results.poll(10, TimeUnit.SECONDS)!!.getOrThrow()["ok"])
        // Two identical bodies show that the retry resends the same request.
        assertEquals(listOf("\"ping\"", "\"ping\""), backend.received("v1/echo").map { it.body })
    }

    @Test
    fun clientErrorsAndExhaustedRetriesFailTheCall() {
        backend.route("v1/bad") { BackendStandIn.Answer(400, "{}") }
        backend.route("v1/down") { BackendStandIn.Answer(500) }
        val joHttp = JoHttp(baseUrl, Moshi.Builder().build(), JoExecutorScope())

        // A 4xx is not retried; a 5xx is tried once and retried twice.
        for ((path, code, tries) in listOf(Triple("v1/bad", 400, 1), Triple("v1/down", 500, 3))) {
            try {
                // execute throws the HttpException of the last answer instead of returning, so
                // reaching fail means the call wrongly succeeded.
                Call(joHttp, post(path), EmptyResponse::class.java, RetryPolicy.exponential(2, initialDelayMillis = 1)).execute()
                fail("$path succeeded")
            } catch (e: HttpException) {
                assertEquals(code, e.code)
            }
            // The path is the assertion message, naming which case failed.
            assertEquals(path, tries, backend.received(path).size)
        }
    }

    @Test
    fun headersInterceptorHeadersArriveAndObserverSeesTheAnswer() {
        val context = RuntimeEnvironment.getApplication()
        val seen = mutableListOf<Int>()
        // The response interceptor reports each answer's code to the observer.
        val responses = DefaultNetworkResponseInterceptor().apply {
            setInterceptorObserver(object : InterceptorObserver {
                override fun onResponse(request: Request, response: RawResponse) {
                    seen += response.code
                }
            })
        }
        // The headers interceptor fills the Privonor headers from the application, SDK (version
        // 12, 1.2.0) and device providers.
        val headers = DefaultPrivonorHeadersInterceptor(
            ApplicationInfoProvider(context), SDKInfoProvider(12, "1.2.0"), DeviceInfoProvider(context),
            DefaultPrivonorHeadersInterceptor.SDK_IDENTIFIER_REWARDS_CONNECT,
        )
        val joHttp = JoHttp(baseUrl, Moshi.Builder().build(), JoExecutorScope(), listOf(headers), listOf(responses))

        Call(joHttp, post(BackendStandIn.SENTRY), EmptyResponse::class.java).execute()

        val received = backend.received(BackendStandIn.SENTRY).single()
        assertEquals("12", received.header("Privonor-SDKVersion"))
        assertEquals("1.2.0", received.header("Privonor-SDKSemVersion"))
        assertEquals(Build.VERSION.RELEASE, received.header("Privonor-OSVersion"))
        assertEquals("android", received.header("Privonor-OS"))
        assertEquals("1.28.0", received.header("Privonor-AppVersion"))
        assertTrue(received.header("Privonor-DeviceModel") != null)
        // Exactly one answer, a 200, reached the observer.
        assertEquals(listOf(200), seen)
    }
}
