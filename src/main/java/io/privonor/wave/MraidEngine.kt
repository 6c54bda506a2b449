package io.privonor.wave

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The one WebView that the ad screens share. Each screen destroys it when it goes, and the next
 * one that attaches it gets a new one.
 *
 * An MRAID ad's page gets a small MRAID bridge of its own: window.mraid, whose close and open calls
 * reach the [Listener] through the "PrivonorMraid" JavaScript interface, and which
 * tells the engine when the page is ready.
 */
class MraidEngine(private val context: Context) {
    var webView: WebView? = null
        private set

    private var listener: Listener? = null
    private val loaded = AtomicBoolean(false)
    private val adShown = AtomicBoolean(false)
    private val pageReady = AtomicBoolean(false)
    private var loadedHtml: String? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private val jsInterface = JsInterface()

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Makes the WebView if there is none, with JavaScript on or off and, when [mraid] is set, the
     * MRAID bridge's interface; [client] gets the page's loading (the VAST screen's AdWebConfig, a
     * WebViewClient); [configure] then adds what the caller needs.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun prepareWebview(javaScriptEnabled: Boolean, mraid: Boolean, client: WebViewClient, configure: WebView.() -> Unit) {
        val view = webView ?: WebView(context).also { webView = it }
        view.settings.javaScriptEnabled = javaScriptEnabled
        if (mraid) {
            view.addJavascriptInterface(jsInterface, JS_INTERFACE)
        }
        view.webViewClient = client
        view.configure()
    }

    /** Puts the WebView, made for an MRAID ad if there is none, into [parent]. */
    fun attachTo(parent: ViewGroup) {
        if (webView == null) {
            prepareWebview(true, true, WebViewClient()) {}
        }
        val view = webView!!
        if (view.parent === parent) {
            return
        }
        (view.parent as? ViewGroup)?.removeView(view)
        parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** Loads an MRAID ad's page with the bridge; it stays hidden until [show]. */
    fun loadAd(html: String, adResponse: RequestAdResponse?) {
        Logger.debug("MraidEngine#loadAd: request ${adResponse?.request_id}")
        pageReady.set(false)
        adShown.set(false)
        loadedHtml = html
        loaded.set(true)
        webView?.invisible()
        webView?.loadDataWithBaseURL(null, withBridge(html), "text/html", "UTF-8", null)
    }

    /** Loads plain HTML, without the MRAID bridge. */
    fun loadHtml(html: String, adResponse: RequestAdResponse?) {
        Logger.debug("MraidEngine#loadHtml: request ${adResponse?.request_id}")
        loadedHtml = html
        loaded.set(true)
        webView?.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    fun loadUrl(url: String) {
        loaded.set(true)
        webView?.loadUrl(url)
    }

    fun hasLoaded(): Boolean = loaded.get()

    fun isContentLoaded(): Boolean = loaded.get() && webView != null

    fun adShown(): AtomicBoolean = adShown

    fun pageReady(): AtomicBoolean = pageReady

    /** Shows the loaded ad and tells its page that it is viewable. */
    fun show() {
        webView?.visible()
        evaluate("window.mraid&&mraid._show()")
    }

    fun evaluate(script: String) {
        webView?.evaluateJavascript(script, null)
    }

    fun resume() {
        webView?.onResume()
    }

    /** Opens [url] outside the ad, in the app that handles it. */
    fun navigate(url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            AppContainer.errorReporter.report("UNABLE_TO_LAUNCH_URL", e, null, mapOf("privonor.url" to url))
        }
    }

    fun destroy() {
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        listener = null
        loadedHtml = null
        loaded.set(false)
        adShown.set(false)
        pageReady.set(false)
    }

    private fun withBridge(html: String): String {
        val script = "<script>$BRIDGE_JS</script>"
        val head = Regex("<head[^>]*>", RegexOption.IGNORE_CASE).find(html)
        return if (head != null) html.replaceRange(head.range.last + 1, head.range.last + 1, script) else script + html
    }

    /** What the page does; each call comes on the UI thread. */
    interface Listener {
        /** The page has loaded [html] and its bridge is ready. */
        fun onPageReady(html: String?)

        /** The page called mraid.close(). */
        fun onClose()

        /** The page called mraid.open(url). */
        fun onOpen(url: String)
    }

    /**
     * The page's calls, which come on a thread of the WebView's own: each is handed on on the UI thread.
     */
    inner class JsInterface {
        @JavascriptInterface
        fun ready() {
            mainHandler.post {
                pageReady.set(true)
                listener?.onPageReady(loadedHtml)
            }
        }

        @JavascriptInterface
        fun close() {
            mainHandler.post { listener?.onClose() }
        }

        @JavascriptInterface
        fun open(url: String) {
            mainHandler.post { listener?.onOpen(url) }
        }
    }

    companion object {
        const val JS_INTERFACE = "PrivonorMraid"

        private val BRIDGE_JS = """
(function(){
var ls={},pos={},viewable=false,state='loading';
function fire(e,a){(ls[e]||[]).slice().forEach(function(f){f.apply(null,a||[]);});}
function size(p){p=p||{};return {width:p.width,height:p.height};}
window.mraid={
getVersion:function(){return '3.0';},
getState:function(){return state;},
isViewable:function(){return viewable;},
addEventListener:function(e,f){(ls[e]=ls[e]||[]).push(f);},
removeEventListener:function(e,f){ls[e]=(ls[e]||[]).filter(function(g){return g!==f;});},
close:function(){$JS_INTERFACE.close();},
open:function(u){$JS_INTERFACE.open(String(u));},
getScreenSize:function(){return size(pos.screen);},
getMaxSize:function(){return size(pos.root_view);},
getDefaultPosition:function(){return pos.default_view||{};},
getCurrentPosition:function(){return pos.current_view||{};},
_setPositions:function(p){pos=p;if(state!=='loading'&&p.current_view){fire('sizeChange',[p.current_view.width,p.current_view.height]);}},
_show:function(){state='default';viewable=true;fire('ready');fire('stateChange',[state]);fire('viewableChange',[true]);}
};
document.addEventListener('DOMContentLoaded',function(){$JS_INTERFACE.ready();});
})();
""".trim()
    }
}
