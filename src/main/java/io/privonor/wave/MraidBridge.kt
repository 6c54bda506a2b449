package io.privonor.wave

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * The positions that the MRAID page asks for (getScreenSize, getMaxSize, getDefaultPosition,
 * getCurrentPosition), as the screen reports them in pixels; [script] hands them to the page's
 * bridge in density-independent pixels, as MRAID counts them.
 */
class MraidBridge {
    private val positions = LinkedHashMap<String, IntArray>()

    @Synchronized
    fun setPosition(name: String, x: Int, y: Int, width: Int, height: Int) {
        positions[name] = intArrayOf(x, y, width, height)
    }

    @Synchronized
    fun script(): String {
        val density = Resources.getSystem().displayMetrics.density
        val entries = positions.entries.joinToString(",") { (name, p) ->
            val (x, y, w, h) = p.map { (it / density).roundToInt() }
            "\"$name\":{\"x\":$x,\"y\":$y,\"width\":$w,\"height\":$h}"
        }
        return "window.mraid&&mraid._setPositions({$entries})"
    }
}
