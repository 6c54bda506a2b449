/*
 * Wire service contract with a single method, RequestAd, that returns a typed request/response
 * gRPC call.
 */
package io.privonor.wave.api.ssp.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

internal interface SSPServiceClient : Service {
  public fun RequestAd(): GrpcCall<RequestAdRequest, RequestAdResponse>
}
