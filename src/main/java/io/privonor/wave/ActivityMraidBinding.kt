/*
 * Inflates the MRAID screen's layout once and keeps its root and nine of its views as typed
 * properties, so callers use these properties instead of looking views up themselves. The
 * constructor is private, so inflate is the only way to get a binding.
 */
package io.privonor.wave

import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import io.privonor.wave.ui.vast.widget.CountDownView

/**
 * The MRAID screen's views (res/layout/activity_mraid.xml).
 */
class ActivityMraidBinding private constructor(
    val root: FrameLayout,
    val mainContainer: FrameLayout,
    val webProgressLoading: ProgressBar,
    val installPrompt: WebView,
    val infoLayout: LinearLayout,
    val infoContainer: LinearLayout,
    val info: Button,
    val close: Button,
    val skipVideo: Button,
    val countdownClose: CountDownView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMraidBinding {
            // The layout is inflated with no parent and attachToRoot false, so the root's layout
            // parameters are not applied here and the caller has to place root itself, for example
            // with setContentView.
            val root = inflater.inflate(R.layout.activity_mraid, null, false) as FrameLayout
            // Each lookup is forced non-null, so a layout missing one of these ids throws a
            // NullPointerException here. A view of a different class fails the cast to its
            // property's type.
            return ActivityMraidBinding(
                root,
                root.findViewById(R.id.main_container)!!,
                root.findViewById(R.id.web_progress_loading)!!,
                root.findViewById(R.id.install_prompt)!!,
                root.findViewById(R.id.info_layout)!!,
                root.findViewById(R.id.info_container)!!,
                root.findViewById(R.id.info)!!,
                root.findViewById(R.id.close)!!,
                root.findViewById(R.id.skip_video)!!,
                root.findViewById(R.id.countdown_close)!!
            )
        }
    }
}
