package io.privonor.core.network;

/**
 * Reports a download's progress.
 */
public interface ProgressCallback {

    /**
     * @param downloaded bytes written so far
     * @param total the length the server announced, -1 if unknown
     */
    void onProgress(int downloaded, int total);
}
