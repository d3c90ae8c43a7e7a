package galrifen.Nurseryrhymesvideovol4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

	private Splashscreen launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Splashscreen.class.getName(), main.getComponent().getClassName());
		return Robolectric.buildActivity(Splashscreen.class, main).setup().get();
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
	public void playOpensMainActivity() {
		Splashscreen splash = launch();
		splash.findViewById(R.id.play).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
