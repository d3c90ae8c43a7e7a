package galrifen.Nurseryrhymesvideovol4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import galrifen.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

	private static void push(String title, String link, String category) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("title", title);
		data.put("message", "Tap to see it");
		data.put("image", "");
		data.put("link", link);
		data.put("category", category);
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Dialog popup, int id) {
		return ((TextView) popup.findViewById(id)).getText().toString();
	}

	@Test
	public void messageWhileResumedShowsPopupByCategory() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		push("New game", "example.org/game", "othergame");
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertEquals("New game", text(popup, R.id.noti_title));
		assertEquals("Tap to see it", text(popup, R.id.noti_message));
		assertEquals(View.VISIBLE, popup.findViewById(R.id.noti_image).getVisibility());
		assertEquals(View.GONE, popup.findViewById(R.id.noti_image_full).getVisibility());
		popup.findViewById(R.id.optioncanel).performClick();
		assertFalse(popup.isShowing());

		push("New rhyme", "example.org/rhyme", "rhyme");
		popup = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, popup.findViewById(R.id.noti_image).getVisibility());
		assertEquals(View.VISIBLE, popup.findViewById(R.id.noti_image_full).getVisibility());
		popup.findViewById(R.id.noti_download).performClick();
		assertEquals("http://example.org/rhyme", shadowOf(main).getNextStartedActivity().getDataString());
		assertFalse(popup.isShowing());
	}

	@Test
	public void messageWhileNotResumedPostsNotificationThatOpensPopup() {
		push("Later", "https://example.org/later", "rhyme");
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();

		Robolectric.buildActivity(MainActivity.class, tap).setup();
		assertEquals("Later", text(ShadowDialog.getLatestDialog(), R.id.noti_title));
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
	}

	@Test
	public void newTokenIsSavedAndResumedMainActivitySubscribes() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");
		assertEquals("token-1", RuntimeEnvironment.getApplication().getSharedPreferences("ah_firebase", 0).getString("regId", null));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("subscribed to rhymeapp", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
		assertEquals("Firebase reg id: present", ShadowLog.getLogsForTag("ContentValues").get(0).msg);
	}
}
