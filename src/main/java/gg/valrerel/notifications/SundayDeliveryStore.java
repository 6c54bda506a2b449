/*
 * Appends delivery-check records to a JSON Lines file in the app's private files folder, one
 * object per line. Each call to append opens the file, turns the record's fields and the emitted
 * flag into a JSONObject, and writes it as UTF-8. Because append is synchronized on the class,
 * concurrent calls in the process never interleave their lines.
 */
package gg.valrerel.notifications;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The local record of delivery checks: one JSON object a line in the app's files folder.
 */
final class SundayDeliveryStore {

    static final String FILE = "sunday_deliveries.jsonl";

    private SundayDeliveryStore() {
    }

    /** @param emitted whether the record was also logged to Firebase */
    static synchronized void append(Context context, SundayDeliveryRecord record, boolean emitted) {
        // The second argument opens the file in append mode and creates it on first use. The
        // stream is closed again after every record.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE), true)) {
            JSONObject line = new JSONObject()
                .put("id", record.id)
                .put("identifier", record.identifier)
                .put("fire_ms", record.fireMs)
                .put("checked_at_ms", record.checkedAtMs)
                .put("delivered", record.delivered)
                .put("notifications_enabled", record.notificationsEnabled)
                .put("channel_importance", record.channelImportance)
                .put("attempt", record.attempt)
                .put("emitted", emitted);
            // The trailing newline keeps each record on its own line, e.g. {"id":7,...} followed
            // by \n.
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // Write and JSON failures are logged and swallowed, so the record is lost but the
            // caller carries on.
            Log.e("SundayNotifications", "Could not store the delivery record", e);
        }
    }
}
