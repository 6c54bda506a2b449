package io.privonor.wave

/**
 * What a VAST player hands on while it plays: the tracking events it fires, a click on the
 * video with the ad's click-through URL, and the end of the video (completed, skipped or failed).
 */
interface SkipListener {
    fun onClickThrough(url: String?)

    fun onFinished()

    fun onTrackingEvent(event: CreativeEvent)
}
