/*
 * Runs VastPlayerActivity under Robolectric against the backend from WaveScreenTest. For the
 * length of each test, HTTPS uses the backend's certificates, and every MediaPlayer file lasts two
 * seconds, so idling the main looper for 2.5 s plays a video to its end. launch returns only once
 * SHOW and START are tracked, so each test starts with the video playing. It returns the
 * controller so a test can drive the rest of the lifecycle. The tests cover a video followed by an
 * image companion and a single close, an HTML companion whose link needs a touch before a rewarded
 * close, and a launch with no placement id.
 */
package io.privonor.wave.ui.vast.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.view.MotionEvent
import io.privonor.wave.AppContainer
import io.privonor.wave.JsBridge
import io.privonor.wave.PlaybackState
import io.privonor.wave.WaveScreenTest
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest.EventName
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.standin.WaveBackendStandIn
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class VastPlayerActivityTest : WaveScreenTest() {
    /**
     * setDefaultSSLSocketFactory changes a JVM-wide default, so the platform's factory is kept
     * here and restored in tearDown. Without that, the backend's sockets would carry over into
     * later tests.
     */
    private lateinit var platformSockets: SSLSocketFactory

    @Before
    fun setUp() {
        platformSockets = HttpsURLConnection.getDefaultSSLSocketFactory()
        // From here on, HttpsURLConnection instances that use the default factory are built on
        // backend.clientCertificates.
        HttpsURLConnection.setDefaultSSLSocketFactory(backend.clientCertificates.sslSocketFactory())
        // Robolectric's MediaPlayer plays any file as a two-second video.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2_000, 0) }
    }

    @After
    fun tearDown() {
        HttpsURLConnection.setDefaultSSLSocketFactory(platformSockets)
    }

    /**
     * Keeps every matching event, repeats included, so tests can count them.
     */
    private fun tracked(name: EventName) = backend.trackedEvents.filter { it.event_name == name }

    /**
     * Unlike the MRAID test's launch, this returns the controller rather than the activity, so a
     * test can pause, stop and destroy it.
     */
    private fun launch(placementId: String, type: PlacementType = PlacementType.VIDEO_INTERSTITIAL): ActivityController<VastPlayerActivity> {
        val intent = Intent(app, VastPlayerActivity::class.java)
            .putExtra("Privonor_Ad_Placement_Id", placementId)
            .putExtra("Privonor_Ad_Placement_Type", type.value)
        val controller = Robolectric.buildActivity(VastPlayerActivity::class.java, intent).setup()
        // Both SHOW and START being tracked means the ad is on screen and playback has begun.
        waitFor { tracked(EventName.SHOW).isNotEmpty() && tracked(EventName.START).isNotEmpty() }
        return controller
    }

    @Test
    fun playsTheVideoThenShowsTheCompanionAndClosesOnce() {
        val controller = launch(WaveBackendStandIn.VAST_INTERSTITIAL)
        val activity = controller.get()
        val binding = activity.binding
        assertNull("no title bar over the ad", activity.actionBar)

        // A status bar's inset moves the close control down, not in from the end.
        ViewCompat.dispatchApplyWindowInsets(binding.root, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 60, 0, 0)).build())
        // Insets.of takes left, top, right and bottom, so 60 is a top inset alone. It becomes the
        // close control's top margin, while its end margin stays 0.
        val closeMargins = binding.close.layoutParams as ViewGroup.MarginLayoutParams
        assertEquals(listOf(60, 0), listOf(closeMargins.topMargin, closeMargins.marginEnd))

        // The VAST model reaches the player, with its media file fetched to a local file.
        val media = File(binding.videoPlayer.videoUrl!!)
        // videoUrl is a local path, and the file there holds exactly the bytes of vast_ad.mp4 from
        // the backend's resources.
        val served = WaveBackendStandIn::class.java.getResourceAsStream("vast_ad.mp4")!!.readBytes()
        assertArrayEquals(served, media.readBytes())
        // The SHOW event carries VIDEO as its click location; the HTML end card's click in the
        // next test carries ENDCARD.
        assertEquals(TrackRequest.Extras.Click.Location.VIDEO, tracked(EventName.SHOW).single().extras?.click?.location)

        // The video ends: its companion shows, and the close control comes after its countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_500))
        // 2.5 s is past the end of the two-second video, yet the view model's state still equals
        // PlaybackState. The companion image takes over, while the player is left invisible rather
        // than gone.
        assertEquals(PlaybackState, activity.viewModel.currentViewState)
        assertEquals(View.VISIBLE, binding.adImageHolder.visibility)
        assertEquals(View.INVISIBLE, binding.videoPlayer.visibility)
        waitFor { tracked(EventName.COMPLETE).isNotEmpty() && tracked(EventName.CREATIVEVIEW).isNotEmpty() }
        // The close control becomes visible and enabled only after its countdown.
        waitFor { binding.close.isEnabled && binding.close.visibility == View.VISIBLE }

        binding.close.performClick()
        assertTrue(activity.isFinishing)
        // Robolectric does not run the lifecycle past finish() on its own, so the controller takes
        // the activity through pause, stop and destroy before DISMISSED and CLOSE are awaited.
        controller.pause().stop().destroy()
        waitFor { tracked(EventName.DISMISSED).isNotEmpty() && tracked(EventName.CLOSE).isNotEmpty() }
        // The pause gives a second DISMISSED time to arrive before the count, so a count of
        // exactly one means closing and destroying did not both report it.
        Thread.sleep(200)
        assertEquals(1, tracked(EventName.DISMISSED).size)
        // The folder of the fetched media file is empty once the activity has been destroyed.
        assertTrue(media.parentFile!!.listFiles()!!.isEmpty())
    }

    @Test
    fun showsAnHtmlCompanionWhosePageOpensItsLinkOnlyOnceTouchedThenClosingDeliversTheReward() {
        // Uses the rewarded placement with an HTML companion; idling for 2.5 s lets the two-second
        // video end.
        val binding = launch(WaveBackendStandIn.VAST_HTML_COMPANION, PlacementType.VIDEO_REWARDED).get().binding
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_500))

        // The HTML companion reuses the engine's WebView, now inside adContainer, and its page
        // calls Privonor.open( through the JsBridge registered under the name Privonor.
        val webView = AppContainer.mraidEngine.webView!!
        assertEquals(binding.adContainer, webView.parent)
        assertEquals(View.VISIBLE, webView.visibility)
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("Privonor.open("))
        val bridge = shadowOf(webView).getJavascriptInterface("Privonor") as JsBridge
        // The first open comes before any touch on the WebView and must not count. Only the open
        // after the ACTION_DOWN is tracked, which single() checks below.
        bridge.open("market://details?id=gg.valrerel.dog.escape.puzzle")
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        bridge.open("market://details?id=gg.valrerel.dog.escape.puzzle")
        waitFor { tracked(EventName.CLICKTRACKING).isNotEmpty() }
        // Waiting 200 ms gives a stray CLICKTRACKING from the first open time to arrive, so
        // single() would fail on it.
        Thread.sleep(200)
        assertEquals(TrackRequest.Extras.Click.Location.ENDCARD, tracked(EventName.CLICKTRACKING).single().extras?.click?.location)

        // The rewarded video has been watched to its end: closing it delivers the reward.
        waitFor { binding.close.isEnabled && binding.close.visibility == View.VISIBLE }
        // Closing after the rewarded video has played in full tracks REWARD_DELIVERED and logs the
        // callback, with 10, under the PrivonorWave tag.
        binding.close.performClick()
        waitFor { tracked(EventName.REWARD_DELIVERED).isNotEmpty() }
        assertTrue(ShadowLog.getLogsForTag("PrivonorWave").any { it.msg == "AdCallback#onRewarded: 10" })
    }

    @Test
    fun reportsAndFinishesWithoutAPlacementId() {
        // Only the type extra is set, so the placement id is missing.
        val intent = Intent(app, VastPlayerActivity::class.java)
            .putExtra("Privonor_Ad_Placement_Type", PlacementType.VIDEO_REWARDED.value)
        val activity = Robolectric.buildActivity(VastPlayerActivity::class.java, intent).setup().get()

        // The activity finishes within setup and logs both an ERROR_SHOW_AD line and a SHOW_ERROR
        // line, each naming VIDEO_REWARDED.
        assertTrue(activity.isFinishing)
        val errors = ShadowLog.getLogsForTag("PrivonorWave").map { it.msg }
        assertTrue(errors.toString(), errors.any { it.startsWith("ERROR_SHOW_AD") && "VIDEO_REWARDED" in it })
        assertTrue(errors.toString(), errors.any { it.startsWith("SHOW_ERROR") && "VIDEO_REWARDED" in it })
        // The pause gives any late event time to reach the backend before the check that none was
        // tracked.
        Thread.sleep(200)
        assertTrue(backend.trackedEvents.isEmpty())
    }
}
