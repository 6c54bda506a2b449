package io.privonor.wave

enum class LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
