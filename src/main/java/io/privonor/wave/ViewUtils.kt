package io.privonor.wave

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.view.View
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse

object ViewUtils {
    /**
     * Opens [url] in the app that handles it; false when no app does. [onOpened] runs once it is opened.
     */
    fun openUrl(activity: Activity, url: String, onOpened: (() -> Unit)? = null): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(activity.packageManager) == null) {
            return false
        }
        activity.startActivity(intent)
        onOpened?.invoke()
        return true
    }

    /** The view's top-left corner on the screen. */
    fun positionOf(view: View): Point {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Point(location[0], location[1])
    }

    /** The view's centre on the screen. */
    fun centerOf(view: View): Point {
        val position = positionOf(view)
        return Point(position.x + view.width / 2, position.y + view.height / 2)
    }

    fun show(view: View) = view.visible()

    fun hide(view: View) = view.gone()

    fun makeInvisible(view: View) = view.invisible()

    fun handleError(handler: AdErrorHandler, type: String, error: Throwable, adResponse: RequestAdResponse?) {
        Logger.exception(error)
        handler.reportError(type, error, adResponse)
    }

    fun handleUrlError(handler: AdErrorHandler, type: String, error: Exception, adResponse: RequestAdResponse?, url: String) {
        Logger.exception(error)
        handler.reportError(type, error, adResponse, mapOf("privonor.url" to url))
    }
}
