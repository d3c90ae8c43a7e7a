/*
 * Robolectric tests for the three ads screens. Each test starts a local HTTP service on a product
 * table and points the JVM's HTTP proxy at it, so the screens' plain-http requests reach that
 * service whatever host they name. The tests then wait for the screen's background task and read
 * its grid. They cover image loading, link and close clicks, finishing with no network, per-screen
 * categories, and keeping the built-in list when the service has nothing or is down.
 */
package galrifen.Nurseryrhymesvideovol4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsservice.AdsService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {

	private HttpServer service;

	/** Starts the ads service stand-in with the given products and points HTTP at it. */
	private void serve(Path products) throws Exception {
		// Port 0 lets the system pick a free port, and the real port is read back from the server
		// address for the proxy setting.
		service = AdsService.start(0, products);
		// The http.proxyHost and http.proxyPort properties affect only http URLs, not https.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + service.getAddress().getPort());
	}

	@Before
	public void startService() throws Exception {
		serve(Paths.get("stubs", "ads-service", "products.tsv"));
	}

	@After
	public void stopService() {
		service.stop(0);
		// Clearing the properties keeps later tests in the same JVM from sending HTTP to a stopped
		// port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Opens the screen, waits for its AsyncTask, and answers the names its grid shows. */
	private static String names(Activity screen) throws Exception {
		// A no-op task queued on the same serial executor runs only after the screen's earlier
		// task, so get() blocks until that task's background work has ended.
		FutureTask<Void> after = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		after.get();
		// Idling the main looper runs what the finished task posted back, such as filling the
		// grid's adapter.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = screen.findViewById(R.id.gridViewAds);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh tile. Each name is followed by
			// ';', so three items give "A;B;C;".
			View tile = grid.getAdapter().getView(i, null, grid);
			names.append(((TextView) tile.findViewById(R.id.title_ads)).getText()).append(';');
		}
		return names.toString();
	}

	@Test
	public void adsScreenShowsServiceListWithImagesAndOpensProduct() throws Exception {
		AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
		// Setup is expected to request both storage permissions, in this order.
		assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
				shadowOf(ads).getLastRequestedPermission().requestedPermissions);
		assertEquals("Rhymes Stand-in One;Rhymes Stand-in Two;Rhymes Stand-in Three;", names(ads));

		GridView grid = ads.findViewById(R.id.gridViewAds);
		ImageView image = grid.getAdapter().getView(0, null, grid).findViewById(R.id.imglogo_ads);
		Drawable loader = image.getDrawable();
		// Polls up to 100 times at 50 ms, about five seconds. It idles the main looper each time
		// so the image loader's posted bitmap can replace the loader drawable.
		for (int i = 0; i < 100 && image.getDrawable() == loader; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		image.performClick();
		// Clicking the first tile's logo is expected to start a view intent on that product's
		// link.
		assertEquals("http://ads.example/apps/rhymes-one", shadowOf(ads).getNextStartedActivity().getDataString());
		ads.findViewById(R.id.close_ads).performClick();
		assertTrue(ads.isFinishing());
	}

	@Test
	public void adsScreenFinishesWithoutNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Marking every network as disconnected makes the screen's connectivity check fail, and
		// setup is then expected to leave the screen finishing.
		for (NetworkInfo info : cm.getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		assertTrue(Robolectric.buildActivity(AdsActivity.class).setup().get().isFinishing());
	}

	@Test
	public void otherAdsScreensShowTheirOwnCategories() throws Exception {
		// Both screens read the same product table but are expected to show only their own
		// entries.
		assertEquals("Learning Stand-in One;Learning Stand-in Two;", names(Robolectric.buildActivity(AdsActivity2.class).setup().get()));
		assertEquals("Games Stand-in One;Games Stand-in Two;", names(Robolectric.buildActivity(AdsActivity3.class).setup().get()));
	}

	@Test
	public void builtInListStaysWhenServiceHasNoneOrIsUnreachable() throws Exception {
		String builtIn = "Top Nursery vol 2;Nursery Rhymes sing and learn;Nursery Rhymes Videos Vol1;50 Top Nursery rhymes;Nursery Rhymes;";
		service.stop(0);
		Path onlyGames = Files.createTempFile("products", ".tsv");
		// A single-row table that holds nothing for AdsActivity, so the service answers with no
		// products for that screen.
		Files.write(onlyGames, "3\t31\tGame\thttp://ads.example/a\thttp://ads.example/images/a.png\n".getBytes());
		serve(onlyGames);
		assertEquals(builtIn, names(Robolectric.buildActivity(AdsActivity.class).setup().get()));

		// With the server stopped but the proxy properties still set, the request cannot connect.
		// This covers the unreachable case.
		service.stop(0);
		assertEquals(builtIn, names(Robolectric.buildActivity(AdsActivity.class).setup().get()));
		Files.delete(onlyGames);
	}
}
