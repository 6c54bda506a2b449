/*
 * Reports each response to an optional observer and passes it on unchanged. The observer can be
 * set or cleared between calls.
 */
package io.privonor.network

import io.privonor.foundation.InterceptorObserver
import io.privonor.johttp.RawResponse
import io.privonor.johttp.Request
import io.privonor.johttp.ResponseInterceptor

internal class DefaultNetworkResponseInterceptor : ResponseInterceptor {

    private var interceptorObserver: InterceptorObserver? = null

    fun setInterceptorObserver(interceptorObserver: InterceptorObserver) {
        this.interceptorObserver = interceptorObserver
    }

    fun cleanInterceptorObserver() {
        interceptorObserver = null
    }

    /**
     * With no observer set, this is a plain pass-through.
     */
    override fun intercept(request: Request, response: RawResponse): RawResponse {
        interceptorObserver?.onResponse(request, response)
        return response
    }
}
