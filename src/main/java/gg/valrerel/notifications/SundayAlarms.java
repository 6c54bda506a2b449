package gg.valrerel.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The delivery-check alarms of the Sunday notifications and the set of notification ids still
 * waiting for their check (kept in SharedPreferences, so it outlives the process).
 */
public final class SundayAlarms {

    /** Retries after the first check; see {@link SundayDeliveryReceiver}. */
    static final int MAX_ATTEMPTS = 3;
    /** From the notification's fire time to the first check, and between checks. */
    static final long CHECK_DELAY_MS = 60_000L;

    private static final String PREFS = "sunday_alarms";
    private static final String PENDING = "pending";

    private SundayAlarms() {
    }

    /**
     * Called with a notification scheduled to show at {@code fireMs}: marks its id pending and
     * sets the alarm that checks the tray after it (attempt 0).
     */
    public static void schedule(Context context, int id, String key, long fireMs, boolean consent) {
        Set<String> pending = new HashSet<>(prefs(context).getStringSet(PENDING, new HashSet<>()));
        pending.add(String.valueOf(id));
        prefs(context).edit().putStringSet(PENDING, pending).apply();
        setAlarm(context, id, key, fireMs, consent, 0, fireMs + CHECK_DELAY_MS);
    }

    static boolean hasPending(Context context, int id) {
        return prefs(context).getStringSet(PENDING, new HashSet<>()).contains(String.valueOf(id));
    }

    static void forgetPending(Context context, int id) {
        Set<String> pending = new HashSet<>(prefs(context).getStringSet(PENDING, new HashSet<>()));
        if (pending.remove(String.valueOf(id))) prefs(context).edit().putStringSet(PENDING, pending).apply();
    }

    /** Checks the tray again after {@link #CHECK_DELAY_MS}, as the given attempt. */
    static void scheduleRetry(Context context, int id, String key, long fireMs, boolean consent, int attempt) {
        setAlarm(context, id, key, fireMs, consent, attempt, System.currentTimeMillis() + CHECK_DELAY_MS);
    }

    private static void setAlarm(Context context, int id, String key, long fireMs, boolean consent,
                                 int attempt, long atMs) {
        Intent intent = new Intent(context, SundayDeliveryReceiver.class)
            .putExtra("sunday.nid", id)
            .putExtra("sunday.key", key)
            .putExtra("sunday.fire_ms", fireMs)
            .putExtra("sunday.consent", consent)
            .putExtra("sunday.attempt", attempt);
        // One alarm per notification id: a later one replaces it.
        PendingIntent operation = PendingIntent.getBroadcast(context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atMs, operation);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
