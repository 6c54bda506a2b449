package com.talnenor.virtualpet.speech.stt;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.ModelDownloadListener;
import android.speech.RecognitionListener;
import android.speech.RecognitionPart;
import android.speech.RecognitionSupport;
import android.speech.RecognitionSupportCallback;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Thin wrapper around {@link SpeechRecognizer} for the Unity plug-in bridge.
 *
 * <p>All recognizer work runs on the main thread. Results and lifecycle events
 * are delivered back to Unity via {@code UnitySendMessage}. Each callback is
 * prefixed with the session id for the started session, e.g.
 * {@code "42|thank you"}.
 */
public final class VirtualPetSpeechRecognizer {

    private static final String TAG = "VirtualPetStt";

    /** Diagnostic trace lines go to logcat only when true. */
    private static final boolean VERBOSE = false;

    /**
     * Restarts for engine fallback or error-5 recovery reuse the same id, so every attempt within
     * one session passes this check.
     */
    private boolean isCurrent(int sessionId) {
        return sessionId == currentSessionId;
    }

    private static void trace(String message) {
        if (VERBOSE) Log.i(TAG, message);
    }

    /** UnitySendMessage receiver id for callback dispatch. */
    private final String unityObject;

    /**
     * Negative error codes reported to Unity when the recognizer could not be
     * brought up at all or when {@code startListening} threw. These never
     * overlap with the {@code SpeechRecognizer.ERROR_*} range (which is
     * strictly positive), so the rule stays "positive code = engine error,
     * negative = adapter pre-flight or startup failure".
     */
    private static final int ERROR_RECOGNITION_UNAVAILABLE = -1;
    private static final int ERROR_START_FAILED = -2;

    private final Context context;
    /** Main-thread handler; all recognizer calls are posted here. */
    private final Handler mainHandler;
    /** Created lazily; dropped after error 5 and on destroy(). */
    private SpeechRecognizer recognizer;

    /** IETF tag (e.g. "en-US") passed via the RecognizerIntent language extra. */
    private String languageTag;
    /** Whether the caller asked for on-device recognition. */
    private boolean preferOffline = true;
    /** Whether the running attempt requested the on-device engine. */
    private boolean usingOffline = true;
    /** Set once an engine fallback (offline/online) was tried for the current
     *  session; reset by {@link #start}. */
    private boolean engineFallbackUsed = false;

    /**
     * Session id stamped on the most recently started session (0 until the
     * first {@link #start}). It is captured by value into the listener the
     * moment {@link #startInternal} creates it, so late callbacks from
     * superseded sessions always carry a stale id and can be identified
     * without state synchronization on the main thread.
     */
    private int currentSessionId = 0;
    /** True from {@link #start} until that session's terminal callback,
     *  {@link #cancel} or {@link #destroy}. */
    private boolean sessionActive = false;
    /** Set when {@link #stop} stopped the session; the error-5 auto-restart
     *  never overrides a user-stopped utterance. Reset by {@link #start}. */
    private boolean stopRequested = false;
    /** Set in the session-tagged onBeginningOfSpeech. The error-5 auto-restart
     *  only happens while this is false. */
    private boolean speechBegun = false;
    /** Error-5 recovery retries once (recreate, restart after a short delay);
     *  reset when a new session begins. */
    private boolean recoveryRetryUsed = false;
    private static final long RECOVERY_RETRY_DELAY_MS = 300L;

