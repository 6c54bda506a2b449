package io.privonor.wave

import android.app.Application
import android.os.Looper
import io.privonor.wave.standin.WaveBackendStandIn
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the Wave screens' tests share: the SDK started against the backend's stand-in, and waiting for it. */
abstract class WaveScreenTest {
    protected val backend = WaveBackendStandIn()
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        System.setProperty(AppContainer.BASE_URL, backend.start())
        // Android makes the manifest's providers as the app starts; Robolectric when one is first asked for.
        app.contentResolver.acquireContentProviderClient("gg.valrerel.dog.escape.puzzle.privonor-wave-init")!!.close()
    }

    @After
    fun stopBackend() {
        backend.close()
        System.clearProperty(AppContainer.BASE_URL)
    }

    protected fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
