/*
 * Implements the external events client on top of a GrpcClient. Each method builds a new GrpcCall
 * on every invocation from a GrpcMethod that holds the full "/package.Service/Method" path and the
 * adapters used to encode the request and decode the response. The three logging calls use
 * ProtoAdapter.EMPTY so that their empty reply decodes to Unit. LogTrackingURLs decodes its reply
 * into an ExternalEventTrackingResponse.
 */
package io.privonor.wave.api.external_events.service.v2

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter

public class GrpcExternalEventsServiceClient constructor(
  private val client: GrpcClient
) : ExternalEventsServiceClient {
  public override fun LogCreativeShownEvent(): GrpcCall<ExternalCreativeShownEventRequest, Unit> =
      client.newCall(GrpcMethod(
    path = "/external_events.service.v2.ExternalEventsService/LogCreativeShownEvent", 
    requestAdapter = ExternalCreativeShownEventRequest.ADAPTER, 
    responseAdapter = ProtoAdapter.EMPTY
  ))

  public override fun LogEvent(): GrpcCall<ExternalEventRequest, Unit> = client.newCall(GrpcMethod(
    path = "/external_events.service.v2.ExternalEventsService/LogEvent",
    requestAdapter = ExternalEventRequest.ADAPTER,
    responseAdapter = ProtoAdapter.EMPTY
  ))

  public override fun LogShowProductPageEvent(): GrpcCall<ExternalShowProductPageEventRequest, Unit>
      = client.newCall(GrpcMethod(
    path = "/external_events.service.v2.ExternalEventsService/LogShowProductPageEvent", 
    requestAdapter = ExternalShowProductPageEventRequest.ADAPTER, 
    responseAdapter = ProtoAdapter.EMPTY
  ))

  /**
   * This is the only call here whose reply carries data; the path must match the server's method
   * name exactly, or the call will not reach that method.
   */
  public override fun LogTrackingURLs():
      GrpcCall<ExternalEventTrackingRequest, ExternalEventTrackingResponse> =
      client.newCall(GrpcMethod(
    path = "/external_events.service.v2.ExternalEventsService/LogTrackingURLs", 
    requestAdapter = ExternalEventTrackingRequest.ADAPTER, 
    responseAdapter = ExternalEventTrackingResponse.ADAPTER
  ))
}
