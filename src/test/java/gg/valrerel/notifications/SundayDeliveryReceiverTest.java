/*
 * Tests the delivery check done by SundayDeliveryReceiver. Each check broadcast carries the
 * notification id, key, fire time, consent flag and attempt number as "sunday." extras. A
 * notification found in the tray, or still missing at the last attempt, is written as one JSON
 * line to SundayDeliveryStore.FILE. A notification missing before that schedules a retry alarm
 * with the same extras. Alarms are fired through ShadowAlarmManager, and the main looper is idled
 * so the receiver runs.
 */
package gg.valrerel.notifications;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Broadcasts reach the receiver from the manifest, as alarms bring them. */
@RunWith(RobolectricTestRunner.class)
public class SundayDeliveryReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = context.getSystemService(NotificationManager.class);
    private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));

    private void broadcast(Intent intent) {
        context.sendBroadcast(intent);
        // The receiver runs on the main looper, so idling it finishes the delivery before the test
        // reads results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fireNextAlarm() {
        // Fires the earliest scheduled alarm, whose pending intent delivers a check broadcast.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void check(int id, boolean consent, int attempt) {
        broadcast(new Intent(context, SundayDeliveryReceiver.class).putExtra("sunday.nid", id)
            .putExtra("sunday.key", "sunday_" + id).putExtra("sunday.fire_ms", 1000L)
            .putExtra("sunday.consent", consent).putExtra("sunday.attempt", attempt));
    }

    private List<JSONObject> stored() throws Exception {
        List<JSONObject> records = new ArrayList<>();
        File file = new File(context.getFilesDir(), SundayDeliveryStore.FILE);
        // No file means nothing was ever stored; each line of the file is one JSON record.
        if (!file.exists()) return records;
        for (String line : Files.readAllLines(file.toPath(), UTF_8)) records.add(new JSONObject(line));
        return records;
    }

    @Test
    public void inTheTrayIsStoredAsDeliveredAndEmittedOnlyWithConsent() throws Exception {
        notifications.createNotificationChannel(new NotificationChannel("daily", "Daily", NotificationManager.IMPORTANCE_HIGH));
        SundayAlarms.schedule(context, 7, "sunday_7", 1000L, true);
        notifications.notify(7, new Notification.Builder(context, "daily").setSmallIcon(android.R.drawable.star_on).build());
        notifications.notify(8, new Notification.Builder(context, "daily").setSmallIcon(android.R.drawable.star_on).build());
        // Id 7 was scheduled, so its pending alarm must be cleared. Id 8 was only posted, yet its
        // delivered notification is still recorded.
        check(7, true, 1);
        check(8, false, 0);

        List<JSONObject> records = stored();
        assertEquals(2, records.size());
        JSONObject first = records.get(0);
        assertEquals(7, first.getInt("id"));
        assertEquals("sunday_7", first.getString("identifier"));
        assertTrue(first.getBoolean("delivered"));
        // The importance is that of the daily channel the found notification was posted on.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, first.getInt("channel_importance"));
        assertEquals(1, first.getInt("attempt"));
        assertTrue(first.getBoolean("emitted"));
        assertFalse(records.get(1).getBoolean("emitted"));
        assertFalse(SundayAlarms.hasPending(context, 7));
    }

    @Test
    public void missingWhilePendingSchedulesARetryThatComesBack() throws Exception {
        SundayAlarms.schedule(context, 9, "sunday_9", 1000L, true);
        // The first check is due CHECK_DELAY_MS after the fire time of 1000 ms.
        assertEquals(1000L + SundayAlarms.CHECK_DELAY_MS, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        fireNextAlarm();

        ShadowAlarmManager.ScheduledAlarm retry = alarms.peekNextScheduledAlarm();
        Intent extras = shadowOf(retry.operation).getSavedIntent();
        assertEquals(9, extras.getIntExtra("sunday.nid", -1));
        assertEquals("sunday_9", extras.getStringExtra("sunday.key"));
        assertEquals(1000L, extras.getLongExtra("sunday.fire_ms", 0));
        assertTrue(extras.getBooleanExtra("sunday.consent", false));
        // The notification was never posted, so the check schedules a retry with the same extras
        // and attempt 1.
        assertEquals(1, extras.getIntExtra("sunday.attempt", 0));
        // the retry alarm brings the check back, now as attempt 2
        fireNextAlarm();
        assertEquals(2, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getIntExtra("sunday.attempt", 0));
        assertTrue(stored().isEmpty());
        // Retries store nothing and leave the notification pending.
        assertTrue(SundayAlarms.hasPending(context, 9));
    }

    @Test
    public void missingAtTheLastAttemptIsStoredAsNotDelivered() throws Exception {
        SundayAlarms.schedule(context, 10, "sunday_10", 1000L, true);
        // getNextScheduledAlarm removes the scheduled alarm from the shadow, so the final null
        // check sees only alarms the receiver adds.
        alarms.getNextScheduledAlarm();
        check(10, true, SundayAlarms.MAX_ATTEMPTS);

        List<JSONObject> records = stored();
        assertEquals(1, records.size());
        assertFalse(records.get(0).getBoolean("delivered"));
        // With nothing in the tray there is no channel, and the test expects -1000 in that field.
        assertEquals(-1000, records.get(0).getInt("channel_importance"));
        assertEquals(SundayAlarms.MAX_ATTEMPTS, records.get(0).getInt("attempt"));
        // Consent was given, yet an undelivered record is not emitted.
        assertFalse(records.get(0).getBoolean("emitted"));
        assertFalse(SundayAlarms.hasPending(context, 10));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void notPendingOrWithoutAnIdNothingIsDone() throws Exception {
        // Id 11 was never scheduled and is not in the tray, so its check stores nothing.
        check(11, true, 0);
        notifications.notify(0, new Notification.Builder(context, "daily").setSmallIcon(android.R.drawable.star_on).build());
        // Without sunday.nid the check does nothing, even though a notification with id 0 is in
        // the tray.
        broadcast(new Intent(context, SundayDeliveryReceiver.class).putExtra("sunday.key", "sunday_0"));
        assertTrue(stored().isEmpty());
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
