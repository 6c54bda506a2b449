package io.privonor.wave

import android.app.Activity
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The companion's WebView's client once its page has loaded: a link that the page follows opens
 * outside the ad instead of inside [webView].
 */
class WebViewLoadListener(private val activity: Activity, private val webView: WebView) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (view !== webView) return false
        ViewUtils.openUrl(activity, request.url.toString())
        return true
    }
}
