/*
 * Builds the config client on a shared GrpcClient: each RequestConfig call asks it for a new call
 * on the ConfigService path, using the ConfigRequest and Config adapters to encode and decode.
 */
package io.privonor.wave.api.config.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod

class GrpcConfigServiceClient(
  private val client: GrpcClient,
) : ConfigServiceClient {
  override fun RequestConfig(): GrpcCall<ConfigRequest, Config> = client.newCall(
      GrpcMethod(
      path = "/config.service.v1.ConfigService/RequestConfig",
      requestAdapter = ConfigRequest.ADAPTER,
      responseAdapter = Config.ADAPTER,
    )
  )
}
