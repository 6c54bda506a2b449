package io.privonor.foundation

import io.privonor.johttp.RawResponse
import io.privonor.johttp.Request

/** Told of every answer that passes through the network response interceptor. */
interface InterceptorObserver {
    fun onResponse(request: Request, response: RawResponse)
}
