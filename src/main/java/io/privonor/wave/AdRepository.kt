/*
 * Sends one RequestAd call to the SSP for each request and reports the outcome to the caller's
 * callback as a Result: success with the response, or failure with the exception. The client comes
 * from a factory function rather than a stored instance.
 */
package io.privonor.wave

import com.squareup.wire.GrpcCall
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdRequest
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import io.privonor.wave.api.ssp.service.v1.SSPServiceClient
import java.io.IOException

/**
 * Fetches the ad for a placement from the SSP. The callback runs on the network's thread.
 */
class AdRepository internal constructor(private val client: () -> SSPServiceClient) {
    /**
     * The client factory runs on every request. If building the client or the call throws, the
     * callback receives that failure at once on the caller's thread and nothing is sent.
     */
    fun requestAd(placementId: String, placementType: PlacementType, callback: (Result<RequestAdResponse>) -> Unit) {
        val call = try {
            client().RequestAd()
        } catch (e: Exception) {
            callback(Result.failure(e))
            return
        }
        // enqueue returns straight away. The outcome arrives later through one of the two
        // overrides below, each of which wraps it in a Result.
        call.enqueue(
            RequestAdRequest(placement_id = placementId, placement_type = placementType),
            object : GrpcCall.Callback<RequestAdRequest, RequestAdResponse> {
                override fun onSuccess(call: GrpcCall<RequestAdRequest, RequestAdResponse>, response: RequestAdResponse) {
                    callback(Result.success(response))
                }

                override fun onFailure(call: GrpcCall<RequestAdRequest, RequestAdResponse>, exception: IOException) {
                    callback(Result.failure(exception))
                }
            }
        )
    }
}
