/*
 * Builds and posts one notification whose tap launches the given intent, and clears the app's
 * notifications. Every post uses NOTIFICATION_ID, so a new message replaces any notification still
 * showing.
 */
package galrifen.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import galrifen.Nurseryrhymesvideovol4.R;

/**
 * Posts and clears this app's notifications.
 */
public class NotificationUtils {

	private static final String CHANNEL_ID = "rhymeapp";
	private static final int NOTIFICATION_ID = 100;

	public static void showNotificationMessage(Context context, String title, String message, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent but replaces
		// its extras, so a tap always carries the latest message.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder;
		// From API 26 a notification needs a channel. Creating a channel whose id already exists
		// adds no duplicate, so doing it on every post is harmless.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setContentText(message)
				.setAutoCancel(true)
				.setContentIntent(resultPendingIntent);
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}

	public static void clearNotifications(Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels every notification this app posted, not only the one under NOTIFICATION_ID.
		notificationManager.cancelAll();
	}
}
