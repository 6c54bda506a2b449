package io.privonor.wave

/**
 * Hands what the MRAID page does on to the screen's view model.
 */
class MraidEngineListener(private val viewModel: MraidViewModel) : MraidEngine.Listener {
    override fun onPageReady(html: String?) {
        viewModel.onPageReady(html)
    }

    override fun onClose() {
        viewModel.handleClose(CloseAction.CLOSE, null, "CLOSE")
    }

    override fun onOpen(url: String) {
        viewModel.openUrl(url)
    }
}
