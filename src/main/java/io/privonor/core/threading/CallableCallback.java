package io.privonor.core.threading;

/**
 * Receives the outcome of a task run by {@link PrivonorExecutor#fromCallable}.
 */
public interface CallableCallback<T> {

    void onComplete(T result);

    void onFailure(Exception e);
}
