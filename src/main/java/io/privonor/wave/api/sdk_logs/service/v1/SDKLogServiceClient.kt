/*
 * Declares the LogEvent call, which takes an SDKLogRequest and returns nothing.
 */
package io.privonor.wave.api.sdk_logs.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service
import kotlin.Unit

interface SDKLogServiceClient : Service {
  fun LogEvent(): GrpcCall<SDKLogRequest, Unit>
}
