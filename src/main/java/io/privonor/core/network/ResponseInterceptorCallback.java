package io.privonor.core.network;

/**
 * Sees each request with its result, see {@link PrivonorNetwork#setInterceptorCallback}.
 */
public interface ResponseInterceptorCallback {

    void onComplete(HttpRequest request, Result result);
}
