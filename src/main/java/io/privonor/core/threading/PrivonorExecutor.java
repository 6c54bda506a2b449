package io.privonor.core.threading;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on background threads.
 */
public class PrivonorExecutor {

    private static final PrivonorExecutor INSTANCE = new PrivonorExecutor();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private PrivonorExecutor() {
    }

    public static PrivonorExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the callable on a background thread; its result goes to {@code callback.onComplete}, an
     * exception it throws to {@code callback.onFailure}, both on that thread.
     */
    public <T> void fromCallable(Callable<T> callable, CallableCallback<T> callback) {
        executor.execute(() -> {
            T result;
            try {
                result = callable.call();
            } catch (Exception e) {
                callback.onFailure(e);
                return;
            }
            callback.onComplete(result);
        });
    }
}
