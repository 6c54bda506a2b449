package io.privonor.core.network;

import android.util.Log;

/**
 * Runnable that logs one response. If the URL cannot be rebuilt, it logs the raw endpoint. The
 * body is logged only on success, and the error message only when an error is present.
 */
class NetworkUtils$2 implements Runnable {
    final HttpRequest request;
    final Result result;

    public NetworkUtils$2(HttpRequest request, Result result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            Log.i(NetworkUtils.TAG, "Response: " + request.method + " " + NetworkUtils.getUrl(request));
        } catch (HttpStatusException e) {
            Log.i(NetworkUtils.TAG, "Response: " + request.method + " " + request.endpoint);
        }

        Log.i(NetworkUtils.TAG, "with code: " +result.getCode());
        if (result.isSuccessful()) {
            Log.i(NetworkUtils.TAG, "Response: " +result.getResponse());
        }
        else {
            final Throwable errorResponse = result.getErrorResponse();
            if (errorResponse != null) {
                Log.i(NetworkUtils.TAG, "Error Response: " + errorResponse.getMessage());
            }
        }
    }
}
