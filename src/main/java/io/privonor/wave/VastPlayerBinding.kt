/*
 * Holds the VAST player layout's views, each looked up once when the layout is inflated, so the
 * screen reaches them as fields. The private constructor leaves inflate as the only way to make
 * one.
 */
package io.privonor.wave

import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import io.privonor.wave.ui.vast.ui.VastPlayer
import io.privonor.wave.ui.vast.widget.CountDownView

/** The views of `res/layout/vast_player.xml` that the VAST screen uses. */
class VastPlayerBinding private constructor(
    val root: FrameLayout,
    val infoLayout: LinearLayout,
    val infoContainer: LinearLayout,
    val bottomContainer: LinearLayout,
    val adContainer: FrameLayout,
    val info: Button,
    val mute: Button,
    val close: Button,
    val skipVideo: Button,
    val progress: ProgressBar,
    val countdownClose: CountDownView,
    val adImageHolder: ImageView,
    val installPrompt: WebView,
    val videoPlayer: VastPlayer
) {
    companion object {
        fun inflate(inflater: LayoutInflater): VastPlayerBinding {
            // With no parent, the root's layout parameters from the XML are not applied until the
            // caller adds the root to a container. The cast fails if the layout's root is not a
            // FrameLayout.
            val root = inflater.inflate(R.layout.vast_player, null, false) as FrameLayout
            // Each !! throws during inflate if the layout lacks that id. Each view must also match
            // its field's type, or the first use of the field fails.
            return VastPlayerBinding(
                root,
                root.findViewById(R.id.info_layout)!!,
                root.findViewById(R.id.info_container)!!,
                root.findViewById(R.id.bottom_container)!!,
                root.findViewById(R.id.ad_container)!!,
                root.findViewById(R.id.info)!!,
                root.findViewById(R.id.mute)!!,
                root.findViewById(R.id.close)!!,
                root.findViewById(R.id.skip_video)!!,
                root.findViewById(R.id.progress)!!,
                root.findViewById(R.id.countdown_close)!!,
                root.findViewById(R.id.ad_image_holder)!!,
                root.findViewById(R.id.install_prompt)!!,
                root.findViewById(R.id.video_player)!!
            )
        }
    }
}
