/*
 * Robolectric tests for push messages reaching MainActivity. When MainActivity is resumed, it
 * receives the local broadcast and shows a floating popup whose image layout depends on the
 * category. With no resumed activity, the message becomes a notification; starting MainActivity
 * from its saved tap intent shows the popup and clears the notification. A new token is stored,
 * and its broadcast leads to subscription logging. One test serves the popup image from a local
 * server that blocks until the popup exists, which shows the image is fetched off the main thread.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import galrifen.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

	private static void push(String title, String link, String category) {
		push(title, link, category, "");
	}

	private static void push(String title, String link, String category, String image) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("title", title);
		data.put("message", "Tap to see it");
		data.put("image", image);
		data.put("link", link);
		data.put("category", category);
		// onMessageReceived is called directly, skipping the messaging library. The local
		// broadcast it sends is delivered through the main looper, so the looper must idle before
		// the popup exists.
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Dialog popup, int id) {
		return ((TextView) popup.findViewById(id)).getText().toString();
	}

	@Test
	public void messageWhileResumedShowsPopupByCategory() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The "othergame" category is expected to show the small image and hide the full-width
		// one; the "rhyme" push below expects the reverse.
		push("New game", "example.org/game", "othergame");
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertTrue(popup.getWindow().isFloating());
		assertEquals("New game", text(popup, R.id.noti_title));
		assertEquals("Tap to see it", text(popup, R.id.noti_message));
		assertEquals(View.VISIBLE, popup.findViewById(R.id.noti_image).getVisibility());
		assertEquals(View.GONE, popup.findViewById(R.id.noti_image_full).getVisibility());
		// Cancel is expected to dismiss the popup without opening anything.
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
	public void popupImageIsFetchedOffTheMainThread() throws Exception {
		CountDownLatch shown = new CountDownLatch(1);
		// Lambdas can only capture effectively final locals, so the handler reports its result
		// through a one-element array.
		boolean[] answeredAfterShown = {false};
		byte[] png = Files.readAllBytes(Paths.get("stubs", "ads-service", "placeholder.png"));
		// Port 0 picks a free port. No proxy properties are set here, so the image URL reaches
		// this server directly.
		HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		images.createContext("/", exchange -> {
			try {
				// The handler waits until the test counts down, which happens after the popup
				// exists. If the download ran on the main thread inside push's idle, the latch
				// would still be closed, and the wait would time out after five seconds and record
				// false.
				answeredAfterShown[0] = shown.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		images.start();
		Robolectric.buildActivity(MainActivity.class).setup();
		push("New game", "example.org/game", "othergame", "http://127.0.0.1:" + images.getAddress().getPort() + "/game.png");
		ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.noti_image);
		Drawable before = image.getDrawable();
		shown.countDown();
		// Polls for up to about five seconds, idling the main looper so the decoded bitmap posted
		// back can replace the initial drawable.
		for (int i = 0; i < 100 && image.getDrawable() == before; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		images.stop(0);
		// The bitmap is decoded from the served placeholder.png, which is 40 pixels wide.
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertTrue(answeredAfterShown[0]);
	}

	@Test
	public void messageWhileNotResumedPostsNotificationThatOpensPopup() {
		// No activity has been built, so nothing receives the local broadcast and the service
		// falls back to posting a notification.
		push("Later", "https://example.org/later", "rhyme");
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// The saved intent is the one wrapped by the pending intent, and it carries the message
		// extras.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();

		Robolectric.buildActivity(MainActivity.class, tap).setup();
		assertEquals("Later", text(ShadowDialog.getLatestDialog(), R.id.noti_title));
		// Opening MainActivity from the notification is expected to clear it.
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
	}

	@Test
	public void newTokenIsSavedAndResumedMainActivitySubscribes() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");
		// SharedPreferences.apply updates the in-memory values at once, so the token can be read
		// before any looper runs.
		assertEquals("token-1", RuntimeEnvironment.getApplication().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null));
		// The registration broadcast is delivered only once the main looper idles. After that, the
		// resumed activity is expected to subscribe and log.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("subscribed to rhymeapp", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
		assertEquals("Firebase reg id: present", ShadowLog.getLogsForTag("ContentValues").get(0).msg);
	}
}
