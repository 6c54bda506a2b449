/*
 * The two severities at which ErrorTracker logs the SDK's failures.
 */
package io.privonor.wave

enum class LogLevel {
    WARNING,
    ERROR
}
