/*
 * Shows an MRAID ad full screen through a shared MraidEngine whose web view is attached to this
 * activity's layout, with MraidViewModel holding the ad state. onCreate reads the placement
 * extras, asks the view model to load the ad, wires the engine, subscribes to the view model's
 * LiveData and reports screen and view geometry to the MRAID bridge. Ad HTML comes from the
 * mraidData observer, or from a raw resource in mocked mode, and both paths go through
 * loadMraidContent. The countdown's elapsed time lives in the view model, so it survives pause and
 * resume, and the close observer notifies the ad callback and finishes the activity.
 */
package io.privonor.wave.ui.mraid.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.updatePaddingRelative
import androidx.lifecycle.ViewModelProvider
import io.privonor.wave.ActivityMraidBinding
import io.privonor.wave.AdViewModelFactory
import io.privonor.wave.AppContainer
import io.privonor.wave.AdEvent
import io.privonor.wave.BaseAdActivity
import io.privonor.wave.CloseAction
import io.privonor.wave.CreativeEvent
import io.privonor.wave.Logger
import io.privonor.wave.MraidEngine
import io.privonor.wave.MraidEngineListener
import io.privonor.wave.MraidViewModel
import io.privonor.wave.ReadyState
import io.privonor.wave.VastAdState
import io.privonor.wave.gone
import io.privonor.wave.invisible
import io.privonor.wave.runAsync
import io.privonor.wave.showToast
import io.privonor.wave.tryOptional
import io.privonor.wave.visible
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import io.privonor.wave.domain.PrivonorResults

internal class PrivonorMraidActivity : BaseAdActivity() {
  /**
   * Assigned in onCreate before any other member touches a view, so every view access depends on
   * onCreate having run.
   */
  lateinit var binding: ActivityMraidBinding
  /**
   * Created lazily through ViewModelProvider, which scopes it to this activity rather than to one
   * onCreate call.
   */
  val viewModel: MraidViewModel by lazy {
    ViewModelProvider(this, AdViewModelFactory(this))[MraidViewModel::class.java]
  }
  /**
   * Delegated to the AppContainer property, so every read returns whatever engine the container
   * holds at that moment.
   */
  val mraidEngine: MraidEngine by AppContainer::mraidEngine

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityMraidBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setAdActivityView(binding.root, binding.infoContainer)

    val placementId = intent.getStringExtra("Privonor_Ad_Placement_Id")
    // An unknown or missing type value falls back to VIDEO_INTERSTITIAL.
    val placementType = PlacementType.fromValue(
      intent.getIntExtra("Privonor_Ad_Placement_Type", PlacementType.VIDEO_INTERSTITIAL.value)
    ) ?: PlacementType.VIDEO_INTERSTITIAL
    // finish() does not return early, so the setup calls below still run when the placement id is
    // missing.
    if (placementId.isNullOrEmpty()) {
      finish()
    } else {
      viewModel.loadAd(placementId, placementType)
    }

