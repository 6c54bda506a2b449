/*
 * Wraps android.util.Log so every SDK message carries one tag.
 */
package io.privonor.wave

import android.util.Log

/**
 * The Wave SDK's log, under one tag.
 */
object Logger {
    private const val TAG = "PrivonorWave"

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun warning(message: String, throwable: Throwable? = null) {
        Log.w(TAG, message, throwable)
    }

    fun error(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)
    }

    /**
     * Logs the throwable's message, or its toString when the message is null.
     */
    fun exception(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.toString(), throwable)
    }
}
