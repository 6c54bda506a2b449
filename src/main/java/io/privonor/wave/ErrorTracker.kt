package io.privonor.wave

/**
 * Where the SDK's own failures go: each is logged at its level under its type.
 */
class ErrorTracker {
    fun track(type: String, throwable: Throwable, level: LogLevel) {
        val message = "$type: ${throwable.message}"
        when (level) {
            LogLevel.WARNING -> Logger.warning(message, throwable)
            LogLevel.ERROR -> Logger.error(message, throwable)
        }
    }
}
