/*
 * Checks CountDownView.updateProgress. The bar takes the second value as its max and the first as
 * its progress, while the text shows the whole seconds left plus one: 2,000 of 5,000 leaves 3,000
 * ms and reads 4, and 4,999 leaves 1 ms and reads 1. A placeholder replaces the number, and
 * showSeconds = false empties the text while the bar still moves.
 */
package io.privonor.wave.ui.vast.widget

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CountDownViewTest {
    @Test
    fun showsProgressAndTheSecondsLeftUnlessGivenAPlaceholder() {
        val view = CountDownView(RuntimeEnvironment.getApplication())
        view.updateProgress(2_000, 5_000)
        assertEquals(5_000, view.progressBarView!!.max)
        assertEquals(2_000, view.progressBarView!!.progress)
        assertEquals("4", view.progressTextView!!.text.toString())

        view.updateProgress(4_999, 5_000)
        assertEquals("1", view.progressTextView!!.text.toString())

        view.updateProgress(3_000, 5_000, placeholder = "")
        assertEquals("", view.progressTextView!!.text.toString())

        view.updateProgress(4_000, 5_000, showSeconds = false)
        assertEquals(4_000, view.progressBarView!!.progress)
        assertEquals("", view.progressTextView!!.text.toString())
    }
}
