package io.privonor.wave.api.event_tracker.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

public interface EventTrackerServiceClient : Service {
  /**
   * Sends a [TrackRequest] to the event tracker service; the response carries no data.
   */
  public fun Notify(): GrpcCall<TrackRequest, Unit>
}
