package io.privonor.wave

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The shared WebView's client while it shows a VAST ad's HTML companion: the view model hears
 * when the page has loaded.
 */
class AdWebConfig(private val viewModel: VastViewModel) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        viewModel.webViewReady.value = true
    }
}