    /**
     * @param context   caller context (Activity or application context)
     * @param unityObject name of the Unity GameObject that receives callbacks
     */
    public VirtualPetSpeechRecognizer(Context context, String unityObject) {
        // Only the application context is kept, so an Activity passed in is not held.
        this.context = context.getApplicationContext();
        this.unityObject = unityObject;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Starts listening. Pending results from a previously started, un-finalized
     * session are superseded.
     *
     * @param sessionId       id stamped on this session's callbacks
     * @param languageTag     IETF tag used for the RecognizerIntent language extra
     * @param preferOffline   request on-device model (falls back to network
     *                        if the offline model is absent)
     */
    public void start(final int sessionId, final String languageTag, final boolean preferOffline) {
        this.languageTag = languageTag;
        this.preferOffline = preferOffline;
        // All state changes run on the main looper, so these flags need no locking. Calls posted
        // in order also run in order, for example start followed by stop.
        mainHandler.post(() -> {
            if (sessionActive) {
                // A new session supersedes a still-running one: cancel the
                // engine session so it stops capturing for the old id.
                trace("session " + currentSessionId + ": start(" + sessionId + ") supersedes active session; cancelling");
                // The old engine session is cancelled before the id changes below. After that,
                // callbacks carrying the old id fail isCurrent and are dropped.
                if (recognizer != null) {
                    recognizer.cancel();
                }
            }
            currentSessionId = sessionId;
            sessionActive = true;
            stopRequested = false;
            speechBegun = false;
            recoveryRetryUsed = false;
            engineFallbackUsed = false;
            // The lambda's preferOffline parameter is passed, not the field, so a later start
            // cannot change this session's engine choice.
            startInternal(preferOffline);
        });
    }

    /** Ends the session early; Android finalizes pending results asynchronously. */
    public void stop() {
        mainHandler.post(() -> {
            // Repeated stops and stops with no active session are ignored. stopRequested blocks
            // both the engine fallback and the error-5 retry.
            if (!sessionActive || stopRequested) {
                trace("session " + currentSessionId + ": stop() ignored (active=" + sessionActive + ", stopRequested=" + stopRequested + ")");
                return;
            }
            stopRequested = true;
            trace("session " + currentSessionId + ": stopListening");
            if (recognizer != null) {
                recognizer.stopListening();
            }
        });
    }

    /** Aborts the session without a final result. */
    public void cancel() {
        mainHandler.post(() -> {
            // Only sessionActive is cleared. A pending error-5 retry checks that flag and will not
            // restart.
            if (sessionActive) {
                sessionActive = false;
                trace("session " + currentSessionId + ": cancel");
                if (recognizer != null) {
                    recognizer.cancel();
                }
            }
        });
    }

    /** Releases the recognizer. Safe to call more than once. */
    public void destroy() {
        mainHandler.post(() -> {
            // Clearing the field lets the next start create a new recognizer. A pending delayed
            // retry sees sessionActive false and does nothing.
            sessionActive = false;
            if (recognizer != null) {
                recognizer.destroy();
                recognizer = null;
            }
        });
    }

    // --- Internal ---

    private void startInternal(boolean preferOfflineSetting) {
        // This records which engine the current attempt uses. onError reads it to choose the
        // fallback direction.
        usingOffline = preferOfflineSetting;
        try {
            // When recognition is unavailable the session closes with -1 and no recognizer is
            // created.
            if (!SpeechRecognizer.isRecognitionAvailable(context)) {
                sessionActive = false;
                send(currentSessionId, "OnError", String.valueOf(ERROR_RECOGNITION_UNAVAILABLE));
                return;
            }

            // Created lazily; reused until destroyed.
            if (recognizer == null) {
                recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            }
            // The listener is replaced on every attempt, including fallbacks and retries. Each
            // listener carries the session id by value.
            recognizer.setRecognitionListener(createListener(currentSessionId));

            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
            intent.putExtra(RecognizerIntent.EXTRA_REQUEST_WORD_CONFIDENCE, true);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
            // When offline is not preferred, the extra is left out rather than put as false.
            if (preferOfflineSetting) {
                intent.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true);
            }

            trace("session " + currentSessionId + ": startListening (language=" + languageTag
                    + ", offline=" + preferOfflineSetting + ", apiLevel=" + Build.VERSION.SDK_INT + ")");
            recognizer.startListening(intent);
        } catch (Exception e) {
            // Any throw from creating or starting the recognizer closes the session and reports
            // -2.
            sessionActive = false;
            Log.e(TAG, "session " + currentSessionId + ": startListening threw", e);
            send(currentSessionId, "OnError", String.valueOf(ERROR_START_FAILED));
        }
    }

    /**
     * Runs a posted fallback or retry of {@code sessionId} on the given engine. It is dropped if the
     * session was cancelled, destroyed or superseded by a newer start meanwhile; a stop meanwhile
     * closes the session with {@code error} instead.
     */
    private void restartOrClose(int sessionId, boolean offline, int error) {
        if (!sessionActive || currentSessionId != sessionId) {
            return;
        }
        if (stopRequested) {
            sessionActive = false;
            send(sessionId, "OnError", String.valueOf(error));
            return;
        }
        startInternal(offline);
    }

