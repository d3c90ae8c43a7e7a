package galrifen.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import galrifen.Nurseryrhymesvideovol4.MainActivity;
import galrifen.util.NotificationUtils;

import java.util.Map;

/**
 * Receives push messages: hands them to a resumed MainActivity as the local broadcast
 * "pushNotification", or else posts a notification whose tap opens MainActivity with the same
 * extras. A new token is saved as "regId" and announced as "registrationComplete".
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final String[] EXTRAS = {"title", "message", "image", "link", "category"};

	@Override
	public void onNewToken(String token) {
		getSharedPreferences("ah_firebase", MODE_PRIVATE).edit().putString("regId", token).apply();
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Map<String, String> data = remoteMessage.getData();
		Intent pushNotification = new Intent("pushNotification");
		// Keys missing from the data become null extras.
		for (String extra : EXTRAS)
			pushNotification.putExtra(extra, data.get(extra));

		// sendBroadcast returns false when no receiver is registered for the action. Only then is
		// the notification posted, so a message is never both broadcast and posted.
		if (!LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification)) {
			Intent resultIntent = new Intent(this, MainActivity.class);
			// Copies the same extras, so a tap delivers what a live broadcast would have carried.
			resultIntent.putExtras(pushNotification);
			// NEW_TASK is needed to start an activity from a non-activity context.
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			NotificationUtils.showNotificationMessage(this, data.get("title"), data.get("message"), resultIntent);
		}
	}
}
