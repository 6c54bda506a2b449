/*
 * Sends one Firebase Analytics event for each delivered notification, with its parameters built
 * from a SundayDeliveryRecord.
 */
package gg.valrerel.notifications;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs a delivered notification to Firebase Analytics.
 */
final class SundayFirebase {

    static final String EVENT = "sunday_notification_delivered";

    private SundayFirebase() {
    }

    /** @return whether the event was handed to Firebase */
    static boolean logDelivered(Context context, SundayDeliveryRecord record) {
        try {
            Bundle params = new Bundle();
            params.putLong("notification_id", record.id);
            params.putString("identifier", record.identifier);
            // How late the check ran after the due time: fireMs 1000 and checkedAtMs 61000 give
            // 60000.
            params.putLong("delay_ms", record.checkedAtMs - record.fireMs);
            params.putLong("attempt", record.attempt);
            params.putLong("channel_importance", record.channelImportance);
            // The flag is sent as the long 1 or 0, like the other numeric parameters here.
            params.putLong("notifications_enabled", record.notificationsEnabled ? 1 : 0);
            FirebaseAnalytics.getInstance(context).logEvent(EVENT, params);
            return true;
        } catch (RuntimeException e) {
            // Any runtime failure from Analytics makes the method return false instead of throwing
            // to the caller.
            Log.w("SundayNotifications", "Firebase Analytics unavailable", e);
            return false;
        }
    }
}
