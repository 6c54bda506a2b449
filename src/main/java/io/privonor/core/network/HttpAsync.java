/*
 * Runs one PrivonorNetwork.request off the main thread and hands its Result to the callback when
 * done. Only the first HttpRequest passed to execute is used.
 */
package io.privonor.core.network;

import android.os.AsyncTask;

/**
 * Performs an HTTP request asynchronously.
 */
public class HttpAsync extends AsyncTask<HttpRequest, Void, Result> {

    private final Callback callback;

    public HttpAsync(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Result doInBackground(HttpRequest... values) {
        try {
            return PrivonorNetwork.request(values[0]);
        } catch (Exception e) {
            // Any exception becomes a Result carrying OTHER_ERROR_CODE, so onPostExecute always
            // receives a result.
            return new Result(
                   PrivonorNetwork.OTHER_ERROR_CODE,
                   null, // response not present in case of error
                   new HttpStatusException(e.getMessage(), PrivonorNetwork.OTHER_ERROR_CODE));
        }
    }

    @Override
    public void onPostExecute(Result result) {
        try {
            // A null callback drops the result, and an exception thrown by the callback is
            // printed, not rethrown.
            if (callback != null) callback.onComplete(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
