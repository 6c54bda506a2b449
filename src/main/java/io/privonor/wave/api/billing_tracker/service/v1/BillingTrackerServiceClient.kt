/*
 * Declares a client whose Notify call sends a NotifyRequest and gets back no response body.
 */
package io.privonor.wave.api.billing_tracker.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

interface BillingTrackerServiceClient : Service {
  fun Notify(): GrpcCall<NotifyRequest, Unit>
}
