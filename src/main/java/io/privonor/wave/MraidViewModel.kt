package io.privonor.wave

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import java.util.Collections

/**
 * The MRAID screen's ad: loads it for the placement, tracks its events and hands on what its page
 * asks for.
 */
class MraidViewModel : ViewModel(), AdErrorHandler {
    private val repository = AppContainer.adRepository
    val tracker = AppContainer.tracker

    @Volatile
    var adResponse: RequestAdResponse? = null
        private set

    /** How long, in ms, the close countdown has run. */
    @Volatile
    var countdownElapsedMs: Long = 0L

    var state: AdState = VastAdState(AdViewType.MRAID)
        private set

    val adCallback = AdCallback(tracker)

    val mraidData = MutableLiveData<String?>()
    val navigationUrl = MutableLiveData<String?>()
    val message = MutableLiveData<String?>()
    val layoutUpdated = MutableLiveData<String?>()
    val loading = MutableLiveData<Boolean?>()
    val closeAction = MutableLiveData<CloseAction?>()
    val installPromptData = MutableLiveData<Pair<AdEvent, RequestAdResponse>>()

    private val bridge = MraidBridge()
    private val trackedEvents = Collections.synchronizedSet(HashSet<String>())
    private var loadRequested = false

    /** Loads the placement's ad once; a screen made again for the same ad keeps it. */
    fun loadAd(placementId: String, placementType: PlacementType) {
        if (loadRequested) {
            return
        }
        loadRequested = true
        repository.requestAd(placementId, placementType) { result ->
            result.onSuccess { response ->
                adResponse = response
                mraidData.postValue(response.creative)
            }.onFailure { error ->
                reportError("ERROR_LOAD_AD", error, null, mapOf("placement.id" to placementId))
                message.postValue("The ad could not be loaded")
                closeAction.postValue(CloseAction.CLOSE)
            }
        }
    }

    fun updateState(state: AdState) {
        this.state = state
    }

    fun hasInstallPrompt(): Boolean = installPromptData.value != null

    fun mraidBridge(): MraidBridge = bridge

    /** Hands the positions reported so far to the page. */
    fun onPositionsUpdated() {
        AppContainer.mraidEngine.evaluate(bridge.script())
    }

    /** The page is ready: it gets the positions, and the screen shows it. */
    fun onPageReady(html: String?) {
        loading.value = false
        onPositionsUpdated()
        mraidData.value = html
    }

    /** The ad's size changed: the screen reports its positions again. */
    fun onLayoutChanged(width: Int, height: Int) {
        layoutUpdated.value = "${width}x$height"
    }

    fun openUrl(url: String) {
        trackEvent(CreativeEvent("CLICKTRACKING"))
        navigate(url)
    }

    /** Opens [url] once: a screen made again (on rotation) does not get it again. */
    private fun navigate(url: String) {
        navigationUrl.value = url
        navigationUrl.value = null
    }

    /**
     * Tracks [event] for the ad. A click is tracked each time; any other event once for an ad, however
     * often it comes (the screen passes CREATIVEVIEW both when it loads the page and when it shows it).
     */
    fun trackEvent(event: CreativeEvent) {
        if (event.name == "CLICKTRACKING" || trackedEvents.add(event.name)) {
            tracker.track(event, adResponse)
        }
    }

    fun onAdShown() {
        trackEvent(CreativeEvent("SHOW"))
    }

    /** Tracks [eventName] and asks the screen for [action]; a [url] that comes with it is opened. */
    fun handleClose(action: CloseAction, url: String?, eventName: String) {
        trackEvent(CreativeEvent(eventName))
        url?.let { navigate(it) }
        closeAction.value = action
    }

    fun onAdClosed() {
        Logger.debug("MraidViewModel#onAdClosed: ${adResponse?.request_id}")
    }
}
