/*
 * Implements the event tracker client on a Wire GrpcClient: each Notify call makes a new GrpcCall
 * from one shared method descriptor that encodes TrackRequest and expects an empty response.
 */
package io.privonor.wave.api.event_tracker.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter

public class GrpcEventTrackerServiceClient(
  private val client: GrpcClient,
) : EventTrackerServiceClient {
  override fun Notify(): GrpcCall<TrackRequest, Unit> = client.newCall(NotifyMetadata)

  private companion object {
    val NotifyMetadata: GrpcMethod<TrackRequest, Unit> = GrpcMethod(
      path = "/event_tracker.service.v1.EventTrackerService/Notify",
      requestAdapter = TrackRequest.ADAPTER,
      responseAdapter = ProtoAdapter.EMPTY,
    )
  }
}
