package io.privonor.johttp

/** Rewrites each request before it is sent (once per call, not per attempt). */
interface RequestInterceptor {
    fun intercept(request: Request): Request
}

/** Sees, and may replace, each answer before the call judges and decodes it. */
interface ResponseInterceptor {
    fun intercept(request: Request, response: RawResponse): RawResponse
}
