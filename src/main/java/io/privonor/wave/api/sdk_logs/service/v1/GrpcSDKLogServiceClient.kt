/*
 * Opens gRPC calls to the SDK log service's LogEvent method, sending an SDKLogRequest and
 * expecting an empty reply.
 */
package io.privonor.wave.api.sdk_logs.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter

class GrpcSDKLogServiceClient(
  private val client: GrpcClient
) : SDKLogServiceClient {
  /**
   * Each invocation builds a new, unstarted call object.
   */
  override fun LogEvent(): GrpcCall<SDKLogRequest, Unit> =
      client.newCall(GrpcMethod(
    path = "/sdk_logs.service.v1.SDKLogService/LogEvent",
    requestAdapter = SDKLogRequest.ADAPTER,
    responseAdapter = ProtoAdapter.EMPTY,
  ))
}
