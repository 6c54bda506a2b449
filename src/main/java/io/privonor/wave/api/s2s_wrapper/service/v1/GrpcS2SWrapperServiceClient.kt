/*
 * Implements the service client on a GrpcClient: each method builds a new call for a fixed route,
 * pairing the request adapter with a response adapter.
 */
package io.privonor.wave.api.s2s_wrapper.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter
import kotlin.Unit

public class GrpcS2SWrapperServiceClient(
  private val client: GrpcClient,
) : S2SWrapperServiceClient {
  public override fun Click(): GrpcCall<ClickRequest, ClickResponse> = client.newCall(GrpcMethod(
      path = "/s2s_wrapper.service.v1.S2SWrapperService/Click",
      requestAdapter = ClickRequest.ADAPTER,
      responseAdapter = ClickResponse.ADAPTER,
    ))

  /**
   * ProtoAdapter.EMPTY reads no response fields, so this call yields Unit.
   */
  public override fun View(): GrpcCall<ViewRequest, Unit> = client.newCall(GrpcMethod(
      path = "/s2s_wrapper.service.v1.S2SWrapperService/View",
      requestAdapter = ViewRequest.ADAPTER,
      responseAdapter = ProtoAdapter.EMPTY,
    ))
}
