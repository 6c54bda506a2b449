/*
 * Turns a creative event into a TrackRequest for the ad's request id and queues it through a
 * client fetched at each send, so track returns before the send ends.
 */
package io.privonor.wave

import com.squareup.wire.GrpcCall
import io.privonor.wave.api.event_tracker.service.v1.EventTrackerServiceClient
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import java.io.IOException

/**
 * Sends an ad's events to the event tracker, for the ad's request. Sending does not wait; a
 * failure is tracked as a warning.
 */
class EventTracker(
    private val client: () -> EventTrackerServiceClient,
    private val errorTracker: ErrorTracker
) {
    fun track(event: CreativeEvent, adResponse: RequestAdResponse?, location: TrackRequest.Extras.Click.Location? = null) {
        // Without an ad response there is no request id, so nothing is sent.
        if (adResponse == null) {
            Logger.debug("EventTracker#track: ${event.name} has no ad to be tracked for")
            return
        }
        // event_name is the EventName entry named like the event in upper case, else
        // EVENT_NAME_UNSPECIFIED; extras carry a click only when a location is given.
        val request = TrackRequest(
            request_id = adResponse.request_id,
            event_name = TrackRequest.EventName.entries.firstOrNull { it.name == event.name.uppercase() }
                ?: TrackRequest.EventName.EVENT_NAME_UNSPECIFIED,
            dsp_urls = event.urls,
            event_value = event.value,
            extras = location?.let { TrackRequest.Extras(click = TrackRequest.Extras.Click(location = it)) }
        )
        // Getting the client can throw, as when the base URL is unset, so that is tracked as a
        // warning like a failed send.
        try {
            client().Notify().enqueue(request, object : GrpcCall.Callback<TrackRequest, Unit> {
                override fun onSuccess(call: GrpcCall<TrackRequest, Unit>, response: Unit) {
                    Logger.debug("EventTracker#track: ${event.name} tracked")
                }

                override fun onFailure(call: GrpcCall<TrackRequest, Unit>, exception: IOException) {
                    errorTracker.track("TRACK_EVENT", exception, LogLevel.WARNING)
                }
            })
        } catch (e: Exception) {
            errorTracker.track("TRACK_EVENT", e, LogLevel.WARNING)
        }
    }
}
