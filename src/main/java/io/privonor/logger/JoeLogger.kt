package io.privonor.logger

import android.util.Log

/**
 * The SDKs' logger: writes to logcat under [tag].
 */
class JoeLogger(private val tag: String) {

    fun d(message: String) {
        Log.d(tag, message)
    }

    fun w(message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }

    fun e(message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
