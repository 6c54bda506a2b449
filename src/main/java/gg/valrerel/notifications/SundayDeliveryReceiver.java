/*
 * Reads the alarm's extras and looks for a tray notification with the same id, then either records
 * a delivered outcome or passes the miss to the retry path. On a hit, it clears the pending mark
 * in SundayAlarms and builds a record holding enablement and channel importance. That record is
 * always appended to SundayDeliveryStore, and is sent to Firebase only with consent. On a miss,
 * nothing happens unless the id is still pending; then the next attempt is scheduled until the
 * cap, after which the pending mark is cleared and an undelivered record is stored.
 */
package gg.valrerel.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;

/**
 * Verifies what the OS did with a fired alarm and records the delivery outcome, retrying via
 * {@link SundayAlarms#scheduleRetry} (attempts 1..{@link SundayAlarms#MAX_ATTEMPTS}) while the
 * notification is not yet in the tray.
 *
 * Three alarm-time signals: the active notification list (tray presence),
 * `areNotificationsEnabled`, and the channel's importance (`IMPORTANCE_NONE` = OS silenced the channel).
 */
public final class SundayDeliveryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every throwable is caught and logged, so a failure during verification never escapes the
        // broadcast callback.
        try {
            handle(context, intent);
        } catch (Throwable t) {
            Log.e("SundayNotifications", "Delivery verification failed", t);
        }
    }

    private void handle(Context context, Intent intent) {
        // A missing id defaults to -1, and any negative id ends handling without a record.
        int id = intent.getIntExtra("sunday.nid", -1);
        if (id < 0) return;
        String identifier = intent.getStringExtra("sunday.key");
        long fireMs = intent.getLongExtra("sunday.fire_ms", 0);
        boolean consent = intent.getBooleanExtra("sunday.consent", false);
        // A missing attempt reads as 0, so the first retry scheduled from here is attempt 1.
        int attempt = intent.getIntExtra("sunday.attempt", 0);

        NotificationManager nm =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;

        StatusBarNotification found = findInTray(nm, id);
        if (found == null) {
            onNotFound(context, nm, id, identifier, fireMs, consent, attempt);
            return;
        }

        // The pending mark is cleared before storing, so a later alarm for this id that misses the
        // tray returns early in onNotFound.
        SundayAlarms.forgetPending(context, id);
        SundayDeliveryRecord record = new SundayDeliveryRecord(
            id,
            identifier,
            fireMs,
            System.currentTimeMillis(),
            true,
            areNotificationsEnabled(nm),
            channelImportance(nm, found),
            attempt
        );
        // The && short-circuits: without consent, logDelivered is never called and emitted stays
        // false.
        boolean emitted = consent && SundayFirebase.logDelivered(context, record);
        // Every delivery is stored locally; the consent flag only gates Firebase emission.
        SundayDeliveryStore.append(context, record, emitted);
        Log.i("SundayNotifications", "Delivered '" + identifier + "' (id " + id
            + ", attempt " + attempt + ", emitted " + emitted + ")");
    }

    /** Miss -> retry if pending and budget remains, else record the failure. */
    private void onNotFound(Context context, NotificationManager nm,
                            int id, String identifier, long fireMs, boolean consent,
                            int attempt) {
        // With no pending mark, the id is already resolved, so a miss is dropped with no retry and
        // no record.
        if (!SundayAlarms.hasPending(context, id)) return;

        int next = attempt + 1;
        // Example: if MAX_ATTEMPTS were 3, attempt 2 schedules retry 3. Attempt 3 computes next as
        // 4 and falls through to record the failure.
        if (next <= SundayAlarms.MAX_ATTEMPTS) {
            Log.i("SundayNotifications", "Not in tray yet: '" + identifier + "', retry " + next);
            SundayAlarms.scheduleRetry(context, id, identifier, fireMs, consent, next);
            return;
        }

        SundayAlarms.forgetPending(context, id);
        SundayDeliveryStore.append(context, new SundayDeliveryRecord(
            id,
            identifier,
            fireMs,
            System.currentTimeMillis(),
            false,
            areNotificationsEnabled(nm),
            NotificationManager.IMPORTANCE_UNSPECIFIED,
            attempt
        ), false);
        Log.i("SundayNotifications", "Not delivered '" + identifier + "' (id " + id
            + ") after " + attempt + " retries; notifications enabled: " + areNotificationsEnabled(nm));
    }

    /**
     * Matching is by id alone, and the first active notification with that id is returned; a null
     * array is treated as a miss.
     */
    private static StatusBarNotification findInTray(NotificationManager nm, int id) {
        StatusBarNotification[] active = nm.getActiveNotifications();
        if (active == null) return null;
        for (StatusBarNotification sbn : active) {
            if (sbn != null && sbn.getId() == id) return sbn;
        }
        return null;
    }

    private static boolean areNotificationsEnabled(NotificationManager nm) {
        return nm.areNotificationsEnabled();
    }

    /** Importance of the notification's channel, or IMPORTANCE_UNSPECIFIED (-1000) if unreadable. */
    private static int channelImportance(NotificationManager nm, StatusBarNotification sbn) {
        // Notification channels exist only from API 26 (O).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return NotificationManager.IMPORTANCE_UNSPECIFIED;
        Notification notification = sbn.getNotification();
        if (notification == null || notification.getChannelId() == null) return NotificationManager.IMPORTANCE_UNSPECIFIED;
        // A channel deleted after posting yields null and is reported as unspecified.
        NotificationChannel channel = nm.getNotificationChannel(notification.getChannelId());
        return channel == null ? NotificationManager.IMPORTANCE_UNSPECIFIED : channel.getImportance();
    }
}
