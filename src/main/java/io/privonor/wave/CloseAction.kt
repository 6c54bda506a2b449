package io.privonor.wave

/**
 * What a close request asks the ad screen to do.
 */
enum class CloseAction {
    CLOSE
}
