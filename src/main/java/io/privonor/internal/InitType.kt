package io.privonor.internal

/**
 * How an SDK's initialization was asked for: EXPLICIT when the app called its initialize method.
 */
enum class InitType {
    EXPLICIT,
}