    private RecognitionListener createListener(final int callbackSessionId) {
        return new RecognitionListener() {

            @Override
            public void onReadyForSpeech(Bundle params) {
                if (!isCurrent(callbackSessionId)) {
                    return;
                }
                send(callbackSessionId, "OnReady", "");
            }

            @Override
            public void onBeginningOfSpeech() {
                if (!isCurrent(callbackSessionId)) {
                    return;
                }
                speechBegun = true;
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
                if (!isCurrent(callbackSessionId)) {
                    return;
                }
                send(callbackSessionId, "OnEnd", "");
            }

            @Override
            public void onError(int error) {
                if (!isCurrent(callbackSessionId)) {
                    trace("session " + currentSessionId + ": dropping error " + error + " from superseded session " + callbackSessionId);
                    return;
                }

                // Decision table:
                // ERROR_LANGUAGE_NOT_SUPPORTED (12) or ERROR_LANGUAGE_UNAVAILABLE (13) while offline => retry online
                // ERROR_NETWORK_TIMEOUT (1), ERROR_NETWORK (2) or ERROR_SERVER (4) while online => retry on-device
                // ERROR_CLIENT (5) or ERROR_RECOGNIZER_BUSY (8) before speech began => recreate and retry once
                // everything else => report the error to Unity and close the session
                boolean offlineAbsent = (error == SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED
                                        || error == SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE);

                boolean networkEngineFault = (error == SpeechRecognizer.ERROR_NETWORK_TIMEOUT
                                        || error == SpeechRecognizer.ERROR_NETWORK
                                        || error == SpeechRecognizer.ERROR_SERVER);

                // One engine fallback per session: no cycling online<->offline.
                boolean fallbackAvailable = (!engineFallbackUsed && sessionActive && !stopRequested);

                if (fallbackAvailable && offlineAbsent && usingOffline) {
                    engineFallbackUsed = true;
                    trace("session " + currentSessionId + ": offline unavailable, retrying online");
                    // posted so it runs after this callback returns
                    mainHandler.post(() -> restartOrClose(callbackSessionId, false, error));
                    return;
                }

                // Network faults while online retry on-device. Both directions share
                // engineFallbackUsed, so a session switches engines at most once. For example,
                // offline error 13 retries online, and a following error 2 is reported to Unity.
                if (fallbackAvailable && networkEngineFault && !usingOffline) {
                    engineFallbackUsed = true;
                    trace("session " + currentSessionId + ": network engine failed ("
                            + error + "), retrying on-device");
                    mainHandler.post(() -> restartOrClose(callbackSessionId, true, error));
                    return;
                }

                boolean transientStartError = (error == SpeechRecognizer.ERROR_CLIENT
                                        || error == SpeechRecognizer.ERROR_RECOGNIZER_BUSY);

                // Capture failed before any speech began: recreate the
                // recognizer and restart the same session without
                // surfacing the error.
                if (transientStartError && !speechBegun && !stopRequested && !recoveryRetryUsed) {
                    recoveryRetryUsed = true;
                    // The engine is copied into a local so the delayed retry restarts this
                    // session on the same engine as the failed attempt, even if the field changes
                    // during the wait.
                    boolean usedOfflinePreference = usingOffline;
                    trace("session " + callbackSessionId + ": transient start error " + error
                            + ", recreating recognizer and retrying");
                    // The recognizer is destroyed now so that startInternal creates a fresh one
                    // when the retry runs.
                    if (recognizer != null) {
                        recognizer.destroy();
                        recognizer = null;
                    }
                    mainHandler.postDelayed(() -> restartOrClose(callbackSessionId, usedOfflinePreference, error),
                            RECOVERY_RETRY_DELAY_MS);
                    return;
                }

                // Terminal path: the session closes and the error goes to Unity. This covers a
                // second error 5 after the retry was used, or error 5 after speech began.
                sessionActive = false;
                trace("session " + currentSessionId + ": error " + error);
                send(callbackSessionId, "OnError", String.valueOf(error));
                // drop the recognizer after error 5 so the next start recreates it
                if (error == SpeechRecognizer.ERROR_CLIENT && recognizer != null) {
                    recognizer.destroy();
                    recognizer = null;
                }

            }

            @Override
            public void onResults(Bundle results) {
                if (!isCurrent(callbackSessionId)) {
                    trace("session " + currentSessionId + ": dropping results from superseded session " + callbackSessionId);
                    return;
                }
                // Results end the session. Diagnostics are sent before OnFinal, so Unity already
                // has them when the final text arrives.
                sessionActive = false;
                sendResultDiagnostics(callbackSessionId, results);
                send(callbackSessionId, "OnFinal", firstResult(results));
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                if (!isCurrent(callbackSessionId)) {
                    return;
                }
                // Partial results leave session state unchanged.
                send(callbackSessionId, "OnPartial", firstResult(partialResults));
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        };
    }

    /**
     * Sends engine-side confidence data from a results bundle as one
     * diagnostic line: {@code "<scores>;<levels>;<topLocales>"}. Per-part
     * confidence levels are only filled in on API 34+.
     */
    private void sendResultDiagnostics(int sessionId, Bundle results) {
        // A null bundle sends no diagnostics line, while OnFinal still sends an empty text.
        if (results == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        float[] scores = results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
        if (scores != null) {
            for (int i = 0; i < scores.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                // Locale.US keeps '.' as the decimal separator, e.g. 0.91234 becomes "0.912". The
                // line always has two ';' separators with empty fields when data is missing, e.g.
                // "0.912,0.500;;".
                sb.append(String.format(Locale.US, "%.3f", scores[i]));
            }
        }
        sb.append(';');
        // Below API 34 the middle field is always empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            appendPartLevels(results, sb);
        }
        sb.append(';');
        ArrayList<String> locales = results.getStringArrayList(SpeechRecognizer.TOP_LOCALE_ALTERNATIVES);
        if (locales != null) {
            for (int i = 0; i < locales.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(locales.get(i));
            }
        }
        String payload = sb.toString();
        trace("session " + sessionId + ": result diagnostics " + payload);
        send(sessionId, "OnResultDiagnostics", payload);
    }

    /** Per-part confidence levels (UPSIDE_DOWN_CAKE+). */
    private static void appendPartLevels(Bundle results, StringBuilder sb) {
        try {
            List<RecognitionPart> parts = results.getParcelableArrayList(
                    SpeechRecognizer.RECOGNITION_PARTS, RecognitionPart.class);
            if (parts != null) {
                for (int i = 0; i < parts.size(); i++) {
                    if (i > 0) {
                        sb.append(',');
                    }
                    sb.append(parts.get(i).getConfidenceLevel());
                }
            }
        } catch (Throwable ignored) {
            // Keep what was appended so far.
        }
    }

    /**
     * Returns "" for a null bundle, a missing or empty list, or a null first entry. Only the top
     * hypothesis is ever sent.
     */
    private static String firstResult(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        ArrayList<String> matches = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches == null || matches.isEmpty()) {
            return "";
        }
        String result = matches.get(0);
        return result == null ? "" : result;
    }

