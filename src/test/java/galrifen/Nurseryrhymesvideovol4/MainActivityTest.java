/*
 * Robolectric tests for the rhyme grid. The first test checks the count of ten, the last cell's
 * label and image, that the screen logs under the AdView tag, and where the two promo links go.
 * The second taps a cell and builds VideoPlayerActivity from the captured intent to confirm it
 * plays that cell's video.
 */
package galrifen.Nurseryrhymesvideovol4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void gridShowsTenRhymesAndPromoLinksOpenTheirPages() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = main.findViewById(R.id.gridView);
		assertEquals(10, grid.getAdapter().getCount());
		// Position 9 is the last of the ten cells.
		View cell = grid.getAdapter().getView(9, null, grid);
		assertEquals("LONDON BRIDGE", ((TextView) cell.findViewById(R.id.grid_item_label)).getText().toString());
		assertNotNull(((ImageView) cell.findViewById(R.id.grid_item_image)).getDrawable());
		// ShadowLog records Log calls, so this only checks that setup logged at least once under
		// the AdView tag.
		assertFalse(ShadowLog.getLogsForTag("AdView").isEmpty());

		main.findViewById(R.id.promo1).performClick();
		assertEquals("http://www.simsam.us/english/Top%20_Nursery%20_Rhyme_%20songs.html",
				shadowOf(main).getNextStartedActivity().getDataString());
		main.findViewById(R.id.promo2).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=galrifen.Nurseryrhymesvideovol3",
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void tappingRhymeOpensPlayerOnItsVideo() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = main.findViewById(R.id.gridView);
		// performItemClick runs the grid's item click listener just as a tap on position 2 would.
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 0);
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("birthday", play.getStringExtra("video"));
		// The position travels as the string "2", so reading it with getIntExtra would return the
		// default value instead.
		assertEquals("2", play.getStringExtra("position"));

		// The captured intent is replayed into the player, whose video URI is expected to be RAW
		// plus the video name.
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
		assertEquals(VideoPlayerActivityTest.RAW + "birthday", VideoPlayerActivityTest.playing(player));
	}
}
