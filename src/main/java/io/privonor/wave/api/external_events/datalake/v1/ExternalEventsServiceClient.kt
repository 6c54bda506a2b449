/*
 * Declares a single gRPC call, LogEvent, that sends an ExternalEventRequest and gets back an empty
 * response.
 */
package io.privonor.wave.api.external_events.datalake.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

interface ExternalEventsServiceClient : Service {
  fun LogEvent(): GrpcCall<ExternalEventRequest, Unit>
}