    setupViews()
    observeViewModel()
    loadMockedMraid()
    reportViewSizes()
    setupInfoView()
  }

  override fun onResume() {
    super.onResume()
    // A zero elapsed time means the countdown has not started yet, because the loading observer
    // starts it first; onPause stops only the timer and keeps the elapsed time.
    if (viewModel.countdownElapsedMs > 0L) {
      startCountdown()
    }
  }

  override fun onPause() {
    super.onPause()
    stopTimer()
  }

  override fun setupInfoView() {
    super.setupInfoView()
    binding.info.setOnClickListener {
      // The spacer is adjusted before the info view is shown.
      updateSpacerView(binding.infoLayout)
      showInfo()
    }
  }

  override fun onInfoShown(notifyShown: Boolean) {
    binding.infoLayout.setBackgroundColor(Color.WHITE)
  }

  override fun onInfoDismissed(notifyDismiss: Boolean) {
    // Puts the ad activity view back on the info layout and restores the black background that
    // onInfoShown replaced with white.
    setAdActivityView(binding.infoLayout, binding.infoContainer)
    binding.infoLayout.setBackgroundColor(Color.BLACK)
  }

  override fun applyButtonInsets() {
    applyInsets(binding.close)
    applyInsets(binding.skipVideo)
    applyInsets(binding.countdownClose)
  }

  override fun applyTopMargin(size: Int) {
    setTopMargin(binding.close, size)
    setTopMargin(binding.skipVideo, size)
    setTopMargin(binding.countdownClose, size)
  }

  override fun applyEndMargin(size: Int) {
    setEndMargin(binding.close, size)
    setEndMargin(binding.skipVideo, size)
    setEndMargin(binding.countdownClose, size)
  }

  override fun applyStartPadding(size: Int) {
    binding.infoContainer.updatePaddingRelative(start = size)
  }

  /**
   * Unlike the start padding, the end inset also shifts all three corner buttons by the same size.
   */
  override fun applyEndPadding(size: Int) {
    binding.infoContainer.updatePaddingRelative(end = size)
    setEndMargin(binding.close, size)
    setEndMargin(binding.skipVideo, size)
    setEndMargin(binding.countdownClose, size)
  }

  fun reportViewSizes() {
    val displayMetrics = resources.displayMetrics
    // The screen rectangle needs no layout. The three view rectangles below wait for
    // doOnSizeReady, because getLocationOnScreen and the view sizes are only meaningful once the
    // views are laid out.
    viewModel.mraidBridge()
      .setPosition("screen", 0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)

    mraidEngine.webView?.run {
      doOnSizeReady(this) { _, _ ->
        val rootViewLocation = IntArray(2)
        binding.mainContainer.getLocationOnScreen(rootViewLocation)
        viewModel.mraidBridge()
          .setPosition(
            "root_view", rootViewLocation[0], rootViewLocation[1],
            binding.mainContainer.width, binding.mainContainer.height
          )

        val locationOnScreen = IntArray(2)
        this.getLocationOnScreen(locationOnScreen)

        // The default and current positions both get the web view's own rectangle.
        viewModel.mraidBridge().setPosition("default_view", locationOnScreen[0], locationOnScreen[1], this.width, this.height)
        viewModel.mraidBridge().setPosition("current_view", locationOnScreen[0], locationOnScreen[1], this.width, this.height)
        // Called only after all four positions have been sent.
        viewModel.onPositionsUpdated()
      }
    }
  }

  @Suppress("DEPRECATION")
  override fun onBackPressed() {
    Logger.debug("onBackPressed: trying to close Mraid Ad")
  }

  fun setupViews() {
    mraidEngine.setListener(MraidEngineListener(viewModel))
    mraidEngine.attachTo(binding.mainContainer)

    binding.close.setOnClickListener(::onCloseClick)

    bindViews(viewModel, binding.countdownClose, binding.skipVideo, binding.close, binding.installPrompt)
    // When the engine has no web view yet, web view binding is skipped.
    mraidEngine.webView?.let {
      bindWebView(viewModel, it)
    }
  }

  fun observeViewModel() {
    viewModel.mraidData.observe(this, ::onMraidDataReady)
    viewModel.navigationUrl.observe(this, ::onNavigationUrlChanged)
    viewModel.message.observe(this, ::onMessageReceived)
    viewModel.loading.observe(this, ::onLoadingChanged)
    viewModel.layoutUpdated.observe(this, ::onLayoutUpdated)
    viewModel.closeAction.observe(this, ::handleCloseAction)
    viewModel.installPromptData.observe(
      this,
      ::onInstallPromptReady
    )
  }

  private fun onInstallPromptReady(pair: Pair<AdEvent, RequestAdResponse>) {
    showInstallPrompt(binding.installPrompt, viewModel, pair.first, pair.second)
  }

  fun loadMockedMraid() {
    // The mock path runs only when isMocked is true and a raw resource name is given. The file is
    // read through runAsync, and failures are only logged.
    if (!intent.getBooleanExtra("isMocked", false)) {
      return
    }
    val mockedMraidPath = intent.getStringExtra("mockedMraidPath")
    if (mockedMraidPath.isNullOrEmpty()) {
      return
    }
    AppContainer.scope.runAsync(
      task = {
        readRawResource(mockedMraidPath)
      },
      callback = { result ->
        Logger.debug("loadMraid: finished loading ")
        when (result) {
          is PrivonorResults.Success -> loadMraidContent(result.result)
          is PrivonorResults.Fail -> Logger.exception(result.exception)
        }
      }
    )
  }

  private fun onMraidDataReady(html: String?) {
    if (!html.isNullOrEmpty()) {
      loadMraidContent(html)
    }
  }

  private fun onLayoutUpdated(size: String?) {
    reportViewSizes()
  }

  private fun onLoadingChanged(loading: Boolean?) {
    // Any loading value, including false or null, hides the progress bar and starts the countdown.
    binding.webProgressLoading.gone()
    startCountdown()
  }

  private fun onNavigationUrlChanged(url: String?) {
    if (!url.isNullOrEmpty()) {
      mraidEngine.navigate(url)
    }
  }

  private fun onMessageReceived(message: String?) {
    if (!message.isNullOrEmpty()) {
      showToast(message)
    }
  }

  fun loadMraidContent(data: String) {
    // CREATIVEVIEW is tracked on every call, including a call that neither loads nor shows.
    viewModel.trackEvent(CreativeEvent("CREATIVEVIEW"))
    // The first call loads the HTML. A later call shows the ad only if it has not been shown and
    // the page is ready. adShown is set before show(), so repeated data does not show it twice.
    if (!mraidEngine.hasLoaded()) {
      mraidEngine.loadAd(data, viewModel.adResponse)
    } else if (!mraidEngine.adShown().get() && mraidEngine.pageReady().get()) {
      mraidEngine.adShown().set(true)
      mraidEngine.show()
      viewModel.onAdShown()
    }
  }

  override fun onDestroy() {
    tryOptional {
      // The engine is destroyed and its web view removed from mainContainer, so the shared
      // engine's view is not left inside this activity's layout.
      mraidEngine.destroy()
      binding.mainContainer.removeView(mraidEngine.webView)
      binding.root.removeView(binding.installPrompt)
      binding.installPrompt.removeAllViews()
      binding.installPrompt.destroy()
    }
    super.onDestroy()
  }

  private fun onCloseClick(v: View) {
    // Closing the video while an install prompt is available shows the prompt and restarts the close countdown
    if (viewModel.state is VastAdState && viewModel.hasInstallPrompt()) {
      // Leaving VastAdState switches the countdown threshold to closeDelay, and resetting the
      // elapsed time gives the install prompt the full delay before close reappears.
      viewModel.updateState(ReadyState)
      viewModel.trackEvent(CreativeEvent("CLOSE"))
      binding.installPrompt.visible()
      binding.close.invisible()
      viewModel.countdownElapsedMs = 0L
      startCountdown()
    } else {
      viewModel.handleClose(CloseAction.CLOSE, null, "CLOSE")
    }
  }

  private fun handleCloseAction(action: CloseAction?) {
    when (action) {
      CloseAction.CLOSE -> {
        val adResponse = viewModel.adResponse
        if (adResponse != null) {
          // onAdDismissed fires for every placement. The reward callback and the REWARD_DELIVERED
          // event follow only for VIDEO_REWARDED, and the amount may be null.
          viewModel.adCallback.onAdDismissed(adResponse)
          if (viewModel.adResponse?.placement?.type == PlacementType.VIDEO_REWARDED) {
            viewModel.adCallback.onRewarded(adResponse.placement.reward?.amount)
            viewModel.tracker.track(CreativeEvent("REWARD_DELIVERED"), adResponse)
          }
        }
        // Runs even without an ad response, so the activity always finishes on CLOSE.
        viewModel.onAdClosed()
        finish()
      }

      else -> Logger.debug("Not implemented yet ${action.toString()}")
    }
  }

  fun startCountdown() {
    startTimer {
      // Each timer tick adds timerInterval to the view-model counter, and the UI update is posted
      // to the main thread.
      viewModel.countdownElapsedMs += timerInterval
      runOnUiThread {
        updateCountdown()
      }
    }
  }

  private fun updateCountdown() {
    // For example, with a threshold of 5000 and a tick of 100, elapsed values up to 5000 draw
    // progress. At 5100 the timer stops, close becomes visible and enabled, and the countdown view
    // is hidden.
    val adCountdown = viewModel.countdownElapsedMs.toInt()
    val threshold = if (viewModel.state is VastAdState) {
      vastCloseDelay
    } else {
      closeDelay
    }
    if (adCountdown <= threshold) {
      binding.countdownClose.visible()
      binding.countdownClose.updateProgress(adCountdown, threshold, placeholder = "")
    } else {
      stopTimer()
      binding.close.visible()
      binding.close.isEnabled = true
      binding.countdownClose.gone()
    }
  }

  private fun readRawResource(rawName: String): String {
    // getIdentifier returns 0 when no raw resource has this name, and openRawResource then throws
    // Resources.NotFoundException.
    val rawId = resources.getIdentifier(rawName, "raw", packageName)
    return resources.openRawResource(rawId).use { inputStream ->
      val bytes = ByteArray(inputStream.available())
      inputStream.read(bytes)
      String(bytes)
    }
  }
}
