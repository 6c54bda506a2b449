/*
 * Declares a client whose RequestConfig call sends a ConfigRequest and returns a Config.
 */
package io.privonor.wave.api.config.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

interface ConfigServiceClient : Service {
  fun RequestConfig(): GrpcCall<ConfigRequest, Config>
}
