/*
 * Posts the user's Terms of Service choice as JSON to the TOS path and reports the outcome to the
 * listener. The call is made once, with Call's default policy of no retry. The listener runs on
 * the client's io thread.
 */
package io.privonor.connect.usecase

import io.privonor.connect.RewardsConnectException
import io.privonor.connect.RewardsConnectTosListener
import io.privonor.connect.TosConsentAction
import io.privonor.connect.serverinit.dto.TosRequest
import io.privonor.johttp.Call
import io.privonor.johttp.EmptyResponse
import io.privonor.johttp.JoHttp
import io.privonor.johttp.Request

/** Sends the user's Terms of Service consent to the backend. */
internal class UpdateTosUseCase(private val joHttp: JoHttp) {

    fun onTosConsent(action: TosConsentAction, listener: RewardsConnectTosListener) {
        // The advertising id (Google Play services) is not read here: none is sent.
        val body = TosRequest(accepted = action == TosConsentAction.ACCEPT, advertisingId = null)
        val request = Request.post(Request.stringToUrl(TOS_PATH)) {
            body { json(body, TosRequest::class.java) }
        }
        Call(joHttp, request, EmptyResponse::class.java).enqueue { result ->
            result.fold(
                onSuccess = { listener.onUpdated() },
                onFailure = { listener.onError(RewardsConnectException("Failed to update the TOS consent", it)) },
            )
        }
    }

    companion object {
        const val TOS_PATH = "v1/rewards-connect/tos"
    }
}
