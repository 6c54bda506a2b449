/*
 * Declares the four calls of the external events service, each returning a GrpcCall typed by its
 * request message; three have a Unit response, meaning no payload comes back.
 */
package io.privonor.wave.api.external_events.service.v2

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

public interface ExternalEventsServiceClient : Service {
  public fun LogCreativeShownEvent(): GrpcCall<ExternalCreativeShownEventRequest, Unit>

  public fun LogEvent(): GrpcCall<ExternalEventRequest, Unit>

  public fun LogShowProductPageEvent(): GrpcCall<ExternalShowProductPageEventRequest, Unit>

  public
      fun LogTrackingURLs(): GrpcCall<ExternalEventTrackingRequest, ExternalEventTrackingResponse>
}
