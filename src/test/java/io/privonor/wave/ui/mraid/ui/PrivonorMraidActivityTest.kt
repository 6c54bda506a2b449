/*
 * Drives PrivonorMraidActivity under Robolectric from an intent that names a placement. It then
 * plays the ad page's part by calling the engine's JavaScript interface directly (ready, open,
 * close) instead of running any script. Each test reads the screen through the activity's binding
 * and the WebView's shadow, and reads the outcome from the events the backend has recorded; app,
 * backend and waitFor come from WaveScreenTest. The WebView is the one held by
 * AppContainer.mraidEngine, so the checks fetch it there and then confirm where the activity
 * placed it.
 */
package io.privonor.wave.ui.mraid.ui

import android.content.Intent
import android.view.View
import io.privonor.wave.AppContainer
import io.privonor.wave.MraidEngine
import io.privonor.wave.WaveScreenTest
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PrivonorMraidActivityTest : WaveScreenTest() {
    /**
     * The two extras carry the placement id and the type's value. setup() takes the activity
     * through create, start and resume before it is returned, so anything the activity does
     * synchronously on launch has already happened.
     */
    private fun launch(placementId: String, type: PlacementType): PrivonorMraidActivity {
        val intent = Intent(app, PrivonorMraidActivity::class.java)
            .putExtra("Privonor_Ad_Placement_Id", placementId)
            .putExtra("Privonor_Ad_Placement_Type", type.value)
        return Robolectric.buildActivity(PrivonorMraidActivity::class.java, intent).setup().get()
    }

    /**
     * Returns a set of names, which shows which events arrived but hides repeats, so exact counts
     * are read from trackedEvents itself.
     */
    private fun trackedNames() = backend.trackedEvents.map { it.event_name }.toSet()

    /** The page's bridge, which the WebView hands the page's calls to. */
    private fun pageBridge() =
        shadowOf(AppContainer.mraidEngine.webView).getJavascriptInterface(MraidEngine.JS_INTERFACE) as MraidEngine.JsInterface

    @Test
    fun showsTheAdThenClosesARewardedPlacementAfterTheCountdown() {
        val activity = launch(WaveBackendStandIn.MRAID_REWARDED, PlacementType.VIDEO_REWARDED)
        val binding = activity.binding
        assertNull("no title bar over the ad", activity.actionBar)
        val webView = AppContainer.mraidEngine.webView!!
        // The engine's WebView is moved into the activity's main container rather than into a view
        // of its own.
        assertEquals(binding.mainContainer, webView.parent)
        // The screen's positions reach the page (Robolectric's WebView has no size of its own to report).
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.startsWith("window.mraid&&mraid._setPositions({\"screen\":{\"x\":0,\"y\":0,\"width\":320,"))

        // The page is handed to the WebView through loadDataWithBaseURL; until that call the
        // shadow's record of it is null.
        waitFor { shadowOf(webView).lastLoadDataWithBaseURL != null }
        val page = shadowOf(webView).lastLoadDataWithBaseURL.data
        assertTrue(page, page.contains("<title>Wave MRAID ad</title>") && page.contains("window.mraid="))
        // The page is loaded but not yet shown: the WebView stays invisible until the page reports
        // ready.
        assertEquals(View.INVISIBLE, webView.visibility)

        // Calling ready() on the bridge plays the page announcing it is ready. After it, the
        // engine evaluates mraid._show(), the WebView becomes visible and the loading spinner is
        // gone.
        pageBridge().ready()
        waitFor { AppContainer.mraidEngine.adShown().get() }
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals("window.mraid&&mraid._show()", shadowOf(webView).lastEvaluatedJavascript)
        assertEquals(View.GONE, binding.webProgressLoading.visibility)

        // The close control only comes once the countdown is over.
        waitFor { binding.countdownClose.visibility == View.VISIBLE }
        // While the countdown shows, the close control is invisible rather than gone, so it keeps
        // its place in the layout.
        assertEquals(View.INVISIBLE, binding.close.visibility)
        waitFor { binding.close.visibility == View.VISIBLE }
        assertTrue(binding.close.isEnabled)
        assertEquals(View.GONE, binding.countdownClose.visibility)

        binding.close.performClick()
        assertTrue(activity.isFinishing)
        // Five distinct names are all present and the total count is five, so each was tracked
        // exactly once and nothing else was; all of them also share one request_id.
        val wanted = setOf(EventName.CREATIVEVIEW, EventName.SHOW, EventName.CLOSE, EventName.DISMISSED, EventName.REWARD_DELIVERED)
        waitFor { trackedNames().containsAll(wanted) }
        assertEquals(wanted.size, backend.trackedEvents.size)
        assertEquals(1, backend.trackedEvents.map { it.request_id }.toSet().size)
    }

    @Test
    fun thePagesOpenAndCloseReachTheScreen() {
        val activity = launch(WaveBackendStandIn.MRAID_INTERSTITIAL, PlacementType.VIDEO_INTERSTITIAL)
        waitFor { shadowOf(AppContainer.mraidEngine.webView).lastLoadDataWithBaseURL != null }
        pageBridge().ready()
        // The open call comes before the ad is confirmed as shown. It still starts an ACTION_VIEW
        // activity with the same URI and is tracked as CLICKTRACKING.
        pageBridge().open("market://details?id=gg.valrerel.dog.escape.puzzle")
        waitFor { AppContainer.mraidEngine.adShown().get() }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("market://details?id=gg.valrerel.dog.escape.puzzle", opened.dataString)

        // A close from the page finishes the activity just as the close control does, and it also
        // leads to CLOSE and DISMISSED being tracked.
        pageBridge().close()
        waitFor { activity.isFinishing }
        waitFor { trackedNames().containsAll(setOf(EventName.CLICKTRACKING, EventName.CLOSE, EventName.DISMISSED)) }
        // An interstitial gives no reward.
        assertFalse(EventName.REWARD_DELIVERED in trackedNames())
    }

    @Test
    fun finishesWithoutAPlacementOrAnAd() {
        // An empty placement id finishes the activity within setup, so no waiting is needed.
        assertTrue(launch("", PlacementType.VIDEO_INTERSTITIAL).isFinishing)

        // An id the backend does not know finishes the activity only once loading fails, with a
        // toast and no tracked event.
        val unknown = launch("no-such-placement", PlacementType.VIDEO_INTERSTITIAL)
        waitFor { unknown.isFinishing }
        assertEquals("The ad could not be loaded", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.trackedEvents.isEmpty())
    }
}
