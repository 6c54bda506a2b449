/*
 * Wire gRPC client for the RequestAd method. Each call to RequestAd() asks the GrpcClient for a
 * new call on that path, and the generated adapters encode requests and decode responses.
 */
package io.privonor.wave.api.ssp.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod

internal class GrpcSSPServiceClient(
  private val client: GrpcClient,
) : SSPServiceClient {
  override fun RequestAd(): GrpcCall<RequestAdRequest, RequestAdResponse> = client.newCall(
      GrpcMethod(
      path = "/ssp.service.v1.SSPService/RequestAd",
      requestAdapter = RequestAdRequest.ADAPTER,
      responseAdapter = RequestAdResponse.ADAPTER
    ))}
