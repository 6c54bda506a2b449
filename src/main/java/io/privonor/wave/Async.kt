package io.privonor.wave

import android.os.Handler
import android.os.Looper
import io.privonor.wave.domain.PrivonorResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs [block]; a failure is logged and tracked as a warning, and goes no further.
 */
inline fun tryOptional(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        Logger.warning("tryOptional WARNING", e)
        // Errors can only be tracked after AppContainer is initialized; otherwise they are only logged.
        if (AppContainer.isInitialized()) {
            AppContainer.errorTracker().track("TRY_OPTIONAL", e, LogLevel.WARNING)
        } else {
            Logger.error("Please make sure you call PrivonorWave.initialize(applicationContext);")
        }
    }
}

/**
 * Runs [task] in this scope, off the UI thread, and hands its outcome to [callback] on the UI thread.
 */
fun CoroutineScope.runAsync(task: () -> String, callback: (PrivonorResults<String>) -> Unit) {
    launch {
        val result = try {
            PrivonorResults.Success(task())
        } catch (e: Exception) {
            PrivonorResults.Fail("", e)
        }
        Handler(Looper.getMainLooper()).post { callback(result) }
    }
}
