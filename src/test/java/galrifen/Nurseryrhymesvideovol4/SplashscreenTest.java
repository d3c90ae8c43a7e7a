/*
 * Robolectric tests for the launch screen. They check that it is the package's launcher entry with
 * four visible controls, that destroying it releases both media players, and what the play, share,
 * rate and site-name buttons start. The last test covers the static network check and the stored
 * ads setting.
 */
package galrifen.Nurseryrhymesvideovol4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

	static final String STORE_LINK = "https://play.google.com/store/apps/details?id=galrifen.Nurseryrhymesvideovol4";

	private Splashscreen launch() {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent is resolved from the manifest's launcher entry, so this assertion
		// proves Splashscreen is that entry.
		Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Splashscreen.class.getName(), main.getComponent().getClassName());
		return Robolectric.buildActivity(Splashscreen.class, main).setup().get();
	}

	/** Makes Robolectric's package manager find a browser for http and https links. */
	static void installBrowser() {
		ComponentName browser = new ComponentName("test.browser", "test.browser.Browser");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("http");
		filter.addDataScheme("https");
		// The browser component is registered before its filter is attached, and one filter covers
		// both schemes.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
	}

	@Test
	public void launcherStartsSplashscreenWithItsControls() {
		Splashscreen splash = launch();
		assertTrue(splash.findViewById(R.id.play).isShown());
		assertTrue(splash.findViewById(R.id.share).isShown());
		assertTrue(splash.findViewById(R.id.rate).isShown());
		assertTrue(splash.findViewById(R.id.sitename).isShown());
	}

	@Test
	public void destroyReleasesBothPlayers() {
		// Both raw sounds get media info so the screen's two players can be prepared under
		// ShadowMediaPlayer.
		for (int sound : new int[] {R.raw.s, R.raw.buttontap})
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://galrifen.Nurseryrhymesvideovol4/" + sound),
					new ShadowMediaPlayer.MediaInfo(100, 0));
		ActivityController<Splashscreen> splash = Robolectric.buildActivity(Splashscreen.class).setup();
		// The players are read through reflection by field name, so renaming either field breaks
		// this test.
		MediaPlayer music = ReflectionHelpers.getField(splash.get(), "musicPlayerplay");
		MediaPlayer tap = ReflectionHelpers.getField(splash.get(), "musicplayer");
		splash.destroy();
		// END is the state a player reaches after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(tap).getState());
	}

	@Test
	public void playOpensMainActivity() {
		Splashscreen splash = launch();
		splash.findViewById(R.id.play).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void shareSendsStoreLinkThroughChooser() {
		Splashscreen splash = launch();
		splash.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(STORE_LINK, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateAndSiteNameToastWithoutHandlerAndOpenWithOne() {
		Splashscreen splash = launch();
		splash.findViewById(R.id.rate).performClick();
		// No activity handles http or https links yet, so both buttons are expected to show a
		// toast instead of starting anything.
		assertEquals("Network Error...", ShadowToast.getTextOfLatestToast());
		// Resetting the toast record makes the next check see the site-name click's own toast, not
		// the one left by rate.
		ShadowToast.reset();
		splash.findViewById(R.id.sitename).performClick();
		assertEquals("Network Error...", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity removes each started intent it returns, so null here means
		// neither click started one.
		assertNull(shadowOf(splash).getNextStartedActivity());

		installBrowser();
		// With the browser installed, the same buttons are expected to open their links.
		splash.findViewById(R.id.rate).performClick();
		assertEquals(STORE_LINK, shadowOf(splash).getNextStartedActivity().getDataString());
		splash.findViewById(R.id.sitename).performClick();
		assertEquals("http://www.promo-site.example/", shadowOf(splash).getNextStartedActivity().getDataString());
	}

	@Test
	public void helpersCheckNetworkAndKeepAdsSetting() {
		Splashscreen splash = launch();
		// Robolectric reports a connected network by default. Clearing the active network info
		// makes the check return false.
		assertTrue(Splashscreen.CheckInternet(splash));
		ConnectivityManager cm = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(Splashscreen.CheckInternet(splash));

		// The ads setting is expected to start false and, once set, to be stored in the default
		// shared preferences under CheckAboutAds.
		assertFalse(Preferences.GetAdsDetail());
		Preferences.setAdsDetail(true);
		assertTrue(Preferences.GetAdsDetail());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean(Preferences.CheckAboutAds, false));
	}
}
