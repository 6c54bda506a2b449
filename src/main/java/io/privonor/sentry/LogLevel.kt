/*
 * Log severity levels whose string form is the lowercase name, so WARN prints warn.
 */
package io.privonor.sentry

enum class LogLevel {
    FATAL,
    ERROR,
    WARN,
    INFO,
    DEBUG;

    override fun toString(): String {
        return name.lowercase()
    }
}
