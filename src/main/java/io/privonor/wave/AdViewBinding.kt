/*
 * Inflates the unified ad screen's layout and keeps its root and five of its views as typed
 * properties. The video player is internal, so only this module can reach it.
 */
package io.privonor.wave

import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import io.privonor.wave.ui.vast.ui.VastPlayer2
import io.privonor.wave.ui.vast.widget.CountDownView

/**
 * The unified ad screen's views (res/layout/ad_view.xml).
 */
class AdViewBinding private constructor(
    val root: FrameLayout,
    val infoContainer: LinearLayout,
    internal val videoPlayer2: VastPlayer2,
    val close: Button,
    val skipVideo: Button,
    val countdownClose: CountDownView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): AdViewBinding {
            // No parent is given, so the caller decides where root goes.
            val root = inflater.inflate(R.layout.ad_view, null, false) as FrameLayout
            // Every lookup is forced non-null, so a missing id throws before any binding exists.
            return AdViewBinding(
                root,
                root.findViewById(R.id.info_container)!!,
                root.findViewById(R.id.video_player2)!!,
                root.findViewById(R.id.close)!!,
                root.findViewById(R.id.skip_video)!!,
                root.findViewById(R.id.countdown_close)!!
            )
        }
    }
}
