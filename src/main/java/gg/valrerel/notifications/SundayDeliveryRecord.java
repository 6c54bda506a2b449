package gg.valrerel.notifications;

/**
 * The outcome of one delivery check of a notification.
 */
final class SundayDeliveryRecord {

    final int id;
    final String identifier;
    /** When the notification was due to show. */
    final long fireMs;
    final long checkedAtMs;
    /** Whether it was found in the tray. */
    final boolean delivered;
    final boolean notificationsEnabled;
    /** Its channel's importance, -1000 when unknown. */
    final int channelImportance;
    final int attempt;

    SundayDeliveryRecord(int id, String identifier, long fireMs, long checkedAtMs, boolean delivered,
                         boolean notificationsEnabled, int channelImportance, int attempt) {
        this.id = id;
        this.identifier = identifier;
        this.fireMs = fireMs;
        this.checkedAtMs = checkedAtMs;
        this.delivered = delivered;
        this.notificationsEnabled = notificationsEnabled;
        this.channelImportance = channelImportance;
        this.attempt = attempt;
    }
}
