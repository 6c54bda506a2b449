/*
 * Builds the billing client on a shared GrpcClient: each Notify call asks it for a new call on the
 * BillingTrackerService path, encoding with NotifyRequest's adapter and decoding the reply with
 * the empty adapter.
 */
package io.privonor.wave.api.billing_tracker.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter

class GrpcBillingTrackerServiceClient(
  private val client: GrpcClient,
) : BillingTrackerServiceClient {
  override fun Notify(): GrpcCall<NotifyRequest, Unit> = client.newCall(
      GrpcMethod(
      path = "/billing_tracker.service.v1.BillingTrackerService/Notify",
      requestAdapter = NotifyRequest.ADAPTER,
      responseAdapter = ProtoAdapter.EMPTY,
    )
  )
}
