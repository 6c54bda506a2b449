/*
 * Drives VirtualPetSpeechRecognizer against Robolectric's shadow speech recognizer and checks the
 * messages it sends to UnityPlayer, recorded in UnityPlayer.sent as object, method and message.
 * Each test triggers engine callbacks by hand and idles the main looper so posted work runs. The
 * messages are then compared as "method message" lines. The cases cover results, error retries,
 * support and model-download queries, and stop, cancel and destroy.
 */
package com.talnenor.virtualpet.speech.stt;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognitionSupport;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import com.unity3d.player.UnityPlayer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
public class VirtualPetSpeechRecognizerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Registered in setUp with the RecognitionService interface filter, so the device appears to
     * offer a recognition service.
     */
    private final ComponentName service = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
    private VirtualPetSpeechRecognizer stt;

    @Before
    public void setUp() {
        // sent is static, so it is cleared before each test to hold only that test's messages.
        UnityPlayer.sent.clear();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addServiceIfNotPresent(service);
        packageManager.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        stt = new VirtualPetSpeechRecognizer(app, "Pet");
    }

    /** What Unity received, as "method message". */
    private static List<String> sent() {
        List<String> lines = new ArrayList<>();
        for (String[] message : UnityPlayer.sent) {
            // Every message must go to the object named Pet, the name given to the constructor.
            assertEquals("Pet", message[0]);
            lines.add(message[1] + " " + message[2]);
        }
        return lines;
    }

    private static ShadowSpeechRecognizer engine() {
        // The most recently created recognizer; tests compare identities with it to see whether a
        // retry made a new one.
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bundle results(String... texts) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(asList(texts)));
        return bundle;
    }

    @Test
    public void startReportsReadyPartialAndFinalResult() {
        stt.start(42, "en-US", true);
        idle();
        Intent intent = engine().getLastRecognizerIntent();
        assertEquals("en-US", intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertTrue(intent.getBooleanExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, false));

        engine().triggerOnReadyForSpeech(new Bundle());
        engine().triggerOnPartialResults(results("thank"));
        engine().triggerOnEndOfSpeech();
        Bundle done = results("thank you", "tank you");
        done.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[] {0.91234f, 0.5f});
        engine().triggerOnResults(done);

        // Payloads read "id|data". Confidence 0.91234 is sent as 0.912, diagnostics come before
        // the final result, and only the first hypothesis is sent as final.
        assertEquals(asList("OnReady 42|", "OnPartial 42|thank", "OnEnd 42|",
                "OnResultDiagnostics 42|0.912,0.500;;", "OnFinal 42|thank you"), sent());
    }

    @Test
    public void engineErrorFallsBackOnceThenReachesUnity() {
        stt.start(7, "de-DE", true);
        idle();
        engine().triggerOnError(SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE);
        idle();
        // The language error on an offline-preferred start is retried silently, without
        // EXTRA_PREFER_OFFLINE.
        assertFalse(engine().getLastRecognizerIntent().hasExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE));
        assertEquals(Collections.emptyList(), sent());

        engine().triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        idle();
        // The second error is not retried and reaches Unity with ERROR_NETWORK's value 2.
        assertEquals(asList("OnError 7|2"), sent());

        // With no service offering the recognition interface, start fails at once with code -1 for
        // the new session 8.
        shadowOf(app.getPackageManager()).clearIntentFilterForService(service);
        stt.start(8, "de-DE", false);
        idle();
        assertEquals(asList("OnError 7|2", "OnError 8|-1"), sent());
    }

    @Test
    public void supportQueryReportsLanguageLists() {
        stt.queryRecognitionSupport("en-US");
        idle();
        engine().triggerSupportResult(new RecognitionSupport.Builder()
                .setInstalledOnDeviceLanguages(asList("en-US"))
                .setSupportedOnDeviceLanguages(asList("de-DE", "fr-FR"))
                .build());
        idle();

        // Query results use session 0, and empty lists appear as empty values. The recognizer is
        // destroyed once the answer is sent.
        assertEquals(asList("OnRecognitionSupport 0|language=en-US;installed=en-US;pending=;supported=de-DE,fr-FR;online="), sent());
        assertTrue(engine().isDestroyed());
    }

    @Test
    public void modelDownloadReportsEachFailedTryUpToThree() {
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(false);
        for (int i = 0; i < 4; i++) {
            stt.triggerModelDownload("fr-FR");
            idle();
        }
        String unavailable = "OnModelDownload 0|fr-FR;unavailable;0";
        // Four tries with on-device recognition unavailable give only three messages.
        assertEquals(asList(unavailable, unavailable, unavailable), sent());
    }

    @Test
    public void stopBlocksTheRetryOfAStartError() {
        stt.start(3, "en-US", true);
        // stop comes before the looper runs, yet the later ERROR_CLIENT is reported as code 5
        // rather than retried.
        stt.stop();
        idle();
        engine().triggerOnError(SpeechRecognizer.ERROR_CLIENT);
        idle();
        assertEquals(asList("OnError 3|5"), sent());
    }

    @Test
    public void stopDuringTheRetryWaitClosesTheSessionWithTheError() {
        stt.start(9, "en-US", true);
        idle();
        engine().triggerOnError(SpeechRecognizer.ERROR_RECOGNIZER_BUSY);
        stt.stop();
        // Advancing the clock by one second would let a pending retry run if one were still
        // scheduled; only the BUSY error, code 8, reaches Unity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(asList("OnError 9|8"), sent());
    }

    @Test
    public void cancelDropsThePendingRetry() {
        stt.start(4, "en-US", true);
        idle();
        SpeechRecognizer first = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        engine().triggerOnError(SpeechRecognizer.ERROR_CLIENT);
        stt.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // No new recognizer means the retry never ran, and cancel sends nothing to Unity.
        assertSame(first, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(Collections.emptyList(), sent());
    }

    @Test
    public void destroyReleasesTheRecognizer() {
        stt.start(5, "en-US", true);
        idle();
        SpeechRecognizer first = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        stt.destroy();
        idle();
        assertTrue(shadowOf(first).isDestroyed());

        stt.start(6, "en-US", true);
        idle();
        // A start after destroy builds a fresh recognizer instead of reusing the destroyed one.
        assertNotSame(first, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }
}
