/*
 * Stamps a custom event with the current time in UTC and posts it as JSON to the events path,
 * resolved against the client's base URL. The call is queued with no callback, so a failure is
 * only logged. Its retry policy comes from the client's factory, or is exponential(3) when there
 * is no factory or it returns null.
 */
package io.privonor.connect

import io.privonor.connect.tracking.TrackingRepository
import io.privonor.johttp.Call
import io.privonor.johttp.EmptyResponse
import io.privonor.johttp.Request
import io.privonor.johttp.RetryPolicy
import io.privonor.utils.now
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Posts an app's custom event to the backend, stamped with the time it was sent (ISO 8601, UTC).
 */
internal object SendConnectEvents {

    const val EVENTS_PATH = "v1/rewards-connect/events"

    fun send(name: String, type: String?, params: Map<String, String>) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // the digits ASCII whatever the device locale.
        val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(now().milliseconds))
        val event = TrackingRepository.TrackingRequest(name, type, time, params)
        val joHttp = ConnectContext.instance.joHttp
        val request = Request.post(Request.stringToUrl(EVENTS_PATH)) {
            body { json(event, TrackingRepository.TrackingRequest::class.java) }
        }
        Call(joHttp, request, EmptyResponse::class.java, joHttp.retryPolicyFactory?.invoke(request) ?: RetryPolicy.exponential(3))
            .enqueue()
    }
}
