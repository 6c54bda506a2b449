/*
 * Drives SentryReporter into a backend that records requests, with JoHttp retries turned off so
 * each report makes at most one request. sentEvent waits for the backend's SENTRY requests,
 * requires exactly one and parses its body as JSON. One test checks an ordinary report, the other
 * checks the ANR path: a trace with no frames sends nothing, and a trace with frames becomes one
 * fatal event.
 */
package io.privonor.sentry

import android.content.Context
import backend.BackendStandIn
import com.squareup.moshi.Moshi
import io.privonor.executor.JoExecutorScope
import io.privonor.johttp.JoHttp
import io.privonor.johttp.RetryPolicy
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SentryReporterTest {

    private class Provider(context: Context) : BaseSentryDataProvider(context) {
        override val logger: String? = null
        override val serverName: String? = "test-server"
        override val release: String? = "1.28.0"
        override val environment: String? = "test"
        override val userId: String? = "user-1"
        override val appBuild: String? = "446"
        override val buildType: String? = "release"
        override val sdkName: String? = "connect"
        override val proguardUUID: String? = "c0ffee"
        override val versionName: String? = "1.2.0"
    }

    /**
     * JUnit makes a new test instance per test, so each test starts its own backend, and tearDown
     * stops it.
     */
    private val backend = BackendStandIn()
    private val reporter = SentryReporter(
        Provider(RuntimeEnvironment.getApplication()), "android",
        JoHttp(backend.start(), Moshi.Builder().build(), JoExecutorScope(), retryPolicyFactory = { RetryPolicy.none() }),
    )

    @After
    fun tearDown() = backend.stop()

    /**
     * single() fails on zero or several requests, which is what proves that an ANR trace without
     * frames sent nothing.
     */
    private fun sentEvent(): JSONObject = JSONObject(backend.await(BackendStandIn.SENTRY).single().body)

    @Test
    fun reportSendsTheEvent() {
        // The first argument becomes the "tag" tag, the map's entries become tags of their own,
        // and "android" is written as the platform tag.
        reporter.report("checkout", "payment failed", IllegalStateException("boom"), LogLevel.WARN, mapOf("step" to "2"))

        val event = sentEvent()
        assertEquals("warn", event.getString("level"))
        assertEquals("payment failed", event.getJSONObject("message").getString("formatted"))
        val tags = event.getJSONObject("tags")
        assertEquals(listOf("checkout", "2", "android"), listOf(tags.getString("tag"), tags.getString("step"), tags.getString("platform")))
        val exception = event.getJSONObject("exception").getJSONArray("values").getJSONObject(0)
        assertEquals("boom", exception.getString("value"))
        assertEquals("user-1", event.getJSONObject("user").getString("id"))
    }

    @Test
    fun reportAnrSendsTheMainThreadAsFatalAndSkipsTracesWithoutFrames() {
        // Its only line under the header is a "- waiting" line, so it has no frames and no event
        // is sent.
        reporter.reportAnr("\"main\" prio=5 tid=1 Blocked\n  - waiting to lock <0x1>\n")
        reporter.reportAnr(
            """
            "main" prio=5 tid=1 Blocked
              at io.privonor.connect.Sync.await(Sync.kt:42)
              at android.os.Looper.loop(Looper.java:288)
            "Signal Catcher" daemon prio=10 tid=2 Runnable
              at java.lang.Object.wait(Native method)
            """.trimIndent(),
            mapOf("timestamp" to "1700000000123"),
        )

        val event = sentEvent()
        assertEquals("fatal", event.getString("level"))
        // The "1700000000123" millisecond timestamp becomes whole seconds: 1700000000123 / 1000 =
        // 1700000000, with the remainder dropped.
        assertEquals(1700000000L, event.getLong("timestamp"))
        // The logger is set even though Provider.logger is null.
        assertEquals("io.privonor.PlaytimeSDK", event.getString("logger"))
        // The fingerprint is "class.method|file" built from the top frame of the main thread.
        assertEquals("io.privonor.connect.Sync.await|Sync.kt", event.getJSONArray("fingerprint").getString(0))
        val value = event.getJSONObject("exception").getJSONArray("values").getJSONObject(0)
        assertEquals("ANR", value.getString("type"))
        val frames = value.getJSONObject("stacktrace").getJSONArray("frames")
        // Only the main thread's frames are sent, outermost first, so the other thread's wait
        // frame is not in the event.
        assertEquals(listOf("loop", "await"), (0 until frames.length()).map { frames.getJSONObject(it).getString("function") })
        assertEquals(RuntimeEnvironment.getApplication().packageName, event.getJSONObject("tags").getString("app.build_id"))
    }
}
