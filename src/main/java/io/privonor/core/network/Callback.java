package io.privonor.core.network;

/**
 * Receives the outcome of an asynchronous {@link PrivonorNetwork} call.
 */
public interface Callback {

    void onComplete(Result result);

    void onError(Exception e);
}
