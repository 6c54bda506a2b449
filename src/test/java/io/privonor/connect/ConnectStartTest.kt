/*
 * Checks under Robolectric that ConnectHost.start alone is enough to build
 * ConnectContext.instance, holding the same Application object and a JoHttp whose base URL is the
 * one the backend started on.
 */
package io.privonor.connect

import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start command (README): the application from the manifest, its providers started, the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConnectStartTest {

    private val application = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn

    /**
     * backend is assigned only inside the test, so stop depends on the test having reached
     * ConnectHost.start.
     */
    @After
    fun stop() = backend.stop()

    @Test
    fun theProviderBuildsTheGraphForTheApplication() {
        backend = ConnectHost.start(application)

        val context = ConnectContext.instance
        assertSame(application, context.application)
        assertEquals(backend.baseUrl, context.joHttp.baseUrl.toString())
    }
}
