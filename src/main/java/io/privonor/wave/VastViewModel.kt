package io.privonor.wave

import android.graphics.Point
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import io.privonor.core.network.HttpRequest
import io.privonor.core.network.PrivonorNetwork
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import io.privonor.wave.domain.PrivonorResults
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The VAST screen's state: it loads the placement's ad, reads its VAST document, fetches the media
 * file (and a static companion) to local files, and tracks what the screen and its player report.
 */
class VastViewModel(
    val savedStateHandle: SavedStateHandle,
    private val cacheDir: File
) : ViewModel(), AdErrorHandler {
    private val repository = AppContainer.adRepository
    private val tracker = AppContainer.tracker
    val errorReporter = AppContainer.errorReporter
    private val adCallback = AdCallback(tracker)

    var currentAd: RequestAdResponse? = null
        private set
    private var placementId: String? = null
    private var placementType: PlacementType = PlacementType.VIDEO_INTERSTITIAL

    /** What identifies the ad in error reports. */
    val adInfo: Map<String, String>
        get() = listOfNotNull(
            placementId?.let { "placement.id" to it },
            currentAd?.let { "request.id" to it.request_id }
        ).toMap()

    var vastModel: VastModel? = null
        private set
    val currentCompanion: VastModel.CompanionAd? get() = vastModel?.companion
    private var companionFile: String? = null

    var currentViewState: AdState = savedStateHandle["currentViewState"] ?: VastAdState(AdViewType.VAST)
        private set
    var playbackPositionMs: Int = savedStateHandle["currentDuration"] ?: 0
    var currentCloseTime: Long = savedStateHandle["currentCloseTime"] ?: 0L
    var notifiedShown: Boolean = savedStateHandle["notifiedShown"] ?: false
    var notifiedClosed: Boolean = savedStateHandle["notifiedClosed"] ?: false
    val isOpeningUrl = AtomicBoolean(false)

    /** Set once the user has touched the ad; an HTML companion opens its links only after that. */
    val userInteracted = AtomicBoolean(false)
    private val properties = MraidBridge()
    private val closePoint = Point()

    val vastModelData = MutableLiveData<VastModel?>()
    val companionAd = MutableLiveData<PlayerEvent>()
    val companionResourceType = MutableLiveData<String?>()
    val clickUrl = MutableLiveData<String>()
    val webViewUrl = MutableLiveData<String?>()
    val resumeVideo = MutableLiveData<Int>()
    val webViewReady = MutableLiveData<Boolean>()
    val installPromptData: Lazy<LiveData<Pair<AdEvent, RequestAdResponse>>> = lazy {
        MutableLiveData<Pair<AdEvent, RequestAdResponse>>()
    }

    /** The player's events: tracking at the video, its click-through, and its end. */
    val playerEventListener = object : SkipListener {
        override fun onClickThrough(url: String?) {
            if (!url.isNullOrEmpty()) openClickThrough(url)
        }

        override fun onFinished() {
            playbackPositionMs = 0
            setViewState(PlaybackState)
            vastModelData.postValue(vastModel)
        }

        override fun onTrackingEvent(event: CreativeEvent) {
            trackEvent(event, TrackRequest.Extras.Click.Location.VIDEO)
        }
    }

    fun load(placementId: String, placementType: PlacementType) {
        this.placementId = placementId
        this.placementType = placementType
        if (vastModel != null) {
            vastModelData.value = vastModel
            return
        }
        repository.requestAd(placementId, placementType) { result ->
            AppContainer.scope.runAsync({ prepare(result.getOrThrow()) }) { prepared ->
                when (prepared) {
                    is PrivonorResults.Success -> vastModelData.value = vastModel
                    is PrivonorResults.Fail -> {
                        val error = AdError("Internal Error loading Ad")
                        reportError("ERROR_LOAD_AD", prepared.exception, currentAd, mapOf("placement.type" to placementType.toString()))
                        errorReporter.notifyShowError(error, placementType, adInfo)
                        // With no video, the screen goes to its close countdown.
                        setViewState(ReadyState)
                        vastModelData.value = null
                    }
                }
            }
        }
    }

    /** Reads the ad's VAST document and fetches its media file and static companion. */
    private fun prepare(response: RequestAdResponse): String {
        currentAd = response
        val model = VastModel.parse(response.creative)
        val mediaFile = model.mediaFile ?: throw AdError("No media file in the VAST document")
        mediaFile.preferredUrl = fetch(mediaFile.url, "media").path
        companionFile = model.companion?.staticResource?.let { fetch(it, "companion").path }
        vastModel = model
        return response.request_id
    }

    /** Fetches [url] into the cache with the SDK's downloader. */
    private fun fetch(url: String, name: String): File {
        val folder = File(cacheDir, FOLDER)
        val fileName = name + "_" + Integer.toHexString(url.hashCode())
        val result = PrivonorNetwork.download(HttpRequest.Builder(url).build(), folder.path, fileName, null)
        if (!result.isSuccessful) throw AdError("Unable to fetch $url: ${result.code}")
        return File(folder, fileName)
    }

    fun isAdLoaded(): Boolean = vastModel != null

    /** A rewarded video is watched to its end, so it has no skip countdown. */
    fun shouldSkipCountdown(): Boolean = placementType == PlacementType.VIDEO_REWARDED

    fun hasInstallPrompt(): Boolean = installPromptData.value.value != null

    fun setViewState(state: AdState) {
        currentViewState = state
    }

    fun closeLocation(): TrackRequest.Extras.Click.Location = when (currentViewState) {
        is VastAdState -> TrackRequest.Extras.Click.Location.VIDEO
        is ReadyState -> TrackRequest.Extras.Click.Location.INSTALL_PROMPT
        else -> TrackRequest.Extras.Click.Location.ENDCARD
    }

    fun closePosition(): Point = closePoint

    /** The sizes that the screen reports for the companion's page. */
    fun mraidProperties(): MraidBridge = properties

    fun onVideoShown() {
        if (notifiedShown) return
        notifiedShown = true
        Logger.info("VastViewModel: ad shown for ${placementId}")
    }

    /** Shows the companion; without one, the video's last frame and its close come next. */
    fun showCompanion() {
        val companion = currentCompanion
        if (companion == null) {
            setViewState(ReadyState)
            vastModelData.value = vastModel
            return
        }
        companionAd.value = PlayerEvent(
            clickThrough = companion.clickThrough,
            clickTracking = companion.clickTracking,
            staticResource = companionFile,
            htmlResource = companion.htmlResource
        )
        companionResourceType.value = if (companionFile != null) "StaticResource" else "HTMLResource"
    }

    fun openClickThrough(url: String) {
        if (isOpeningUrl.compareAndSet(false, true)) {
            clickUrl.postValue(url)
        }
    }

    fun trackEvent(event: CreativeEvent, location: TrackRequest.Extras.Click.Location? = null) {
        tracker.track(event, currentAd, location)
    }

    /**
     * Hands the close on once: the tracker hears of the dismissal and, for a rewarded video watched to
     * its end, the reward is delivered.
     */
    fun notifyClosed(byUser: Boolean) {
        if (notifiedClosed) return
        notifiedClosed = true
        Logger.debug("VastViewModel#notifyClosed: byUser=$byUser")
        trackEvent(CreativeEvent("DISMISSED"))
        if (placementType == PlacementType.VIDEO_REWARDED && isAdLoaded() && currentViewState !is VastAdState) {
            adCallback.onRewarded(currentAd?.placement?.reward?.amount)
            trackEvent(CreativeEvent("REWARD_DELIVERED"))
        }
    }

    /** The screen is done with the ad: its fetched files go. */
    fun cleanUp() {
        File(cacheDir, FOLDER).listFiles()?.forEach { it.delete() }
    }

    private companion object {
        const val FOLDER = "privonor_vast"
    }
}
