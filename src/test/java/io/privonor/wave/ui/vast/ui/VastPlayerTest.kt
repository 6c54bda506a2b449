/*
 * Drives a VastPlayer directly, with no activity. It records each tracking event as its name
 * followed by its URL list, records each click-through as "open" and its URL, and counts the
 * onFinished calls. Playback time is the main looper's clock against a four-second media file, so
 * the quartiles fall at 1, 2 and 3 s. The test checks which events a second play() sends again and
 * which user actions are reported.
 */
package io.privonor.wave.ui.vast.ui

import android.os.Looper
import io.privonor.wave.CreativeEvent
import io.privonor.wave.SkipListener
import io.privonor.wave.VastModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class VastPlayerTest {
    @Test
    fun firesEachProgressEventOnceAndTheUsersEveryTime() {
        // A duration of 4,000 ms puts the quartiles at 1,000, 2,000 and 3,000 ms.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4_000, 0) }
        val events = mutableListOf<String>()
        var finished = 0
        val player = VastPlayer(RuntimeEnvironment.getApplication())
        player.setEventListener(object : SkipListener {
            override fun onClickThrough(url: String?) { events += "open $url" }
            override fun onFinished() { finished++ }
            override fun onTrackingEvent(event: CreativeEvent) { events += event.name + event.urls }
        })
        // Only START has tracking URLs, so every other event prints an empty list; the
        // click-through has its own tracking URL.
        val model = VastModel(
            VastModel.MediaFile("https://m/ad.mp4", "video/mp4", preferredUrl = "/cache/ad.mp4"),
            VastModel.ClickThrough("https://go", listOf("https://t/click")),
            mapOf("START" to listOf("https://t/start")),
            null
        )
        val looper = shadowOf(Looper.getMainLooper())

        player.play(model, 0)
        // Idling 2.1 s from the start crosses the first quartile and the midpoint.
        looper.idleFor(Duration.ofMillis(2_100))
        player.pause()
        player.resume(model)
        player.onMuteClick()
        player.onMuteClick()
        player.surfaceView.performClick()
        // Playing again from 2,900 ms and idling 500 ms reaches 3,400 ms. THIRDQUARTILE is added,
        // while START and the earlier quartiles are not sent again.
        player.play(model, 2_900)
        looper.idleFor(Duration.ofMillis(500))
        assertEquals(
            listOf(
                "START[https://t/start]", "FIRSTQUARTILE[]", "MIDPOINT[]", "PAUSE[]", "RESUME[]", "MUTE[]", "UNMUTE[]",
                "CLICKTRACKING[https://t/click]", "open https://go", "THIRDQUARTILE[]"
            ),
            events
        )

        // Two skips add only one SKIP after the first ten events, but they give two onFinished
        // calls.
        player.onSkipClick()
        player.onSkipClick()
        assertEquals(listOf("SKIP[]"), events.drop(10))
        assertEquals(2, finished)
    }
}
