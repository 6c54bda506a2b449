package io.privonor.wave

import android.graphics.Point
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * The unified ad screen's ad: made from the screen's "adViewType", "placementId" and "placementType"
 * arguments, it loads the placement's ad (VAST or MRAID), tracks its events and hands on what the
 * screen is to do.
 */
class AdViewModel(savedStateHandle: SavedStateHandle) : ViewModel(), AdErrorHandler {
    private val repository = AppContainer.adRepository
    private val tracker = AppContainer.tracker
    val placementCache = AppContainer.placementCache
    val session = AdSession(savedStateHandle)
    val adStore = AdStore()
    val adCallback = AdCallback(tracker)

    /** Set while a URL that the ad asked for is being opened, so that a second tap opens none. */
    val isActionPending = AtomicBoolean(false)

    val adResponseData = MutableLiveData<RequestAdResponse?>()
    val adEvents = MutableLiveData<AdEvent?>()
    val playerEvents = MutableLiveData<PlayerEvent?>()
    val playbackResume = MutableLiveData<String?>()
    val videoReady = MutableLiveData<String?>()
    val urlToOpen = MutableLiveData<String?>()
    val closeActions = MutableLiveData<CloseAction?>()

    private val trackedEvents = Collections.synchronizedSet(HashSet<String>())

    init {
        val placementId = savedStateHandle.get<String>(PLACEMENT_ID)
        if (!placementId.isNullOrEmpty() && session.adViewType() != AdViewType.UNKNOWN) {
            load(placementId, session.placementType())
        }
    }

    private fun load(placementId: String, placementType: PlacementType) {
        val cached = placementCache.get(placementId, placementType)
        if (cached != null) {
            onLoaded(cached)
            return
        }
        repository.requestAd(placementId, placementType) { result ->
            result.onSuccess { response ->
                placementCache.put(response)
                onLoaded(response)
            }.onFailure { error ->
                reportError("ERROR_LOAD_AD", error, null, mapOf("placement.id" to placementId))
                closeActions.postValue(CloseAction.CLOSE)
            }
        }
    }

    /** Reads the ad's creative for its type; the screen gets it once it has been read. */
    private fun onLoaded(response: RequestAdResponse) {
        val vast = try {
            if (session.adViewType() == AdViewType.VAST) VastModel.parse(response.creative) else null
        } catch (e: Exception) {
            reportError("ERROR_PARSE_AD", e, response)
            closeActions.postValue(CloseAction.CLOSE)
            return
        }
        adStore.adReference().set(LoadedAd(response, vast))
        session.remainingTime().set(session.closeDelay())
        adResponseData.postValue(response)
    }

    fun loadedAd(): LoadedAd? = adStore.adReference().get()

    /**
     * Tracks [event] for the ad. A click is tracked each time; any other event once for an ad, however
     * often it comes (the screen sends CREATIVEVIEW each time it gets the ad, as after a rotation).
     */
    fun sendCreativeEvent(event: CreativeEvent) {
        if (event.name == "CLICKTRACKING" || trackedEvents.add(event.name)) {
            tracker.track(event, loadedAd()?.response)
        }
    }

    fun sendTrackingEvent(event: TrackingEvent) {
        tracker.track(CreativeEvent(event.value, event.urls), loadedAd()?.response, event.info)
    }

    /** What of the ad shows in [state], named as the tracker names where a click was. */
    fun playerStateOf(state: AdState?): String? = when (state) {
        is VastAdState -> if (state.adViewType == AdViewType.VAST) "VIDEO" else null
        PlaybackState -> "VIDEO"
        EndCardState -> "ENDCARD"
        else -> null
    }

    fun trackingInfoOf(playerState: String?): TrackRequest.Extras.Click.Location? =
        TrackRequest.Extras.Click.Location.entries.firstOrNull { it.name == playerState }

    /**
     * Asks the screen to open [url], unless it is opening one already; once: a screen made again (on
     * rotation) does not get it again.
     */
    fun openUrl(url: String?) {
        if (url.isNullOrEmpty() || !isActionPending.compareAndSet(false, true)) {
            return
        }
        urlToOpen.value = url
        urlToOpen.value = null
    }

    /** The video has played to its end, or stopped: the screen shows what comes after it. */
    fun onVideoFinished() {
        val state = session.currentState()
        if (state !is VastAdState || state.adViewType != AdViewType.VAST) {
            return
        }
        val companion = loadedAd()?.vast?.companion
        playerEvents.value = PlayerEvent(
            clickThrough = companion?.clickThrough,
            clickTracking = companion?.clickTracking,
            staticResource = companion?.staticResource,
            htmlResource = companion?.htmlResource
        )
    }

    fun close() {
        closeActions.value = CloseAction.CLOSE
    }

    companion object {
        const val AD_VIEW_TYPE = "adViewType"
        const val PLACEMENT_ID = "placementId"
        const val PLACEMENT_TYPE = "placementType"
    }
}

/**
 * The screen's state that outlives the screen: what it shows and how far it has got. The stage and
 * the video's position are kept in the SavedStateHandle.
 */
class AdSession(private val state: SavedStateHandle) {
    private val remainingTime = AtomicLong(0L)
    private val closeButtonPosition = AtomicReference<Point?>(null)

    fun adViewType(): AdViewType =
        AdViewType.valueOf(state.get<String>(AdViewModel.AD_VIEW_TYPE) ?: AdViewType.UNKNOWN.name)

    fun placementType(): PlacementType =
        PlacementType.fromValue(state.get<Int>(AdViewModel.PLACEMENT_TYPE) ?: PlacementType.VIDEO_INTERSTITIAL.value)
            ?: PlacementType.VIDEO_INTERSTITIAL

    fun isRewarded(): Boolean = placementType() == PlacementType.VIDEO_REWARDED

    /** How long, in ms, the close control still waits. */
    fun remainingTime(): AtomicLong = remainingTime

    /** How long, in ms, the close control waits once the ad shows: longer for a video. */
    fun closeDelay(): Long = if (adViewType() == AdViewType.VAST) VAST_CLOSE_DELAY_MS else CLOSE_DELAY_MS

    fun currentState(): AdState? = state[CURRENT_STATE]

    fun setCurrentState(adState: AdState) {
        state[CURRENT_STATE] = adState
    }

    /** Where, in ms, the video is to go on from. */
    fun playbackPosition(): Long = state[PLAYBACK_POSITION] ?: 0L

    fun setPlaybackPosition(position: Long) {
        state[PLAYBACK_POSITION] = position
    }

    /** Where the close control is on the screen, once it has been laid out. */
    fun closeButtonPosition(): AtomicReference<Point?> = closeButtonPosition

    companion object {
        private const val CURRENT_STATE = "currentState"
        private const val PLAYBACK_POSITION = "playbackPosition"
        private const val CLOSE_DELAY_MS = 3_000L
        private const val VAST_CLOSE_DELAY_MS = 5_000L
    }
}

/** The ad that the screen shows: the SSP's response and, for a video ad, its VAST document. */
class LoadedAd(val response: RequestAdResponse, val vast: VastModel?)

/** The screen's loaded ad. */
class AdStore {
    private val ad = AtomicReference<LoadedAd?>(null)

    fun adReference(): AtomicReference<LoadedAd?> = ad

    fun hasVideo(): Boolean = ad.get()?.vast?.mediaFile != null

    fun hasEndCard(): Boolean = ad.get()?.vast?.companion != null
}
