/*
 * Robolectric tests for the Promotion screen. They cover its 14-tile grid with images and links,
 * and the close button, which is expected to play a tap sound and finish. They also check
 * isPackageExisted against packages installed in Robolectric's package manager.
 */
package galrifen.Nurseryrhymesvideovol4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

	private Promotion open() {
		// ShadowMediaPlayer needs media info registered for a data source before a player on that
		// source can prepare and start. This registers the button tap resource with a 100 ms
		// duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://galrifen.Nurseryrhymesvideovol4/" + R.raw.buttontap),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		return Robolectric.buildActivity(Promotion.class).setup().get();
	}

	@Test
	public void tilesOpenTheirLinksAndCloseTapsAndFinishes() {
		Promotion promotion = open();
		GridView grid = promotion.findViewById(R.id.gridView);
		assertEquals(14, grid.getAdapter().getCount());
		// Position 13 is the last of the 14 tiles.
		View tile = grid.getAdapter().getView(13, null, grid);
		assertEquals("4 PICS 1 WORD", ((TextView) tile.findViewById(R.id.title)).getText().toString());
		assertNotNull(((ImageView) tile.findViewById(R.id.imglogo)).getDrawable());

		// Tapping a tile is expected to start a view intent on that tile's link.
		grid.performItemClick(tile, 13, 0);
		assertEquals("http://www.promo-site.example/english/4_pics_1_word.html",
				shadowOf(promotion).getNextStartedActivity().getDataString());

		promotion.findViewById(R.id.close_about).performClick();
		// Reads the player through reflection by its field name, so renaming btn_sound in
		// Promotion breaks this test.
		MediaPlayer sound = ReflectionHelpers.getField(promotion, "btn_sound");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sound).getState());
		assertTrue(promotion.isFinishing());
	}

	@Test
	public void isPackageExistedFindsOnlyInstalledPackages() {
		Promotion promotion = open();
		PackageInfo dots = new PackageInfo();
		dots.packageName = "galrifen.dots";
		// Only this package is installed, so a name absent from the package manager must report
		// false.
		shadowOf(promotion.getPackageManager()).installPackage(dots);
		assertTrue(promotion.isPackageExisted("galrifen.dots"));
		assertFalse(promotion.isPackageExisted("galrifen.loops"));
	}
}
