/*
 * Drives WaveAdViewActivity under Robolectric at SDK 35 against the backend that WaveScreenTest
 * starts. launch sets the placement and ad-type extras. The tests feed playback and page events by
 * hand through Robolectric shadows and the page's JavaScript interface, instead of relying on real
 * media or script. They then check view visibility, the session state, the "PrivonorWave" log
 * lines and the events the backend records. The MRAID WebView comes from the shared
 * AppContainer.mraidEngine, which is the same object the activity uses.
 */
package io.privonor.wave.ui.adview

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import io.privonor.wave.AppContainer
import io.privonor.wave.EndCardState
import io.privonor.wave.MraidEngine
import io.privonor.wave.PlaybackState
import io.privonor.wave.WaveScreenTest
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest.EventName
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.standin.WaveBackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WaveAdViewActivityTest : WaveScreenTest() {
    /**
     * A null adViewType leaves the extra out entirely, which is the case
     * aMissingAdViewTypeIsReportedAndTheScreenFinishes relies on.
     */
    private fun launch(adViewType: String?, placementId: String, type: PlacementType): ActivityController<WaveAdViewActivity> {
        val intent = Intent(app, WaveAdViewActivity::class.java)
            .putExtra("Privonor_Ad_Placement_Id", placementId)
            .putExtra("Privonor_Ad_Placement_Type", type.value)
        adViewType?.let { intent.putExtra("adViewType", it) }
        return Robolectric.buildActivity(WaveAdViewActivity::class.java, intent).setup()
    }

    /**
     * A set, so repeated events and their order do not matter to the containsAll checks.
     */
    private fun trackedNames() = backend.trackedEvents.map { it.event_name }.toSet()

    /** The events tracked with a URL that ends in [url]. */
    private fun tracked(url: String) = backend.trackedEvents.filter { event -> event.dsp_urls.any { it.endsWith(url) } }

    /**
     * Matches a substring of any message under the "PrivonorWave" tag, so it also sees lines
     * logged before the check.
     */
    private fun logged(text: String) = ShadowLog.getLogsForTag("PrivonorWave").any { text in it.msg }

    /** Shows an MRAID placement's page: it is loaded hidden, and shown once the page says it is ready. */
    private fun showMraid(placementId: String, type: PlacementType): WaveAdViewActivity {
        val activity = launch("MRAID", placementId, type).get()
        val webView = AppContainer.mraidEngine.webView!!
        // The engine's WebView must be attached to this activity's root.
        assertEquals(activity.binding.root, webView.parent)
        waitFor { shadowOf(webView).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("<title>Wave MRAID ad</title>"))
        // The page is loaded but stays invisible until it reports ready.
        assertEquals(View.INVISIBLE, webView.visibility)

        (shadowOf(webView).getJavascriptInterface(MraidEngine.JS_INTERFACE) as MraidEngine.JsInterface).ready()
        // ready() from the page makes the engine show the ad, which makes the view visible and
        // runs mraid._show().
        waitFor { AppContainer.mraidEngine.adShown().get() }
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals("window.mraid&&mraid._show()", shadowOf(webView).lastEvaluatedJavascript)
        return activity
    }

    @Test
    fun playsAVastVideoAndTracksItsQuartilesThenShowsTheEndCard() {
        val screen = launch("VAST", WaveBackendStandIn.VAST_INTERSTITIAL, PlacementType.VIDEO_INTERSTITIAL)
        val activity = screen.get()
        // The ad screen has no action bar.
        assertNull("no title bar over the ad", activity.actionBar)
        val video = activity.binding.videoPlayer2.videoView
        val shadowVideo = shadowOf(video)
        // Waits until the screen has handed the parsed media URL to the VideoView.
        waitFor { shadowVideo.videoURIString != null }
        val media = activity.viewModel.loadedAd()!!.vast!!.mediaFile!!.url
        assertTrue(media.endsWith("/media/vast_ad.mp4"))
        assertEquals(media, shadowVideo.videoURIString)

        // The platform's player has got the video ready; it plays to past three quarters.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), ShadowMediaPlayer.MediaInfo(2_000, 0))
        // The 2,000 ms media info registered just before lets this player prepare for the same
        // source.
        val player = MediaPlayer().apply {
            setDataSource(media)
            prepare()
        }
        // With a 2,000 ms duration, seeking to 1,600 is 80%, past three quarters, so the
        // first-quartile, midpoint and third-quartile events fire but completion does not.
        shadowVideo.setDuration(2_000)
        shadowVideo.onPreparedListener.onPrepared(player)
        assertTrue(video.isPlaying)
        video.seekTo(1_600)
        waitFor { trackedNames().containsAll(setOf(EventName.SHOW, EventName.START, EventName.FIRSTQUARTILE, EventName.MIDPOINT, EventName.THIRDQUARTILE)) }
        assertTrue(backend.trackedEvents.single { it.event_name == EventName.START }.dsp_urls.single().endsWith("track?e=start"))

        // A tap on the video: its click-through opens nowhere, so the video goes on and the error is reported.
        val time = SystemClock.uptimeMillis()
        // A down then an up at the same point 50 ms apart makes a tap.
        video.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        video.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // Runs the main-looper tasks posted over the next 500 ms, so the tap's handling finishes
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(ShadowVideoView.RESUME, shadowVideo.currentVideoState)
        assertTrue(logged("UNABLE_TO_LAUNCH_URL"))
        // The failed launch leaves no action pending.
        assertFalse(activity.viewModel.isActionPending.get())

        // At its end the close control comes at once; it leads to the companion, shown as the end card.
        shadowVideo.onCompletionListener.onCompletion(player)
        assertEquals(PlaybackState, activity.viewModel.session.currentState())
        assertEquals(View.VISIBLE, activity.binding.close.visibility)
        // Closing leads to EndCardState instead of finishing the activity.
        activity.binding.close.performClick()
        assertEquals(EndCardState, activity.viewModel.session.currentState())
        assertFalse(activity.isFinishing)
        waitFor { activity.binding.countdownClose.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.binding.videoPlayer2.visibility)
        // The end card is loaded into the engine's WebView and replaces the hidden video player.
        val endCard = AppContainer.mraidEngine.webView!!
        assertEquals(activity.binding.root, endCard.parent)
        assertTrue(shadowOf(endCard).lastLoadDataWithBaseURL.data.contains("/media/vast_companion.png"))
        waitFor { trackedNames().containsAll(setOf(EventName.CREATIVEVIEW, EventName.CLICKTRACKING, EventName.COMPLETE, EventName.CLOSE)) }
        // The companion's creativeView URL is tracked separately from the video's events.
        waitFor { tracked("track?e=companion").any { it.event_name == EventName.CREATIVEVIEW } }

        // A tap on the companion is tracked with its click tracking and opens its click-through.
        assertTrue(shadowOf(endCard).lastLoadDataWithBaseURL.data.contains("PrivonorMraid.open('$STORE')"))
        // Clears earlier logs, so the check at 605 sees only what open logs.
        ShadowLog.clear()
        (shadowOf(endCard).getJavascriptInterface(MraidEngine.JS_INTERFACE) as MraidEngine.JsInterface).open(STORE)
        // The click is tracked with the companion click-tracking URL and the ENDCARD location.
        waitFor { tracked("track?e=companion-click").any { it.extras?.click?.location == TrackRequest.Extras.Click.Location.ENDCARD } }
        assertTrue(logged("privonor.url=$STORE"))

        // Made again (rotated), the screen stays on the end card.
        val again = screen.recreate().get()
        // The recreated activity keeps EndCardState and reloads the companion page instead of
        // restarting the video.
        assertEquals(EndCardState, again.viewModel.session.currentState())
        assertEquals(View.GONE, again.binding.videoPlayer2.visibility)
        assertTrue(shadowOf(AppContainer.mraidEngine.webView).lastLoadDataWithBaseURL.data.contains("/media/vast_companion.png"))
    }

    @Test
    fun aVideoThatFailsToPlayEndsSoTheCloseControlComes() {
        val activity = launch("VAST", WaveBackendStandIn.VAST_INTERSTITIAL, PlacementType.VIDEO_INTERSTITIAL).get()
        val shadowVideo = shadowOf(activity.binding.videoPlayer2.videoView)
        waitFor { shadowVideo.videoURIString != null }
        // An error with a null player still marks the player as failed and shows the close
        // control.
        shadowVideo.onErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        assertTrue(activity.binding.videoPlayer2.hasError)
        assertEquals(View.VISIBLE, activity.binding.close.visibility)
    }

    @Test
    fun showsAnMraidPageThenClosingARewardedPlacementDeliversTheRewardAndDropsTheCachedAd() {
        val activity = showMraid(WaveBackendStandIn.MRAID_REWARDED, PlacementType.VIDEO_REWARDED)
        val binding = activity.binding
        assertEquals(View.GONE, binding.videoPlayer2.visibility)
        waitFor { trackedNames().containsAll(setOf(EventName.CREATIVEVIEW, EventName.SHOW)) }
        // The placement stays cached while its ad is on screen.
        assertTrue(AppContainer.placementCache.get(WaveBackendStandIn.MRAID_REWARDED, PlacementType.VIDEO_REWARDED) != null)
        // The close control only comes once the countdown is over.
        waitFor { binding.countdownClose.visibility == View.VISIBLE }
        // While the countdown shows, the close control is kept invisible, not gone, so its space
        // in the layout remains.
        assertEquals(View.INVISIBLE, binding.close.visibility)
        waitFor { binding.close.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.countdownClose.visibility)

        // The page's own mraid.close() closes it, tracked as the close control's is.
        (shadowOf(AppContainer.mraidEngine.webView).getJavascriptInterface(MraidEngine.JS_INTERFACE) as MraidEngine.JsInterface).close()
        waitFor { activity.isFinishing }
        // Closing a rewarded placement delivers a reward of 10.
        assertTrue(logged("AdCallback#onRewarded: 10"))
        // The cached placement is removed once the ad closes.
        assertNull(AppContainer.placementCache.get(WaveBackendStandIn.MRAID_REWARDED, PlacementType.VIDEO_REWARDED))
        waitFor { trackedNames().containsAll(setOf(EventName.CLOSE, EventName.DISMISSED, EventName.REWARD_DELIVERED)) }
        // Every tracked event carries the same request_id.
        assertEquals(1, backend.trackedEvents.map { it.request_id }.toSet().size)
    }

    @Test
    fun aMissingAdViewTypeIsReportedAndTheScreenFinishes() {
        // Without an adViewType the screen finishes during launch, logs MISSING_AD_TYPE and loads
        // no ad.
        val activity = launch(null, WaveBackendStandIn.MRAID_INTERSTITIAL, PlacementType.VIDEO_INTERSTITIAL).get()
        assertTrue(activity.isFinishing)
        assertTrue(logged("MISSING_AD_TYPE"))
        assertNull(activity.viewModel.loadedAd())
    }

    private companion object {
        /**
         * The click-through that the companion page passes to PrivonorMraid.open, and that the log
         * must show after the tap.
         */
        const val STORE = "market://details?id=gg.valrerel.dog.escape.puzzle"
    }
}
