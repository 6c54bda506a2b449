package io.privonor.wave

import java.io.Serializable

/**
 * The stage an ad screen is in. Serializable, so a screen can keep it in its SavedStateHandle.
 */
sealed class AdState : Serializable

/** The ad itself (the video, or the MRAID page) is showing. */
data class VastAdState(val adViewType: AdViewType) : AdState()

/** The video is over and its companion is showing. */
data object PlaybackState : AdState()

/** The ad is over: the install prompt or the last frame is showing, and the ad can be closed. */
data object ReadyState : AdState()

/** The end card is showing. */
data object EndCardState : AdState()