    private void send(int sessionId, String methodName, String payload) {
        // For example, send(42, "OnFinal", "thank you") sends "42|thank you", and a null payload
        // sends "42|".
        String message = sessionId + "|" + (payload == null ? "" : payload);
        try {
            // Throwable is caught so a missing Unity runtime cannot break the recognizer
            // callbacks.
            UnityPlayer.UnitySendMessage(unityObject, methodName, message);
        } catch (Throwable ignored) {
            // Unity player not available.
        }
    }

    // -- Recognition-service capability queries and model downloads ------
    // Results go to Unity via OnRecognitionSupport and OnModelDownload.
    // Queries never start a session. API 33+ only -- no-op below.

    /** Process-wide dedupe for model download requests. */
    private static final Set<String> modelDownloadsRequested =
            Collections.synchronizedSet(new HashSet<>());
    private static final Map<String, Integer> modelDownloadAttempts =
            Collections.synchronizedMap(new HashMap<>());

    /** Queries which languages the recognition service supports for
     *  {@code languageTag}; the answer arrives via OnRecognitionSupport. */
    public void queryRecognitionSupport(String languageTag) {
        // Below API 33 Unity receives no OnRecognitionSupport reply at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            trace("recognition support query unavailable (apiLevel=" + Build.VERSION.SDK_INT + ")");
            return;
        }
        mainHandler.post(() -> SupportQuery.run(
                context, VirtualPetSpeechRecognizer.this, languageTag));
    }

    void onSupportSummary(String summary) {
        if (summary == null) {
            summary = "";
        }
        trace("recognition support: " + summary);
        try {
            // The prefix is "0|" instead of a session id because queries are not tied to a
            // session.
            UnityPlayer.UnitySendMessage(unityObject, "OnRecognitionSupport", "0|" + summary);
        } catch (Throwable ignored) {
            // Unity player not available.
        }
    }

    /** Requests an on-device model download for {@code languageTag}, at most
     *  once at a time per tag and at most MAX_MODEL_DOWNLOAD_ATTEMPTS times
     *  per tag per process. */
    public void triggerModelDownload(String languageTag) {
        // A null or empty tag is ignored without any reply to Unity.
        if (languageTag == null || languageTag.length() == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            trace("model download unavailable (apiLevel=" + Build.VERSION.SDK_INT + ")");
            return;
        }
        // The tag is marked before the attempt count is checked, so once attempts are exhausted
        // the tag stays marked as requested.
        if (!modelDownloadsRequested.add(languageTag)) {
            trace("model download already requested this process: " + languageTag);
            return;
        }
        // Each failed download removes the tag from the set, but the attempt count remains. After
        // three failures the fourth request stops here.
        if (!spendDownloadAttempt(languageTag)) {
            trace("model download attempts exhausted this process: " + languageTag);
            return;
        }
        mainHandler.post(() -> ModelDownload.run(
                context, VirtualPetSpeechRecognizer.this, languageTag));
    }

    /** Counts one download attempt for the tag; returns false once the cap of
     *  MAX_MODEL_DOWNLOAD_ATTEMPTS per process is exceeded. */
    private static final int MAX_MODEL_DOWNLOAD_ATTEMPTS = 3;
    private static boolean spendDownloadAttempt(String languageTag) {
        // The lock is held across get, increment and put so concurrent callers cannot both take
        // the last attempt. The synchronizedMap wrapper locks on itself, so this also excludes its
        // own methods.
        synchronized (modelDownloadAttempts) {
            Integer used = modelDownloadAttempts.get(languageTag);
            // The count for a tag goes 1, 2, 3 and is accepted each time. The fourth call computes
            // 4 > 3 and is refused without storing it. Counts are never reset within the process.
            int attempts = (used == null ? 0 : used.intValue()) + 1;
            if (attempts > MAX_MODEL_DOWNLOAD_ATTEMPTS) {
                return false;
            }
            modelDownloadAttempts.put(languageTag, attempts);
            return true;
        }
    }

    /** Whether a reported download status is a failure. */
    private static boolean isFailedDownload(String status) {
        // Only these statuses release the tag. "scheduled", "progress", "success" and "requested"
        // keep it, so the tag is not requested again in this process.
        return "error".equals(status) || "exception".equals(status) ||
                "unavailable".equals(status);
    }

    void onModelDownload(String tag, String status, int errorCode) {
        trace("model download " + tag + ": " + status + " (" + errorCode + ")");
        if (isFailedDownload(status)) {
            // Forget the tag so a later request may retry.
            modelDownloadsRequested.remove(tag);
        }
        try {
            UnityPlayer.UnitySendMessage(unityObject, "OnModelDownload",
                    "0|" + tag + ";" + status + ";" + errorCode);
        } catch (Throwable ignored) {
            // Unity player not available.
        }
    }

    /** Destroys the recognizer on the main thread after a grace period, so the
        just-dispatched download request is not cut off. */
    private static final long MODEL_DOWNLOAD_DISPATCH_GRACE_MS = 5000L;
    /**
     * Below API 34 there is no completion callback, so the recognizer is destroyed 5000 ms after
     * dispatch instead.
     */
    void destroyAfterDispatch(SpeechRecognizer recognizer) {
        if (recognizer == null) {
            return;
        }
        mainHandler.postDelayed(() -> ModelDownload.destroy(recognizer),
                MODEL_DOWNLOAD_DISPATCH_GRACE_MS);
    }

    private static final class ModelDownload {

        /**
         * Triggers an on-device model download for {@code languageTag},
         * reporting the result via {@link #onModelDownload}. Uses the listener
         * form on API 34+, the fire-and-forget form below.
         */
        static void run(Context context,
                        VirtualPetSpeechRecognizer owner, String languageTag) {
            SpeechRecognizer held = null;
            try {
                // "unavailable" counts as a failure, so the tag is released for a later request.
                if (!SpeechRecognizer.isOnDeviceRecognitionAvailable(context)) {
                    owner.onModelDownload(languageTag, "unavailable", 0);
                    return;
                }
                // This uses its own on-device recognizer, separate from the listening session's
                // recognizer.
                held = SpeechRecognizer.createOnDeviceSpeechRecognizer(context);
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag);
                intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                        context.getPackageName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    final SpeechRecognizer recognizer = held;
                    held.triggerModelDownload(intent, context.getMainExecutor(),
                            new ModelDownloadListener() {
                                @Override
                                public void onScheduled() {
                                    owner.onModelDownload(languageTag, "scheduled", 0);
                                    // onScheduled is treated as terminal here: the recognizer is
                                    // destroyed and the tag stays marked as requested.
                                    destroy(recognizer);
                                }

                                @Override
                                public void onProgress(int completedPercent) {
                                    // Progress reports keep the recognizer alive.
                                    owner.onModelDownload(languageTag,
                                            "progress", completedPercent);
                                }

                                @Override
                                public void onSuccess() {
                                    owner.onModelDownload(languageTag, "success", 100);
                                    destroy(recognizer);
                                }

                                @Override
                                public void onError(int error) {
                                    owner.onModelDownload(languageTag, "error", error);
                                    destroy(recognizer);
                                }
                            });
                    // not destroyed here: released on a terminal callback above
                } else {
                    // "requested" only means the request was dispatched, not that the download
                    // completed.
                    held.triggerModelDownload(intent);
                    owner.onModelDownload(languageTag, "requested", 0);
                    owner.destroyAfterDispatch(held);
                }
            } catch (Throwable t) {
                Log.w(TAG, "model download failed for " + languageTag + ": " + t);
                owner.onModelDownload(languageTag, "exception", 0);
                // held is still null if the failure came before creation, and destroy accepts
                // null.
                destroy(held);
            }
        }

        /**
         * Throwables are swallowed so that a destroy from a callback or the catch path never
         * throws.
         */
        static void destroy(SpeechRecognizer recognizer) {
            if (recognizer != null) {
                try {
                    recognizer.destroy();
                } catch (Throwable ignored) {
                    // Nothing to release.
                }
            }
        }
    }

    private static final class SupportQuery {

        /**
         * Runs one {@code checkRecognitionSupport} query for {@code language},
         * reporting the result via {@link #onSupportSummary}. The query's
         * recognizer is destroyed from the terminal callback.
         */
        static void run(Context context, VirtualPetSpeechRecognizer owner,
                        String language) {
            SpeechRecognizer held = null;
            try {
                // The on-device recognizer is queried when available, otherwise the default
                // recognition service is used.
                boolean onDevice = SpeechRecognizer.isOnDeviceRecognitionAvailable(context);
                held = onDevice
                        ? SpeechRecognizer.createOnDeviceSpeechRecognizer(context)
                        : SpeechRecognizer.createSpeechRecognizer(context);
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                        context.getPackageName());
                // When the language is null or empty, the extra is omitted and the summary shows
                // "language=".
                if (language != null && language.length() > 0) {
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
                }
                String queried = language == null ? "" : language;
                trace("recognition support query (language=" + queried + ", onDevice=" + onDevice + ")");
                final SpeechRecognizer recognizer = held;
                held.checkRecognitionSupport(intent, context.getMainExecutor(),
                        new RecognitionSupportCallback() {
                            @Override
                            public void onSupportResult(RecognitionSupport support) {
                                // The summary has the format
                                // "language=<tag>;installed=<a,b>;pending=;supported=;online=",
                                // with empty lists shown as empty fields.
                                String summary = "language=" + queried
                                        + ";installed=" + join(support.getInstalledOnDeviceLanguages())
                                        + ";pending=" + join(support.getPendingOnDeviceLanguages())
                                        + ";supported=" + join(support.getSupportedOnDeviceLanguages())
                                        + ";online=" + join(support.getOnlineLanguages());
                                owner.onSupportSummary(summary);
                                destroy(recognizer);
                            }

                            @Override
                            public void onError(int error) {
                                owner.onSupportSummary("language=" + queried + ";error=" + error);
                                destroy(recognizer);
                            }
                        });
                // not destroyed here: released on a terminal callback above
            } catch (Throwable t) {
                Log.w(TAG, "recognition support query failed: " + t);
                // This summary has no language field, unlike the other two replies.
                owner.onSupportSummary("error=exception");
                destroy(held);
            }
        }

        private static void destroy(SpeechRecognizer recognizer) {
            if (recognizer != null) {
                try {
                    recognizer.destroy();
                } catch (Throwable ignored) {
                    // Nothing to release.
                }
            }
        }

        /** Comma-joined language list (empty string when none). */
        private static String join(List<String> languages) {
            // A null or empty list gives "", so the summary field stays present but empty.
            if (languages == null || languages.isEmpty()) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < languages.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(languages.get(i));
            }
            return sb.toString();
        }
    }
}
