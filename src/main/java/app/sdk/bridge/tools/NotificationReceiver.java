/*
 * Schedules local notifications through the alarm service and shows each one when its broadcast
 * reaches this receiver. schedule packs an id and message into the intent, and onReceive reads
 * them back to post a notification that opens the launch activity when tapped.
 */
package app.sdk.bridge.tools;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The game's local notifications: scheduled with the alarm service, shown when it fires. */
public class NotificationReceiver extends BroadcastReceiver {

    private static final String CHANNEL = "game";

    /**
     * triggerSec is a delay from now in seconds; for example, 60 fires 60000 ms later and wakes
     * the device.
     */
    public static void schedule(Context context, int id, String message, long triggerSec) {
        Intent intent = new Intent(context, NotificationReceiver.class).putExtra("id", id).putExtra("message", message);
        // The id serves as the request code and FLAG_UPDATE_CURRENT is set, so scheduling the same
        // id again updates its message and replaces its earlier alarm.
        PendingIntent pending = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + triggerSec * 1000, pending);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(intent.getStringExtra("message"))
                .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        // Reusing the scheduled id replaces any earlier notification with that id; if the intent
        // has no id, 0 is used.
        notifications.notify(intent.getIntExtra("id", 0), notification);
    }
}
