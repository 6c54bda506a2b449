package io.privonor.wave

/**
 * The video player's playback callback; the player keeps a slot for one and calls nothing on it.
 */
interface PlaybackEventCallback
