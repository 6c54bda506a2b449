/*
 * Declares the two service calls, each returning a call object that carries one request.
 */
package io.privonor.wave.api.s2s_wrapper.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service
import kotlin.Unit

public interface S2SWrapperServiceClient : Service {
  public fun Click(): GrpcCall<ClickRequest, ClickResponse>

  public fun View(): GrpcCall<ViewRequest, Unit>
}
