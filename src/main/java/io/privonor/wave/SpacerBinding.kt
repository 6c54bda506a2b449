package io.privonor.wave

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/**
 * The info overlay (res/layout/wave_info_spacer.xml): its root and the spacer that sizes it.
 */
class SpacerBinding private constructor(val root: FrameLayout, val spacer: View) {
    companion object {
        fun inflate(inflater: LayoutInflater): SpacerBinding {
            val root = inflater.inflate(R.layout.wave_info_spacer, null, false) as FrameLayout
            return SpacerBinding(root, root.findViewById(R.id.spacer)!!)
        }
    }
}
