/*
 * Implements the LogEvent client by building a Wire gRPC call on the GrpcClient passed to the
 * constructor.
 */
package io.privonor.wave.api.external_events.datalake.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter

class GrpcExternalEventsServiceClient(
  private val client: GrpcClient,
) : ExternalEventsServiceClient {
  /**
   * Each invocation creates a new GrpcCall; because the response adapter is ProtoAdapter.EMPTY,
   * the reply decodes to Unit.
   */
  override fun LogEvent(): GrpcCall<ExternalEventRequest, Unit> = client.newCall(GrpcMethod(
      path = "/external_events.service.v1.ExternalEventsService/LogEvent",
      requestAdapter = ExternalEventRequest.ADAPTER,
      responseAdapter = ProtoAdapter.EMPTY,
  ))
}
