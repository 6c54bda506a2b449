package io.privonor.wave

import android.net.Uri
import android.view.View

/**
 * Plays a VAST ad's video in the screen's VastPlayer2, hands its events to the view model, and
 * shows the ad's companion as the end card.
 */
class VastPresenter(
    viewModel: AdViewModel,
    binding: AdViewBinding,
    engine: MraidEngine,
    tracker: ViewabilityTracker
) : AdController(viewModel, binding, engine, tracker) {

    /** Set once the screen has gone; the video's last callbacks are not handed on then. */
    private var detached = false

    override fun setup() {
        binding.videoPlayer2.visible()
        // The screen is going (closed, or made again): the video stops and its timers with it, and
        // a screen made again goes on from where it was.
        binding.videoPlayer2.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) = Unit

            override fun onViewDetachedFromWindow(view: View) {
                val video = binding.videoPlayer2.videoView
                if (video.isPlaying) {
                    viewModel.session.setPlaybackPosition(video.currentPosition.toLong())
                }
                detached = true
                binding.videoPlayer2.release()
            }
        })
        binding.videoPlayer2.setEventListener(object : SkipListener {
            override fun onClickThrough(url: String?) {
                if (url.isNullOrEmpty()) {
                    return
                }
                val video = binding.videoPlayer2.videoView
                viewModel.session.setPlaybackPosition(video.currentPosition.toLong())
                video.pause()
                viewModel.openUrl(url)
            }

            override fun onFinished() {
                if (!detached) {
                    viewModel.onVideoFinished()
                }
            }

            override fun onTrackingEvent(event: CreativeEvent) {
                if (!detached) {
                    viewModel.sendCreativeEvent(event)
                }
            }
        })
    }

    override fun refresh() {
        viewModel.session.currentState()?.let { render(it) }
    }

    override fun onAdLoaded() {
        val vast = viewModel.loadedAd()?.vast ?: return
        val state = viewModel.session.currentState() ?: VastAdState(AdViewType.VAST)
        if (state is VastAdState) {
            val player = binding.videoPlayer2
            player.vastAd = vast
            player.trackingEvents = vast.trackingEvents
            player.videoUrl?.let { player.videoView.setVideoURI(Uri.parse(it)) }
            viewModel.session.playbackPosition().takeIf { it > 0L }?.let { player.videoView.seekTo(it.toInt()) }
            viewModel.sendCreativeEvent(CreativeEvent("SHOW"))
        }
        transitionTo(state)
    }

    override fun render(state: AdState) {
        when (state) {
            is VastAdState -> binding.videoPlayer2.visible()
            EndCardState -> showEndCard()
            else -> Unit
        }
    }

    /** The close control waits again on the end card, and the companion's view is tracked. */
    override fun onEntered(state: AdState) {
        if (state == EndCardState) {
            viewModel.session.remainingTime().set(viewModel.session.closeDelay())
            viewModel.loadedAd()?.vast?.companion?.trackingEvents?.forEach { (key, value) ->
                viewModel.sendTrackingEvent(TrackingEvent(key, null, listOf(value)))
            }
        }
    }

    /**
     * Stops the video and shows the companion, unless it shows already; a tap on its image reaches
     * the screen's page listener as an open of its click-through.
     */
    private fun showEndCard() {
        val ad = viewModel.loadedAd() ?: return
        val companion = ad.vast?.companion ?: return
        binding.videoPlayer2.release()
        binding.videoPlayer2.gone()
        if (engine.hasLoaded()) {
            return
        }
        attachWebView()
        val html = companion.htmlResource
            ?: "<html><body style=\"margin:0\"><img src=\"${companion.staticResource}\" style=\"width:100%\" onclick=\"${MraidEngine.JS_INTERFACE}.open('${companion.clickThrough.orEmpty()}')\"></body></html>"
        engine.loadHtml(html, ad.response)
    }
}
