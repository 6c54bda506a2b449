package io.privonor.logger

import android.util.Log

/**
 * The SDKs' logger: writes to logcat under [tag]; debug lines only when [debugEnabled].
 */
open class JoeLogger(
    private val tag: String,
    private val debugEnabled: Boolean = false,
) {

    open fun d(message: String) {
        if (debugEnabled) Log.d(tag, message)
    }

    open fun w(message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    open fun e(message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
