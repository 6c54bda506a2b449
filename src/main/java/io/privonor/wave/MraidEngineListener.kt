package io.privonor.wave

/**
 * Hands what the MRAID page does on to the screen's view model.
 */
class MraidEngineListener(private val viewModel: MraidViewModel) {
    /** The page has loaded [html] and its bridge is ready. */
    fun onPageReady(html: String?) {
        viewModel.onPageReady(html)
    }

    /** The page called mraid.close(). */
    fun onClose() {
        viewModel.handleClose(CloseAction.CLOSE, null, "CLOSE")
    }

    /** The page called mraid.open(url). */
    fun onOpen(url: String) {
        viewModel.openUrl(url)
    }
}
